/*
 * Keeps at most one live push connection, which is built and replaced only on the single executor
 * thread. Both connect and the retry path end up in doConnect, which returns early when stopped,
 * already logged in or the user id is empty. The connection field is stored only after login and
 * listener setup succeed, so isAuthenticated never sees a half-built connection. disconnect is
 * final: it clears running, queues the close behind pending work and shuts the executor down,
 * after which connect and retry do nothing.
 */
package com.dortato.controller.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.dortato.R;
import com.dortato.controller.globle.MYApplication;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import org.belveto.framework.controller.util.imp.log.Logger;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.provider.ProviderManager;

/**
 * XMPP 推送连接。Connects with smack to the host and port of the push setting (res strings
 * push_xmpp_*, overridden by client_preferences XMPP_HOST / XMPP_PORT), registers the logged-in
 * user's account (user id as name and password, resource RESOURCE) or logs it in, and receives
 * notification IQs through NotificationIQProvider and NotificationPacketListener. Work runs on one
 * worker thread; a failed connect or a connection lost on error is retried, 5 s doubling to 5 min.
 */
public class XmppManager {

	public static final String RESOURCE = "AndroidpnClient";

	private static final long RETRY_MIN = 5000;

	private static final long RETRY_MAX = 5 * 60 * 1000;

	private final Context context;

	private final NotificationPacketListener packetListener;

	private final ScheduledThreadPoolExecutor executor;

	/**
	 * Volatile because the worker writes it while isAuthenticated and getConnection read it from
	 * any thread.
	 */
	private volatile XMPPConnection connection;

	/**
	 * Cleared once by disconnect and never set back, so a stopped manager cannot be restarted.
	 */
	private volatile boolean running = true;

	/**
	 * The next retry wait; retry doubles it and a successful login puts it back to RETRY_MIN.
	 */
	private long retryDelay = RETRY_MIN;

	public XmppManager(Context context) {
		this.context = context;
		packetListener = new NotificationPacketListener(this);
		// Registered before any connection exists, so incoming notification elements are parsed
		// into NotificationIQ, the type the listener's PacketTypeFilter matches.
		ProviderManager.getInstance().addIQProvider("notification", "androidpn:iq:notification",
				new NotificationIQProvider());
		executor = new ScheduledThreadPoolExecutor(1, new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "XmppManager");
				// A daemon thread, so the worker never keeps the process alive on its own.
				t.setDaemon(true);
				return t;
			}
		});
		// With this policy, shutdown drops retries still waiting out their delay instead of
		// running them later.
		executor.setExecuteExistingDelayedTasksAfterShutdownPolicy(false);
		MYApplication.getInstance().setXmppManager(this);
	}

	public Context getContext() {
		return context;
	}

	public XMPPConnection getConnection() {
		return connection;
	}

	public boolean isAuthenticated() {
		XMPPConnection c = connection;
		return c != null && c.isConnected() && c.isAuthenticated();
	}

	/** Connects and logs in unless already logged in; returns at once. */
	public void connect() {
		if (running) {
			executor.execute(new Runnable() {
				@Override
				public void run() {
					doConnect();
				}
			});
		}
	}

	public synchronized void disconnect() {
		running = false;
		// Queued on the worker so it runs after any attempt already in progress, closing the
		// connection that attempt may have just stored.
		executor.execute(new Runnable() {
			@Override
			public void run() {
				XMPPConnection c = connection;
				connection = null;
				if (c != null) {
					c.disconnect();
				}
			}
		});
		// The queued close still runs, but under the policy above any delayed retries are
		// discarded.
		executor.shutdown();
	}

	private void doConnect() {
		// Checked again on the worker because a queued connect or a scheduled retry may run after
		// disconnect or after another attempt has succeeded.
		if (!running || isAuthenticated()) {
			return;
		}
		String user = MYApplication.getInstance().getPerson().getUser_id();
		if (user == null || user.length() == 0) {
			return;
		}
		SharedPreferences prefs = context.getSharedPreferences(ServiceManager.SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
		String host = prefs.getString("XMPP_HOST", context.getString(R.string.push_xmpp_host));
		// A stored XMPP_PORT int wins; otherwise the port string resource is parsed.
		int port = prefs.getInt("XMPP_PORT", Integer.parseInt(context.getString(R.string.push_xmpp_port)));
		ConnectionConfiguration config = new ConnectionConfiguration(host, port, context.getString(R.string.push_xmpp_domain));
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		config.setSASLAuthenticationEnabled(false);
		config.setCompressionEnabled(false);
		// The library's own reconnection is off, so retry here is the only reconnect path.
		config.setReconnectionAllowed(false);
		XMPPConnection c = new XMPPConnection(config);
		try {
			c.connect();
			try {
				// Registration is tried on every connect, and any XMPPException from it, not only
				// a conflict, is ignored before login is attempted.
				c.getAccountManager().createAccount(user, user);
			} catch (XMPPException e) {
				// 409 conflict: the account exists already.
			}
			// Added before login so notifications sent as soon as the session starts are already
			// caught.
			c.addPacketListener(packetListener, new PacketTypeFilter(NotificationIQ.class));
			c.login(user, user, RESOURCE);
			c.addConnectionListener(new ConnectionListener() {
				@Override
				public void connectionClosedOnError(Exception e) {
					// Only a close on error retries; the close queued by disconnect goes to
					// connectionClosed, which does nothing.
					retry();
				}

				@Override
				public void connectionClosed() {
				}

				@Override
				public void reconnectingIn(int seconds) {
				}

				@Override
				public void reconnectionSuccessful() {
				}

				@Override
				public void reconnectionFailed(Exception e) {
				}
			});
			connection = c;
			// Success resets the backoff, so the next lost connection starts again from 5 s.
			retryDelay = RETRY_MIN;
			Logger.logConsole("XmppManager", "推送已连接 " + user + "@" + host + ":" + port);
		} catch (Exception e) {
			Logger.logConsole("XmppManager", "推送连接失败: " + e);
			// Closes the half-opened connection before the next try is scheduled.
			c.disconnect();
			retry();
		}
	}

	private synchronized void retry() {
		// The isShutdown check covers the time after disconnect has shut the executor down, when
		// schedule would be rejected.
		if (!running || executor.isShutdown()) {
			return;
		}
		executor.schedule(new Runnable() {
			@Override
			public void run() {
				doConnect();
			}
		}, retryDelay, TimeUnit.MILLISECONDS);
		// The waits go 5, 10, 20, 40, 80 and 160 s, then stay at 300 s because 320 s is capped.
		retryDelay = Math.min(retryDelay * 2, RETRY_MAX);
	}

}
