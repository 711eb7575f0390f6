/*
 * Reads a connection's text line by line into one string.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.net.ContentHandler;
import java.net.URLConnection;

public class TextContentHandler extends ContentHandler
{
	public Object getContent(URLConnection urlConn) throws IOException
	{
		String line;
		StringBuffer content = new StringBuffer();
		DataInputStream dis = new DataInputStream(urlConn.getInputStream());

		// read to end of file
		while ((line = dis.readLine()) != null) {
			// Blank lines are dropped and each kept line ends in a newline, so a, blank, b becomes
			// a\nb\n.
			if (line.length() > 0) {
				content = content.append(line + "\n");
			}
		}
		dis.close();
		return content.toString();
	}
}
