/*
 * Turns a connection's stream into a MacBinary object whose string form is the data fork.
 */
import java.io.IOException;
import java.net.ContentHandler;
import java.net.URLConnection;

public class MacBinaryContentHandler extends ContentHandler {
	public Object getContent(URLConnection urlConn) throws IOException
	{
		return new MacBinary(urlConn.getInputStream());
	}
}
