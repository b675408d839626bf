/*
 * The backend replacement (stand-in for the app's web service and its upload/download hosts).
 * Plain JDK HTTP server on 127.0.0.1, a free port, state in memory (server.State). The app's URLs stay as they
 * are: the JVM proxy settings (useAsProxy) send every http://<host>/... the app opens to this server.
 * HTTP 200 always for the API; errors go in the JSON.
 *
 * START (tests do this through com.dortato.AppTestBase; anybody else):
 *     Server.start();         // idempotent, one per class loader
 *     Server.useAsProxy();    // http.proxyHost=127.0.0.1, http.proxyPort=<port>
 *
 * ADD AN API CALL  (POST /webservice/index.php?op=<op>&func=<func>):
 *     one class per op: server/ops/<op>.java (the class name IS the op, e.g. class_busi), package server.ops;
 *     one method per func:  public static Object <func>(Req r)  (the method name IS the func).
 *     Found by reflection, nothing to register. The method runs under a lock on State (one call at a time).
 *     Return a JSONObject / JSONArray (sent as JSON), a String (sent as is), or byte[].
 *     Helpers for the envelope: Res.ok(info), Res.fail(code, desc), Res.page(list, r.page(), r.size()).
 *     A thrown exception becomes {"code":500,"status":"ERROR","status_desc":...} with HTTP 200 (and is printed).
 *     An unknown op/func answers {"code":404,...} and prints "server: no op/func ..." on stderr.
 *   READ THE REQUEST (class Req):
 *     r.str("moy_user_id")         form field or query parameter as a string, "" when absent
 *     r.num("type")                as an int (0 when absent or not a number; "1" and 1 are the same)
 *     r.obj("conditionArr")        a nested field decoded from its JSON text; "" or absent gives an empty JSONObject
 *     r.arr("photoMobileArr")      the same for a JSON array (an object {"0":..,"1":..} is turned into its values)
 *     r.page(), r.size()           0-based page index and page size from conditionArr/condictionArr
 *                                  (page_index, page, pageIndex / page_size, pagesize, pageSize)
 *     r.op, r.func, r.query, r.params, r.headers (lower-case names), r.body (raw bytes), r.parts() (multipart)
 *     The token is in r.str("access_token"); it is not tied to a user and is not checked.
 *   STATE (class State): State.table("users") is a List<JSONObject> you add rows to; State.id() a new unique id;
 *     State.find("users", "user_id", "7") the first row whose field equals the value (compared as strings);
 *     State.where(...) all of them; State.put(key, value)/State.get(key) for single values; State.reset() clears all.
 *     Name tables after what they hold ("users", "classes", "members", ...) and share them between ops.
 *
 * OTHER HOSTS (uploads, downloads, media):
 *     GET of a stored file: Server.putFile("http://downloads.example/apk/x.apk", bytes) stores it, and any GET of
 *       that URL answers it with Content-Length. Uploads you accept can be stored the same way (Server.putFile
 *       returns the URL). Server.url("media.example", "/a/b.jpg") builds "http://media.example/a/b.jpg".
 *     Anything else goes to a method: class server.hosts.<host, dots and dashes as '_'> (e.g. media_example),
 *       public static Object <last path segment without extension>(Req r)   (e.g. albumSave for /albumSave.php).
 *       Return as above; an int[]{status} is not supported: answer what the app reads.
 *
 * CALLS MADE: Server.calls() lists "op/func" (or "host/path") of every request, oldest first, for tests
 *     (Server.clearCalls() empties it; AppTestBase does so before each test).
 * PUSH: the start command calls server.Push.start() when a class server.Push exists (the push sender, which starts prosody).
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public final class Server {

	private static HttpServer http;
	private static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());

	private Server() {
	}

	/** Starts the server once on a free port of 127.0.0.1; returns the port. */
	public static synchronized int start() {
		if (http == null) {
			try {
				http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			http.createContext("/", Server::handle);
			// requests are served side by side (an op waiting on a push ack does not hold up a download)
			http.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "backend-replacement");
				t.setDaemon(true);
				return t;
			}));
			http.start();
		}
		return http.getAddress().getPort();
	}

	public static synchronized int port() {
		return start();
	}

	/** Points the JVM's http (and https) proxy at this server. */
	public static void useAsProxy() {
		String port = String.valueOf(start());
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", port);
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", port);
	}

	public static synchronized void stop() {
		if (http != null) {
			http.stop(0);
			http = null;
		}
	}

	public static List<String> calls() {
		synchronized (CALLS) {
			return new ArrayList<String>(CALLS);
		}
	}

	public static void clearCalls() {
		CALLS.clear();
	}

	public static String url(String host, String path) {
		return "http://" + host + (path.startsWith("/") ? path : "/" + path);
	}

	/** Stores a file that GET of url answers; returns url. */
	public static String putFile(String url, byte[] bytes) {
		synchronized (State.class) {
			State.files.put(fileKey(url), bytes);
		}
		return url;
	}

	public static byte[] getFile(String url) {
		synchronized (State.class) {
			return State.files.get(fileKey(url));
		}
	}

	private static String fileKey(String url) {
		String u = url.replaceFirst("^https?://", "");
		int q = u.indexOf('?');
		return q < 0 ? u : u.substring(0, q);
	}

	private static void handle(HttpExchange ex) throws IOException {
		try {
			Req r = new Req(ex);
			Object out;
			if (r.path.equals("/webservice/index.php")) {
				CALLS.add(r.op + "/" + r.func);
				out = invoke("server.ops." + r.op, r.func, r, true);
			} else {
				CALLS.add(r.host + r.path);
				byte[] file = "GET".equals(r.method) ? getFile(r.host + r.path) : null;
				if (file != null) {
					out = file;
				} else {
					String name = r.path.substring(r.path.lastIndexOf('/') + 1).replaceFirst("\\.[^.]*$", "");
					out = invoke("server.hosts." + r.host.replaceAll("[^A-Za-z0-9]", "_"), name.replaceAll("[^A-Za-z0-9_]", "_"), r, false);
					if (out == null) {
						send(ex, 404, "not found".getBytes(StandardCharsets.UTF_8), "text/plain");
						return;
					}
				}
			}
			if (out instanceof byte[]) {
				send(ex, 200, (byte[]) out, "application/octet-stream");
			} else if (out instanceof String) {
				send(ex, 200, ((String) out).getBytes(StandardCharsets.UTF_8), "text/plain;charset=UTF-8");
			} else {
				send(ex, 200, String.valueOf(out == null ? new JSONObject() : out).getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8");
			}
		} catch (Throwable t) {
			t.printStackTrace();
			send(ex, 200, Res.fail(500, String.valueOf(t)).toString().getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8");
		} finally {
			ex.close();
		}
	}

	/** Calls className.method(r); api=true answers an unknown call with a JSON error, else null. */
	private static Object invoke(String className, String method, Req r, boolean api) throws Throwable {
		Method m = null;
		try {
			Class<?> c = Class.forName(className, true, Server.class.getClassLoader());
			m = c.getMethod(method, Req.class);
		} catch (ClassNotFoundException | NoSuchMethodException | LinkageError e) {
			// no such call
		}
		if (m == null || !Modifier.isStatic(m.getModifiers())) {
			System.err.println("server: no " + className + "." + method + "(Req) for " + r.method + " " + r.host + r.path + "?" + r.query);
			return api ? Res.fail(404, "no call " + r.op + "/" + r.func) : null;
		}
		try {
			synchronized (State.class) {
				Object out = m.invoke(null, r);
				return out == null ? Res.ok(new JSONObject()) : out;
			}
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}

	private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			try (OutputStream os = ex.getResponseBody()) {
				os.write(body);
			}
		}
	}
}
