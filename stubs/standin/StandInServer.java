/*
 * Stand-in for the servers that this project talks to, which can't be had here: UC's session
 * check (/cp/account.verifySession, over https) and the data center (/data_center/api/*.php, and
 * CheckToken's /1/test.php, over http). The session check answers state code 1 with an accountId
 * when the sign is md5("sid=" + sid + apiKey), else code 10; the data center records and prints
 * each report. The https key is the default one, javax.net.ssl.keyStore; the build makes
 * target/standin.p12 (password standin), which the app's side must trust.
 * Start: java -Djavax.net.ssl.keyStore=target/standin.p12 -Djavax.net.ssl.keyStorePassword=standin
 *   stubs/standin/StandInServer.java [port, 8087; the session check takes the next] [apiKey, YOUR_API_KEY]
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLContext;

public class StandInServer {
	/** One data report: the page it went to and its fields (a repeated field keeps its last value). */
	public static class Report {
		public final String path;
		public final Map<String, String> fields = new HashMap<String, String>();

		Report(String path, String form) {
			this.path = path;
			for (String pair : form.split("&")) {
				String[] kv = pair.split("=", 2);
				fields.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
			}
		}

		@Override
		public String toString() {
			return path + " " + fields;
		}
	}

	public final BlockingQueue<Report> reports = new LinkedBlockingQueue<Report>();
	private final HttpServer server;
	private final HttpsServer sessionServer;
	private final String apiKey;

	public StandInServer(int port, String apiKey) throws IOException {
		this.apiKey = apiKey;
		sessionServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", port == 0 ? 0 : port + 1), 0);
		try {
			sessionServer.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
		} catch (Exception e) {
			throw new IOException(e);
		}
		sessionServer.createContext("/cp/account.verifySession", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				verifySession(exchange);
			}
		});
		sessionServer.start();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		HttpHandler dataCenter = new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				Report report = new Report(exchange.getRequestURI().getPath(), read(exchange));
				System.out.println("report: " + report);
				reports.add(report);
				answer(exchange, "1");
			}
		};
		server.createContext("/data_center/api/", dataCenter);
		server.createContext("/1/test.php", dataCenter);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** The port of the https session check, which the app reaches as localhost, the name in the key. */
	public int sessionPort() {
		return sessionServer.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		sessionServer.stop(0);
	}

	private void verifySession(HttpExchange exchange) throws IOException {
		String body = read(exchange);
		String sid = jsonString(body, "sid");
		if (sid != null && md5("sid=" + sid + apiKey).equals(jsonString(body, "sign"))) {
			answer(exchange, "{\"state\":{\"code\":1,\"msg\":\"SUCCESS\"},\"data\":{\"sid\":\"" + sid
					+ "\",\"accountId\":\"" + md5(sid).substring(0, 16) + "\"}}");
		} else {
			answer(exchange, "{\"state\":{\"code\":10,\"msg\":\"sign mismatch\"},\"data\":{}}");
		}
	}

	private static String jsonString(String json, String name) {
		Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
		return m.find() ? m.group(1) : null;
	}

	private static String read(HttpExchange exchange) throws IOException {
		return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
	}

	private static String decode(String s) {
		return URLDecoder.decode(s, StandardCharsets.UTF_8);
	}

	private static void answer(HttpExchange exchange, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	public static String md5(String s) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static void main(String[] args) throws IOException {
		StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8087,
				args.length > 1 ? args[1] : "YOUR_API_KEY");
		System.out.println("stand-in data center on 127.0.0.1:" + server.port() + ", session check on localhost:" + server.sessionPort());
	}
}
