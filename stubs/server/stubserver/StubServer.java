/*
 * Server stand-in: the app's server can't be had, so this small working server takes its place
 * on 127.0.0.1. It speaks the app's protocol (form field "data" = {"internal": 3DES text, "ts"};
 * reply {"result": 1000 / 1001 with errorMessage / 1002 session gone, "internal": 3DES text}),
 * keeps sessions by cookie, and answers from the state seeded from data/*.json. It serves plain
 * HTML pages and the pictures under /upload/ too: the ones the app uploaded from what it kept,
 * the seeded ones from the placeholder files in data/upload.
 * Start: mvn -B test-compile exec:java (see README), or StubServer.start(0) from a test.
 */
package stubserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StubServer {

	/** The app's fixed key: the session keys are handed out encrypted with it. */
	static final String APP_KEY = "REPLACE_WITH_24_CHAR_KEY";

	/** What an endpoint does with a decoded request: the reply's content, a JSONObject or JSONArray (a page's HTML). */
	interface Endpoint {
		Object handle(Call call) throws Exception;
	}

	private final ServerSocket socket;
	private final ExecutorService workers = Executors.newCachedThreadPool();
	private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
	private final Map<String, Boolean> needsUser = new HashMap<String, Boolean>();
	private final Map<String, Endpoint> pages = new HashMap<String, Endpoint>();
	final Map<String, Session> sessions = new ConcurrentHashMap<String, Session>();
	/** The pictures the app uploaded, under their addresses (/upload/...). */
	final Map<String, byte[]> uploads = new ConcurrentHashMap<String, byte[]>();
	private final SecureRandom random = new SecureRandom();

	/** The state: each data/<name>.json under its name. */
	public final JSONObject data = new JSONObject();

	private StubServer(int port) throws Exception {
		File dir = new File(dataDir());
		for (File f : dir.listFiles()) {
			if (f.getName().endsWith(".json"))
				data.put(f.getName().replace(".json", ""),
						new JSONObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)));
		}
		socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		LoginApi.register(this);
		HomeApi.register(this);
		CourseApi.register(this);
		ExamApi.register(this);
		QuestionApi.register(this);
		PersonalApi.register(this);
		FaceApi.register(this);
	}

	private static String dataDir() {
		String base = System.getProperty("stub.data", "stubs/server/data");
		return new File(base).isDirectory() ? base : "../" + base;
	}

	/** Starts a server on the port (0: any free one). */
	public static StubServer start(int port) throws Exception {
		StubServer server = new StubServer(port);
		new Thread(server::accept, "stub-server").start();
		return server;
	}

	public void stop() throws IOException {
		socket.close();
	}

	private void accept() {
		while (!socket.isClosed()) {
			try {
				Socket client = socket.accept();
				workers.execute(() -> serve(client));
			} catch (IOException closed) {
			}
		}
	}

	/** The base address the app is pointed at. */
	public String url() {
		return "http://127.0.0.1:" + socket.getLocalPort() + "/jpv2";
	}

	public static void main(String[] args) throws Exception {
		StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("server stand-in at " + server.url());
	}

	/** An endpoint whose request is encrypted; with needsUser it answers 1002 unless someone is logged in. */
	void secure(String path, boolean user, Endpoint endpoint) {
		endpoints.put(path, endpoint);
		needsUser.put(path, user);
	}

	/** A plain HTML page, as a WebView loads it: not encrypted, no session needed. */
	void page(String path, Endpoint endpoint) {
		pages.put(path, endpoint);
	}

	/** A section of the data, e.g. data("login") for data/login.json. */
	JSONObject data(String name) {
		return data.optJSONObject(name);
	}

	/** A new session with a fresh key; for tests, logged in as the given user (or none). */
	public Session openSession(JSONObject user) {
		Session session = new Session(Long.toHexString(random.nextLong()), newKey());
		session.user = user;
		sessions.put(session.id, session);
		return session;
	}

	String newKey() {
		String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
		StringBuilder key = new StringBuilder();
		for (int i = 0; i < 24; i++)
			key.append(chars.charAt(random.nextInt(chars.length())));
		return key.toString();
	}

	/** One HTTP/1.1 request on its connection: request line, headers, a Content-Length body. */
	private void serve(Socket client) {
		try (Socket connection = client) {
			InputStream in = new BufferedInputStream(connection.getInputStream());
			URI uri = URI.create(line(in).split(" ")[1]);
			Map<String, String> headers = new HashMap<String, String>();
			for (String header; !(header = line(in)).isEmpty();) {
				int colon = header.indexOf(':');
				headers.put(header.substring(0, colon).trim().toLowerCase(), header.substring(colon + 1).trim());
			}
			byte[] body = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
			String path = uri.getPath();
			int at = path.indexOf("/app/");
			if (at < 0)
				at = path.indexOf("/apps/");
			String route = at < 0 ? path : path.substring(at);
			Map<String, String> form = form(uri.getRawQuery(), new String(body, StandardCharsets.UTF_8));
			Session session = session(headers.get("cookie"));
			Call call = new Call(this, connection.getOutputStream(), session, form);
			if (path.contains("/upload/")) {
				picture(call, path.substring(path.indexOf("/upload/")));
				return;
			}
			if (route.startsWith("/apps/")) {
				Auth.authenticate(call);
				return;
			}
			if (pages.containsKey(route)) {
				call.header("Content-Type", "text/html; charset=UTF-8");
				call.send("200 OK", String.valueOf(pages.get(route).handle(call)).getBytes(StandardCharsets.UTF_8));
				return;
			}
			Endpoint endpoint = endpoints.get(route);
			if (endpoint == null) {
				call.send("404 Not Found", new byte[0]);
				return;
			}
			if (session == null) {
				call.reply(new JSONObject().put("result", "1002"));
				return;
			}
			if (form.containsKey("data"))
				call.params = new JSONObject(Crypto.decrypt(new JSONObject(form.get("data")).getString("internal"), session.key));
			if (needsUser.get(route) && session.user == null) {
				call.reply(new JSONObject().put("result", "1002").put("internal", Crypto.encrypt("{}", session.key)));
				return;
			}
			Object content;
			try {
				content = endpoint.handle(call);
			} catch (Refused refused) {
				call.reply(new JSONObject().put("result", "1001").put("internal",
						Crypto.encrypt(new JSONObject().put("errorMessage", refused.getMessage()).toString(), session.key)));
				return;
			} catch (Exception failure) {
				// the endpoint broke on the state it found: a plain-text server error, as a web server gives
				call.header("Content-Type", "text/plain; charset=UTF-8");
				call.send("500 Internal Server Error", String.valueOf(failure).getBytes(StandardCharsets.UTF_8));
				return;
			}
			call.reply(new JSONObject().put("result", "1000").put("internal", Crypto.encrypt(String.valueOf(content), session.key)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** A picture: one the app uploaded, else a seeded one from data/upload; 404 for any other. */
	private void picture(Call call, String path) throws IOException {
		byte[] bytes = uploads.get(path);
		File seeded = new File(dataDir(), path);
		if (bytes == null && seeded.isFile())
			bytes = Files.readAllBytes(seeded.toPath());
		if (bytes == null) {
			call.send("404 Not Found", new byte[0]);
			return;
		}
		String type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(bytes));
		call.header("Content-Type", type == null ? "application/octet-stream" : type);
		call.send("200 OK", bytes);
	}

	private static String line(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		for (int c; (c = in.read()) != '\n';) {
			if (c < 0)
				throw new IOException("connection closed");
			if (c != '\r')
				line.write(c);
		}
		return line.toString("UTF-8");
	}

	private Session session(String cookie) {
		if (cookie == null)
			return null;
		for (String part : cookie.split(";")) {
			String[] pair = part.trim().split("=", 2);
			if (pair.length == 2 && pair[0].equals("JSESSIONID"))
				return sessions.get(pair[1]);
		}
		return null;
	}

	private static Map<String, String> form(String query, String text) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		for (String source : new String[] { query, text }) {
			if (source == null || source.isEmpty())
				continue;
			for (String pair : source.split("&")) {
				String[] kv = pair.split("=", 2);
				form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
			}
		}
		return form;
	}

	/** One visitor: its key, and the user once logged in. */
	public static final class Session {
		public final String id;
		public String key;
		public JSONObject user;

		Session(String id, String key) {
			this.id = id;
			this.key = key;
		}

		/** The value for the app's "Set-Cookie" preference. */
		public String cookie() {
			return "JSESSIONID=" + id + "; Path=/";
		}
	}

	/** An error the app shows: result 1001 with this message. */
	static final class Refused extends Exception {
		Refused(String message) {
			super(message);
		}
	}

	/** A request as an endpoint sees it. */
	static final class Call {
		final StubServer server;
		private final OutputStream out;
		private final StringBuilder headers = new StringBuilder();
		Session session;
		final Map<String, String> form;
		JSONObject params = new JSONObject();

		Call(StubServer server, OutputStream out, Session session, Map<String, String> form) {
			this.server = server;
			this.out = out;
			this.session = session;
			this.form = form;
		}

		JSONObject user() {
			return session.user;
		}

		/** A header of the reply, its name as given. */
		void header(String name, String value) {
			headers.append(name).append(": ").append(value).append("\r\n");
		}

		void reply(JSONObject body) throws IOException {
			header("Content-Type", "application/json; charset=UTF-8");
			send("200 OK", body.toString().getBytes(StandardCharsets.UTF_8));
		}

		void send(String status, byte[] body) throws IOException {
			out.write(("HTTP/1.1 " + status + "\r\n" + headers + "Content-Length: " + body.length
					+ "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
			out.write(body);
			out.flush();
		}
	}

	/** The user of data/users.json with this userId, or null. */
	public JSONObject user(String userId) {
		JSONArray users = data("users").optJSONArray("users");
		for (int i = 0; i < users.length(); i++)
			if (users.optJSONObject(i).optString("userId").equals(userId))
				return users.optJSONObject(i);
		return null;
	}
}
