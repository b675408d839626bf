/*
 * Drives the app's launch path under Robolectric and checks where it leads. Each test prepares
 * shared preferences, files under MYApplication.APP_DIR or a release published through
 * api_call_log, then builds LoadingAct. It polls with waitUntil, because the launcher does its
 * work asynchronously. It then reads what was started from the application shadow: the next
 * activity or service, a dialog, crash log entries or analytics events. startApp, prefs and
 * guideSeen are shared helpers. guideSeen has to run before startApp whenever a test expects the
 * launcher to skip LeaderAct and go on to login.
 */
package com.dortato.view.activity.start;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import com.dortato.AppTestBase;
import com.dortato.R;
import com.dortato.controller.crash.CrashHandler;
import com.dortato.controller.db.BasicInfoDataBase;
import com.dortato.controller.download_update.DownService;
import com.dortato.controller.globle.MYApplication;
import com.dortato.view.activity.loginAndRegist.LoginAct;
import com.dortato.view.activity.main.MainAct;
import com.dortato.view.widget.dialog.CustomDialog;
import com.dortato.view.widget.viewflow.ViewFlow;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import server.Server;
import server.ops.api_call_log;

/** The start chain from the launcher on, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest extends AppTestBase {

	/** where the app keeps its lookup database (DatabaseInstaller, BasicInfoDataBase) */
	static final File BASIC_DB = new File("/data/data/com.dortato.main/databases/final_basic.db");

	/** Launches the launcher screen and returns the screen it goes on to. */
	static Intent startApp() {
		// setup drives the launcher through create, start and resume, but it picks its next screen
		// later, so the started activity is not read here.
		Robolectric.buildActivity(LoadingAct.class).setup();
		// peek leaves the intent queued for the next line, and waitUntil keeps polling until it
		// appears.
		waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
		// get removes the intent from the queue, so a second call would return the following start
		// or null.
		return shadowOf(app()).getNextStartedActivity();
	}

	static SharedPreferences prefs() {
		// The launcher and the settings screens keep their flags in this private preferences file,
		// so reading it shows what the app wrote.
		return app().getSharedPreferences("Dortato_Info", Context.MODE_PRIVATE);
	}

	/** as LeaderAct leaves it once the guide of this version was seen */
	static void guideSeen() {
		// commit writes synchronously, so both keys are stored before the launcher, running on the
		// same thread, reads them.
		prefs().edit().putBoolean("show_leader_activity", true).putString("show_leader_version", "3.0").commit();
	}

	@Test
	public void firstStartInstallsTheDatabaseAndShowsTheGuide() {
		// Removing the database file forces the install path. The test then checks that id "110"
		// at level 0 resolves to a name, that a .nomedia directory exists, that the token request
		// reached the server, and that a cache timestamp was stored.
		BASIC_DB.delete();
		Intent next = startApp();
		assertEquals(LeaderAct.class.getName(), next.getComponent().getClassName());
		assertEquals("北京市", BasicInfoDataBase.id2name("110", 0));
		assertTrue(new File(MYApplication.APP_DIR, ".nomedia").isDirectory());
		assertTrue(Server.calls().contains("init_log/getAccessToken"));
		// The default -1 means the key is absent, so a value above zero proves the start recorded
		// a time.
		assertTrue(prefs().getLong("clear_cache", -1) > 0);
	}

	@Test
	public void guideLeadsToLoginAndALaterStartGoesStraightToLogin() {
		ActivityController<LeaderAct> guide = Robolectric.buildActivity(LeaderAct.class).setup();
		ViewFlow flow = guide.get().findViewById(R.id.viewflow);
		assertEquals(3, flow.getViewsCount());
		// The guide has three pages, and the login button is only checked on the last one, index
		// 2.
		flow.setSelection(2);
		View login = flow.getSelectedView().findViewById(R.id.dortato_startMoY_btn);
		assertEquals(View.VISIBLE, login.getVisibility());
		login.performClick();
		assertEquals(LoginAct.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
		guide.pause().stop();

		// The second launch goes to LoginAct rather than LeaderAct, so leaving the guide through
		// its login button stored that it was seen.
		assertEquals(LoginAct.class.getName(), startApp().getComponent().getClassName());
	}

	@Test
	public void startWithoutNetworkStillLeavesTheSplash() {
		guideSeen();
		// With every request unanswered, the launcher must still move past the splash to LoginAct.
		System.setProperty("http.proxyPort", "1"); // nothing answers there
		assertEquals(LoginAct.class.getName(), startApp().getComponent().getClassName());
	}

	@Test
	public void storedUserStartsOnTheMainScreen() {
		guideSeen();
		// A stored signed-in user makes the launcher go straight to MainAct instead of LoginAct.
		loginAs(storedUser("张三", "13800000001", "secret1"));
		assertEquals(MainAct.class.getName(), startApp().getComponent().getClassName());
	}

	@Test
	public void newerVersionOnTheServerIsOfferedAndDownServiceSavesIt() throws Exception {
		byte[] apk = "dortato 3.1 package".getBytes("UTF-8");
		// The notes hold a literal backslash and n, and the dialog is expected to show a real line
		// break. The second argument is 1 here and -1 in the forced-update test, where the dialog
		// hides its other choice.
		api_call_log.publish("3.1", 1, "修复问题\\n新增功能", apk);
		guideSeen();
		Robolectric.buildActivity(LoadingAct.class).setup();
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("修复问题\n新增功能", ((TextView) dialog.findViewById(R.id.id1)).getText().toString());
		// the layout's 280dp width, so both buttons read whole
		assertEquals(280 * app().getResources().getDisplayMetrics().density, ((CustomDialog) dialog).getView().getWidth(), 1);
		dialog.findViewById(R.id.newOk).performClick();

		// Confirming the update starts DownService, not an activity, so it is read from the
		// started-service queue.
		Intent download = shadowOf(app()).getNextStartedService();
		assertEquals(DownService.class.getName(), download.getComponent().getClassName());
		// Robolectric does not run a started service by itself, so it is created and sent one
		// start command (flags 0, startId 1) by hand.
		Robolectric.buildService(DownService.class, download).create().startCommand(0, 1);
		File saved = new File(MYApplication.APP_DIR, "acme_3.1.apk");
		// the installer for the saved file, and the screen the start goes on to, in either order
		List<Intent> started = new ArrayList<>();
		waitUntil(() -> {
			// Each poll drains every queued activity start, because the installer and the next
			// screen arrive in no fixed order.
			for (Intent next; (next = shadowOf(app()).getNextStartedActivity()) != null;) {
				started.add(next);
			}
			return started.size() == 2;
		});
		// The installer is the ACTION_VIEW intent, whose data path must be the saved file; the
		// other intent must be LoginAct.
		Intent install = Intent.ACTION_VIEW.equals(started.get(0).getAction()) ? started.get(0) : started.get(1);
		assertEquals(saved.getAbsolutePath(), install.getData().getPath());
		assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
		assertEquals(LoginAct.class.getName(), started.get(install == started.get(0) ? 1 : 0).getComponent().getClassName());
	}

	@Test
	public void forcedUpdateOffersOnlyUpdatingAndBackClosesTheApp() throws Exception {
		// A version marked -1 with a one-byte package is offered as a forced update.
		api_call_log.publish("4.0", -1, "必须更新", new byte[] { 1 });
		guideSeen();
		ActivityController<LoadingAct> loading = Robolectric.buildActivity(LoadingAct.class).setup();
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(View.GONE, dialog.findViewById(R.id.id4).getVisibility());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.id3).getVisibility());
		// Cancelling acts like back: the launcher finishes and starts no further screen, so the
		// queue stays empty.
		dialog.cancel();
		waitUntil(() -> loading.get().isFinishing());
		assertNull(shadowOf(app()).getNextStartedActivity());
	}

	@Test
	public void cacheOlderThanThirtyDaysIsClearedAtStart() throws Exception {
		// 31 days is 2,678,400,000 ms, which is above the int maximum of 2,147,483,647, so the 31L
		// literal keeps the product in long.
		long old = System.currentTimeMillis() - 31L * 24 * 60 * 60 * 1000;
		prefs().edit().putLong("clear_cache", old).commit();
		File cached = new File(MYApplication.APP_DIR, "cache/list.dat");
		File kept = new File(MYApplication.APP_DIR, "db/kept.db");
		// One file goes under cache and one under db, so the test can show the start clears only
		// the cache folder.
		for (File f : new File[] { cached, kept }) {
			f.getParentFile().mkdirs();
			Files.write(f.toPath(), new byte[] { 1 });
		}
		guideSeen();
		startApp();
		// The stored time changing away from old shows that clearing ran, and only then are the
		// files checked.
		waitUntil(() -> prefs().getLong("clear_cache", -1) != old);
		assertFalse(cached.exists());
		assertTrue(kept.exists());
	}

	@Test
	public void uncaughtExceptionIsReportedAndTheAppStartsAgain() {
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		// The application installs CrashHandler as the default handler while it starts.
		assertTrue(handler instanceof CrashHandler);
		org.belveto.framework.controller.util.imp.log.LogConfig.debugEnabled = true;
		// The handler is called directly instead of throwing, so the test thread keeps running.
		handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));

		Intent restart = shadowOf(app()).getNextStartedActivity();
		assertEquals(LoadingAct.class.getName(), restart.getComponent().getClassName());
		// A start from outside an activity needs FLAG_ACTIVITY_NEW_TASK.
		assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		// ShadowProcess only records the kill, so the test process keeps running.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Crash");
		// The last Crash entry is the report, and it must carry both the version name and the
		// exception message.
		assertTrue(logs.get(logs.size() - 1).msg.contains("versionName=3.0"));
		assertTrue(logs.get(logs.size() - 1).msg.contains("boom"));
	}

	@Test
	public void screensReportTheirPagesToAnalytics() {
		ActivityController<LeaderAct> guide = Robolectric.buildActivity(LeaderAct.class).setup();
		// pause adds the end events after the start and resume logged by setup.
		guide.pause();
		List<String> events = MobclickAgent.events();
		// Only the last four events are compared, so events from earlier screens do not matter.
		// Page start comes before resume, and page end before pause.
		assertEquals(List.of("pageStart:LeaderAct", "resume:LeaderAct", "pageEnd:LeaderAct", "pause:LeaderAct"),
				events.subList(events.size() - 4, events.size()));
	}
}
