package com.dortato;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.dortato.view.activity.start.LoadingAct;
import com.dortato.view.widget.viewflow.ViewFlow;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.Server;

/**
 * The start command (see README): {@code mvn -B -o test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false}
 * (not one of the tests: surefire runs it only when named). Starts the backend replacement (AppTestBase) and the push
 * server (server.Push.start(), when that class exists), then the app as Android does on a new phone: MYApplication,
 * then the launcher LoadingAct, and follows the start chain (guide, then its login button); prints each screen
 * shown and saves its screenshot under target/screens/ (-Dscreens.dir=... to put them elsewhere).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

	private int shots;

	@Test
	public void start() throws Exception {
		startPush();
		System.out.println("backend replacement on 127.0.0.1:" + Server.port());
		// a new phone: the lookup database is not installed yet
		new File("/data/data/com.dortato.main/databases/final_basic.db").delete();

		Activity shown = Robolectric.buildActivity(LoadingAct.class).setup().get();
		// the splash animation starts after 500 ms; the start moves on after 3 s at the earliest
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		shot(shown);
		for (int step = 0; step < 5; step++) {
			waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
			Intent next = shadowOf(app()).getNextStartedActivity();
			shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			shot(shown);
			ViewFlow guide = shown.findViewById(com.dortato.R.id.viewflow);
			if (guide == null) {
				break;
			}
			// the guide: its pages, then the last page's button
			for (int page = 1; page < guide.getViewsCount(); page++) {
				guide.setSelection(page);
				shot(shown);
			}
			guide.getSelectedView().findViewById(com.dortato.R.id.dortato_startMoY_btn).performClick();
		}
		System.out.println("server calls: " + Server.calls());
		try {
			Class.forName("server.Push").getMethod("stop").invoke(null);
		} catch (ClassNotFoundException e) {
			// no push server was started
		}
	}

	/** starts the push sender (prosody): server.Push.start() gives the XMPP port, which the app reads from its prefs */
	private static void startPush() {
		try {
			Object port = Class.forName("server.Push").getMethod("start").invoke(null);
			app().getSharedPreferences("client_preferences", android.content.Context.MODE_PRIVATE).edit()
					.putInt("XMPP_PORT", ((Number) port).intValue()).commit();
			System.out.println("push server (prosody) on 127.0.0.1:" + port);
		} catch (ClassNotFoundException e) {
			System.out.println("push server: no server.Push yet");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private void shot(Activity activity) throws IOException {
		shadowOf(Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File(System.getProperty("screens.dir", "target/screens"));
		dir.mkdirs();
		File file = new File(dir, String.format("%02d-%s.png", ++shots, activity.getClass().getSimpleName()));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen shown: " + activity.getClass().getName() + "  (" + file + ")");
	}
}
