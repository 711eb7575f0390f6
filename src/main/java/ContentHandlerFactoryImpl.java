/*
 * Chooses a content handler for a MIME type, compared without regard to case: HTML and plain text
 * share the text handler, binhex, zip and MacBinary each get their own, and any other type yields
 * null.
 */
import java.net.ContentHandler;
import java.net.ContentHandlerFactory;

public class ContentHandlerFactoryImpl implements ContentHandlerFactory
{
    public ContentHandler createContentHandler(String mimeType)
	{
		ContentHandler handler = null;
		if (mimeType.equalsIgnoreCase("text/html") || mimeType.equalsIgnoreCase("text/plain"))
			handler = new TextContentHandler();
		else
			if (mimeType.equalsIgnoreCase("application/mac-binhex40"))
			handler = new BinhexContentHandler();
		else
			if (mimeType.equalsIgnoreCase("application/zip"))
			handler = new ZipContentHandler();
		else
			if (mimeType.equalsIgnoreCase("application/x-macbinary"))
			handler = new MacBinaryContentHandler();

		return handler;
	}

}
