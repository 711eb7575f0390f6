// Example: prints a URL's content as the content handlers of ContentHandlerFactoryImpl decode it.
import java.net.URL;
import java.net.URLConnection;

public class GetContent
{
	public static void main(String[] args) throws Exception
	{
		// The factory can be set only once per JVM; a second call throws an Error.
		URLConnection.setContentHandlerFactory(new ContentHandlerFactoryImpl());
		System.out.println(new URL(args[0]).getContent());
	}
}
