/*
 * Backend replacement: the push sender (stand-in for the app's push server side).
 * Debian's prosody is the XMPP server, run with stubs/prosody/prosody.cfg.lua; this class logs in a second account
 * ("pushbot") with smack and sends each push as the notification IQ the app's push service receives
 * (namespace androidpn:iq:notification) to <user_id>@localhost/AndroidpnClient, then waits
 * for the app's result IQ.
 *
 * START: Push.start() returns the port: the one of a prosody already running there (env or system property
 *     PUSH_XMPP_PORT), else it starts prosody itself on a free port of 127.0.0.1 (data, pid and log in
 *     <build dir>/prosody-<port>/) and Push.stop() stops what it started and deletes that folder. The app reads the port from its prefs
 *     file "client_preferences", key XMPP_PORT (int); the host 127.0.0.1 and domain localhost are its defaults.
 * SEND (from an op, after storing what happened):
 *     Push.toUser(userId, uri, title, message, json)           one user; true when the app acked it
 *     Push.later(userIds, uri, title, message, json)   what an op calls: the same pushes, sent one after another on a
 *         thread of their own, so a member who is offline (no ack for 5 s) does not hold the request
 *     Push.members(classId, exceptUserId)   every member of the class but one (rows of State.table("members") whose
 *         "class_id" is classId; their "user_id")
 *     uri is "<type>_<classId>" ("280_<classId>_<objectId>" for a topic reply); json only for chat (360):
 *     {user_id,user_name,user_img,content,class_id,messageType}. Each push is recorded in State.table("pushes")
 *     {to, uri, title, message, json, delivered}. A user not connected gets nothing (no offline queue), and
 *     nothing is sent while no prosody was started (Push.start()).
 */
package server;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.util.StringUtils;
import org.json.JSONObject;

public final class Push {

	public static final String DOMAIN = "localhost";
	public static final String RESOURCE = "AndroidpnClient";
	private static final String BOT = "pushbot";

