/*
 * Checks that the factory's handlers for plain, BinHex, ZIP and MacBinary content each decode
 * their sample file to exactly the text of the plain PPD, and that an unhandled type gets no
 * handler.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.net.URLConnection;
import java.nio.file.Files;
import org.junit.jupiter.api.Test;

class ContentHandlerFactoryImplTest
{
	@Test
	void decodesEachTypeToTheSamplePPD() throws Exception
	{
		ContentHandlerFactoryImpl factory = new ContentHandlerFactoryImpl();
		String ppd = Files.readString(new File("stubs/ppds/SampleLaser.ppd").toPath());
		String[][] samples = { { "text/plain", "ppd" }, { "application/mac-binhex40", "hqx" },
			{ "application/zip", "zip" }, { "application/x-macbinary", "bin" } };
		for (String[] sample : samples) {
			URLConnection connection = new File("stubs/ppds/SampleLaser." + sample[1]).toURI().toURL().openConnection();
			// The MIME type is the failure message, so a mismatch names the handler that broke.
			assertEquals(ppd, factory.createContentHandler(sample[0]).getContent(connection).toString(), sample[0]);
		}
		assertNull(factory.createContentHandler("image/gif"));
	}
}
