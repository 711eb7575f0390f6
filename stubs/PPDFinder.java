// Stand-in for the PPD finder web service, which can't be had here; not part of jFetchPPD.
// Start: java stubs/PPDFinder.java PORT stubs/ppds, then reach it through the JDK's proxy
// settings: -Dhttp.proxyHost=localhost -Dhttp.proxyPort=PORT
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PPDFinder
{
	private static final Map<String, String> TYPES = Map.of("ppd", "text/plain", "hqx", "application/mac-binhex40",
		"zip", "application/zip", "bin", "application/x-macbinary");

	public static void main(String[] args) throws IOException
	{
		start(Integer.parseInt(args[0]), new File(args[1]));
		System.err.println("PPD finder stand-in on localhost:" + args[0] + ", catalog " + args[1]);
	}

	public static HttpServer start(int port, File folder) throws IOException
	{
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/servlet/PPD_Finder", exchange -> find(exchange, folder));
		server.createContext("/ppd/", exchange -> serve(exchange, folder));
		server.start();
		return server;
	}

	// POST product=…&version=…&revision=…&system=…: a page linking the catalog's matching PPD
	static void find(HttpExchange exchange, File folder) throws IOException
	{
		Map<String, String> form = new HashMap<>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1).split("&")) {
			String[] field = pair.split("=", 2);
			if (field.length == 2)
				form.put(field[0], field[1]);
		}
		String page = "<HTML><BODY>\nNo PPD matches.\n";
		for (File ppd : folder.listFiles((dir, name) -> name.endsWith(".ppd"))) {
			List<String> lines = Files.readAllLines(ppd.toPath(), StandardCharsets.ISO_8859_1);
			if (lines.contains("*Product: \"(" + form.get("product") + ")\"")
				&& lines.contains("*PSVersion: \"(" + form.get("version") + ") " + form.get("revision") + "\"")) {
				page = "<HTML><BODY>\n<A HREF=\"http://" + exchange.getRequestHeaders().getFirst("Host") + "/ppd/"
					+ ppd.getName() + "\">" + ppd.getName() + "</A>\n";
				break;
			}
		}
		reply(exchange, 200, "text/html", (page + "</BODY></HTML>\n").getBytes(StandardCharsets.ISO_8859_1));
	}

	// GET /ppd/FILE: the file's bytes, typed by its extension
	static void serve(HttpExchange exchange, File folder) throws IOException
	{
		String name = exchange.getRequestURI().getPath().substring("/ppd/".length());
		File file = new File(folder, name);
		if (!new File(name).getName().equals(name) || !file.isFile())
			reply(exchange, 404, "text/plain", "Not found\n".getBytes(StandardCharsets.ISO_8859_1));
		else
			reply(exchange, 200, TYPES.getOrDefault(name.substring(name.lastIndexOf('.') + 1), "application/octet-stream"),
				Files.readAllBytes(file.toPath()));
	}

	static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException
	{
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}
}
