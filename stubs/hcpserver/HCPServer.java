// Stand-in for an HCP server: one namespace held in memory under /rest, one user name and
// password, speaking the wire format of shared/DESIGN.md. Usage: HCPServer <port> <user> <password>
package hcpserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class HCPServer implements HttpHandler {

	private final Map<List<String>, byte[]> objects = new HashMap<>();
	private final Map<List<String>, String> retentions = new HashMap<>();
	private final String authorization;

	public HCPServer(String user, String password) throws NoSuchAlgorithmException {
		byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8));
		authorization = "HCP " + Base64.getEncoder().encodeToString(user.getBytes(StandardCharsets.UTF_8)) + ":"
				+ String.format("%032x", new BigInteger(1, digest));
	}

	/** Serves on localhost:port (0 for a free one) until the returned server is stopped. */
	public static HttpServer start(int port, String user, String password) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/rest", new HCPServer(user, password));
		server.start();
		return server;
	}

	public static void main(String[] args) throws Exception {
		HttpServer server = start(Integer.parseInt(args[0]), args[1], args[2]);
		System.out.println("HCP stand-in serving http://localhost:" + server.getAddress().getPort() + "/rest");
	}

	@Override
	public synchronized void handle(HttpExchange exchange) throws IOException {
		String method = exchange.getRequestMethod();
		String rawPath = exchange.getRequestURI().getRawPath();
		String query = exchange.getRequestURI().getRawQuery();
		List<String> key = new ArrayList<>();
		for (String segment : rawPath.substring("/rest".length()).split("/"))
			if (!segment.isEmpty())
				key.add(URLDecoder.decode(segment, StandardCharsets.UTF_8));
		String retention = null;
		if (query != null)
			for (String parameter : query.split("&"))
				if (parameter.startsWith("retention="))
					retention = URLDecoder.decode(parameter.substring("retention=".length()), StandardCharsets.UTF_8);

		byte[] body = null;
		int status;
		if (!authorization.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
			status = 403;
		} else if (method.equals("PUT") && !key.isEmpty()) {
			// A PUT to a stored key replaces the object in this stub, while HCP refuses to
			// overwrite an existing object and answers 409 Conflict.
			objects.put(key, exchange.getRequestBody().readAllBytes());
			retentions.put(key, retention);
			status = 201;
		} else if (method.equals("GET") && objects.containsKey(key)) {
			body = objects.get(key);
			status = 200;
		} else if (method.equals("GET")) {
			body = listing(rawPath, key);
			status = body == null ? 404 : 200;
		} else if (method.equals("POST") && objects.containsKey(key)) {
			retentions.put(key, retention);
			status = 200;
		} else if (method.equals("DELETE") && objects.containsKey(key)) {
			// The stored retention is never checked here, so an object is deleted even while under
			// retention, whereas HCP refuses to delete an object until its retention period has
			// ended.
			objects.remove(key);
			retentions.remove(key);
			status = 200;
		} else {
			status = 404;
		}
		System.out.println(method + " " + rawPath + (query == null ? "" : "?" + query) + " " + status);

		exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
		if (body != null) {
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
		exchange.close();
	}

	/** The entries one level below the directory key, or null when nothing is stored there. */
	private byte[] listing(String rawPath, List<String> directory) {
		Map<String, String> entries = new TreeMap<>();
		for (List<String> stored : objects.keySet())
			if (stored.size() > directory.size() && stored.subList(0, directory.size()).equals(directory))
				entries.put(stored.get(directory.size()), stored.size() == directory.size() + 1 ? "object" : "directory");
		if (entries.isEmpty() && !directory.isEmpty())
			return null;
		StringBuilder xml = new StringBuilder("<directory path=\"" + escape(rawPath) + "\">");
		for (Map.Entry<String, String> entry : entries.entrySet())
			xml.append("<entry urlName=\"").append(escape(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8).replace("+", "%20")))
					.append("\" utf8Name=\"").append(escape(entry.getKey())).append("\" type=\"").append(entry.getValue()).append("\"/>");
		return xml.append("</directory>").toString().getBytes(StandardCharsets.UTF_8);
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
	}
}