	private static int port;
	private static Process prosody;
	private static File dataDir;
	private static XMPPConnection bot;
	private static final ExecutorService SENDER = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "push-sender");
		t.setDaemon(true);
		return t;
	});

	private Push() {
	}

	/** Makes sure a prosody answers; returns its port. */
	public static synchronized int start() {
		if (port > 0 && alive(port)) {
			return port;
		}
		String given = System.getProperty("PUSH_XMPP_PORT", System.getenv("PUSH_XMPP_PORT"));
		if (given != null && alive(Integer.parseInt(given))) {
			port = Integer.parseInt(given);
			return port;
		}
		try {
			try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
				port = s.getLocalPort();
			}
			File dir = new File(buildDir(), "prosody-" + port);
			dir.mkdirs();
			dataDir = dir;
			ProcessBuilder pb = new ProcessBuilder("prosody", "--config",
					new File(System.getProperty("user.dir"), "stubs/prosody/prosody.cfg.lua").getAbsolutePath(), "-F");
			pb.environment().put("PUSH_XMPP_PORT", String.valueOf(port));
			pb.environment().put("PUSH_XMPP_DIR", dir.getAbsolutePath());
			pb.directory(dir).redirectErrorStream(true).redirectOutput(new File(dir, "prosody.log"));
			prosody = pb.start();
			// prosody reads nothing, but some of its commands wait on stdin
			prosody.getOutputStream().close();
			Runtime.getRuntime().addShutdownHook(new Thread(Push::stop));
			for (int i = 0; i < 200 && !alive(port); i++) {
				Thread.sleep(50);
			}
			if (!alive(port)) {
				throw new IllegalStateException("prosody did not start: "
						+ new String(java.nio.file.Files.readAllBytes(new File(dir, "prosody.log").toPath())));
			}
			return port;
		} catch (IOException | InterruptedException e) {
			throw new IllegalStateException("cannot start prosody (apt-get install prosody)", e);
		}
	}

	/** Stops the prosody this class started (none started: only the bot disconnects). */
	public static synchronized void stop() {
		if (bot != null) {
			bot.disconnect();
			bot = null;
		}
		if (prosody != null) {
			prosody.destroy();
			try {
				prosody.waitFor(5, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			prosody = null;
			port = 0;
			delete(dataDir);
		}
	}

	public static synchronized int port() {
		return start();
	}

	/** the members of the class but one, as they are now */
	public static List<String> members(String classId, String exceptUserId) {
		List<String> to = new ArrayList<String>();
		synchronized (State.class) {
			for (JSONObject m : State.where("members", "class_id", classId)) {
				String u = m.optString("user_id");
				if (!u.equals(exceptUserId) && !to.contains(u)) {
					to.add(u);
				}
			}
		}
		return to;
	}

	/** Sends one push to each user off the caller's thread and returns at once. */
	public static void later(final List<String> userIds, final String uri, final String title, final String message,
			final String json) {
		SENDER.execute(() -> {
			for (String u : userIds) {
				toUser(u, uri, title, message, json);
			}
		});
	}

	/** Sends one push to the user's app; true when it answered with a result IQ. */
	public static boolean toUser(String userId, String uri, String title, String message, String json) {
		boolean delivered = send(userId, uri, title, message, json);
		synchronized (State.class) {
			JSONObject row = new JSONObject();
			try {
				row.put("to", userId).put("uri", uri).put("title", title).put("message", message).put("json", json)
						.put("delivered", delivered);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			State.table("pushes").add(row);
		}
		return delivered;
	}

	private static synchronized boolean send(String userId, final String uri, final String title, final String message,
			final String json) {
		boolean delivered = false;
		if (port == 0) {
			// nobody started the push server: no app can be connected
			return false;
		}
		try {
			XMPPConnection c = bot();
			IQ iq = new IQ() {
				@Override
				public String getChildElementXML() {
					return "<notification xmlns=\"androidpn:iq:notification\"><id>" + StringUtils.randomString(8) + "</id>"
							+ "<apiKey>dortato</apiKey>" + child("title", title) + child("message", message) + child("uri", uri)
							+ child("json", json) + "</notification>";
				}
			};
			iq.setType(IQ.Type.SET);
			iq.setTo(userId + "@" + DOMAIN + "/" + RESOURCE);
			PacketCollector answers = c.createPacketCollector(new PacketIDFilter(iq.getPacketID()));
			c.sendPacket(iq);
			Packet answer = answers.nextResult(5000);
			answers.cancel();
			delivered = answer instanceof IQ && ((IQ) answer).getType() == IQ.Type.RESULT;
		} catch (XMPPException e) {
			System.err.println("push: " + e);
		}
		return delivered;
	}

	private static String child(String name, String value) {
		return value == null ? "" : "<" + name + ">" + StringUtils.escapeForXML(value) + "</" + name + ">";
	}

	private static XMPPConnection bot() throws XMPPException {
		if (bot == null || !bot.isConnected() || !bot.isAuthenticated()) {
			ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", port, DOMAIN);
			config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
			config.setSASLAuthenticationEnabled(false);
			config.setReconnectionAllowed(false);
			XMPPConnection c = new XMPPConnection(config);
			c.connect();
			try {
				c.getAccountManager().createAccount(BOT, BOT);
			} catch (XMPPException e) {
				// exists already
			}
			c.login(BOT, BOT, "server");
			bot = c;
		}
		return bot;
	}

	private static boolean alive(int p) {
		try (Socket s = new Socket()) {
			s.connect(new InetSocketAddress("127.0.0.1", p), 300);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** the build folder this code runs from (parent of test-classes), else the temp folder */
	private static File buildDir() {
		try {
			// <build dir>/test-classes/server/Push.class
			return new File(Push.class.getResource("Push.class").toURI()).getParentFile().getParentFile().getParentFile();
		} catch (Exception e) {
			return new File(System.getProperty("java.io.tmpdir"));
		}
	}

	private static void delete(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				delete(c);
			}
		}
		f.delete();
	}
}
