/*
 * Returns the first entry of a ZIP response as text, one character per byte via ISO-8859-1; later
 * entries are ignored.
 */
import java.io.IOException;
import java.net.ContentHandler;
import java.net.URLConnection;
import java.util.zip.ZipInputStream;

public class ZipContentHandler extends ContentHandler
{
	public Object getContent(URLConnection urlConn) throws IOException
	{
		// the first entry's content
		ZipInputStream zis = new ZipInputStream(urlConn.getInputStream());
		// Positions the stream at that entry, without which it has nothing to read.
		zis.getNextEntry();
		String content = new String(zis.readAllBytes(), "ISO-8859-1");
		zis.close();
		return content;
	}
}
