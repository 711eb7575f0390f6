/*
 * Drives jFetchPPD.main with bad and good arguments: bad ones must throw a RuntimeException naming
 * the problem, good ones, answered by the local PPDFinder stub, must end in GotPPDException naming
 * the saved file, which must match the catalog copy byte for byte.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class jFetchPPDTest
{
	private static String failure(String arguments)
	{
		// Arguments are split on single spaces; assertThrows accepts subclasses, so any
		// RuntimeException's message comes back.
		return assertThrows(RuntimeException.class, () -> jFetchPPD.main(arguments.split(" "))).getMessage();
	}

	@Test
	void commandLineChecks()
	{
		assertTrue(failure("-p Sample").startsWith("Usage: jFetchPPD"));
		// Here -p is followed at once by another flag, which must count as a missing value.
		assertTrue(failure("-p -v 1 -r 1 -d out/ -1 go").startsWith("Missing argument for identifier -p"));
		assertTrue(failure("-x 1 -p Sample -v 1 -r 1").startsWith("Unknown argument type: -x"));
	}

	@Test
	void decodeTurnsEncodedSpaces()
	{
		assertEquals("Sample Laser", jFetchPPD.decode("Sample%20Laser"));
	}

	@Test
	void fetchesEachCatalogPPDThroughTheFinder(@TempDir File target) throws Exception
	{
		HttpServer finder = PPDFinder.start(0, new File("stubs/ppds"));
		// With the proxy pointed at the stub, the JDK sends plain HTTP requests there whatever
		// host the URL names; port 0 let the system pick a free port.
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", "" + finder.getAddress().getPort());
		try {
			String[][] products = { { "Sample Laser", "2015.103", "1", "SampleLaser.ppd" },
				{ "Sample Color", "3011.104", "0", "SampleColor.ppd" }, { "Sample Tiny", "1.0", "1", "SampleTiny.ppd" } };
			for (String[] p : products) {
				String[] arguments = { "-p", p[0], "-v", p[1], "-r", p[2], "-d", target + File.separator };
				assertEquals(p[3], assertThrows(GotPPDException.class, () -> jFetchPPD.main(arguments)).getMessage());
				assertArrayEquals(Files.readAllBytes(new File("stubs/ppds", p[3]).toPath()),
					Files.readAllBytes(new File(target, p[3]).toPath()));
			}
			// Sample Laser paired with Sample Color's version and revision matches no catalog
			// file.
			assertThrows(PPDNotFoundException.class, () -> new PPD().setURL("Sample Laser", "3011.104", "0"));
			PPD missing = new PPD();
			missing.setPath(target.getPath());
			missing.setURL("http://www.driver-lookup.example/ppd/Missing.ppd");
			assertThrows(IOException.class, missing::fetch);
		} finally {
			finder.stop(0);
		}
	}
}
