package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/**
 * Stand-in for the hospital's server, which can't be had here: one JDK HTTPS server on 127.0.0.1,
 * ports 8089 and 443, answering every host name in stubs/hosts. Its state lives in memory, seeded
 * from the files in stubs/server/seed/ at start; each area's endpoints are registered by a class of
 * its own.
 * As the app expects: request "params" arrive as headers, replies are JSON or plain text, and a
 * non-200 reply is sent without a Content-Length.
 */
public class HospitalServer {

	/** One request: its groups from the path pattern, its headers and its body. */
	public static class Request {
		public String method;
		public Matcher path;
		public HttpExchange exchange;
		public String body;

		public String header(String name) {
			return exchange.getRequestHeaders().getFirst(name);
		}

		public String group(int i) {
			return decode(path.group(i));
		}
	}

	/** A reply: the status and the body, text or bytes. */
	public static class Reply {
		public final int status;
		public final byte[] body;

		public Reply(int status, byte[] body) {
			this.status = status;
			this.body = body;
		}

		public Reply(int status, Object text) {
			this(status, String.valueOf(text).getBytes(StandardCharsets.UTF_8));
		}
	}

	public interface Route {
		Reply handle(Request request) throws Exception;
	}

	private static class Entry {
		String method;
		Pattern pattern;
		Route route;
	}

	private static final List<Entry> routes = new ArrayList<Entry>();

	/** Starts the server once per JVM; later calls (and later test sandboxes) find it running. */
	public static synchronized void start() throws Exception {
		if (System.getProperty("stubserver.started") != null) {
			return;
		}
		CoreRoutes.register();
		AccountRoutes.register();
		AppointmentRoutes.register();
		QueueRoutes.register();
		SheetRoutes.register();
		PaymentRoutes.register();
		ConsultRoutes.register();
		TriageRoutes.register();
		SSLContext ssl = SSLContext.getInstance("TLS");
		KeyStore keys = KeyStore.getInstance("PKCS12");
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
		try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
			keys.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, password);
		ssl.init(kmf.getKeyManagers(), null, null);
		for (int port : new int[] { 8089, 443 }) {
			HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 50);
			server.setHttpsConfigurator(new HttpsConfigurator(ssl));
			server.createContext("/", HospitalServer::serve);
			server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
			server.start();
		}
		System.setProperty("stubserver.started", "true");
	}

	/** Registers a route; the pattern matches the whole path after /proxy. */
	public static void on(String method, String pathPattern, Route route) {
		Entry e = new Entry();
		e.method = method;
		e.pattern = Pattern.compile(pathPattern);
		e.route = route;
		routes.add(e);
	}

	private static void serve(HttpExchange exchange) {
		Reply reply;
		try {
			Request request = new Request();
			request.exchange = exchange;
			request.method = exchange.getRequestMethod();
			request.body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
			String path = exchange.getRequestURI().getRawPath().replaceFirst("^/proxy", "");
			reply = new Reply(404, new JSONObject().put("message", "没有找到").toString());
			for (Entry e : routes) {
				Matcher m = e.pattern.matcher(path);
				if (e.method.equals(request.method) && m.matches()) {
					request.path = m;
					reply = e.route.handle(request);
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			reply = message(500, "服务器内部异常");
		}
		try (OutputStream out = exchange.getResponseBody()) {
			exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
			exchange.sendResponseHeaders(reply.status, reply.status == 200 ? reply.body.length : 0);
			out.write(reply.body);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The seed data file stubs/server/seed/NAME.json. */
	public static JSONObject seed(String name) throws Exception {
		return new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/seed/" + name + ".json")),
				StandardCharsets.UTF_8));
	}

	/** A solid-colour PNG picture, for the photo endpoints. */
	public static byte[] picture(int width, int height, int rgb) throws Exception {
		java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height,
				java.awt.image.BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		javax.imageio.ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	/** The campus a path segment names: the code names the two campuses under several aliases. */
	public static String campus(String segment) {
		String s = segment.toLowerCase();
		boolean branch = s.endsWith("xs") || s.contains("branch") || s.endsWith("-b") || s.equals("hospitalb");
		return branch ? "shaoyifuxs" : "shaoyifu";
	}

	public static Reply ok(Object body) {
		return new Reply(200, body);
	}

	public static Reply message(int status, String message) {
		try {
			return new Reply(status, new JSONObject().put("message", message));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static String decode(String s) {
		try {
			return s == null ? null : java.net.URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	static byte[] readAll(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}
}
