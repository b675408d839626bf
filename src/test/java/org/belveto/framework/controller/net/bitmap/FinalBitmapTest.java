/*
 * Checks the FinalBitmap image loader under Robolectric. create must return one shared instance. A
 * local file and an http URL served by an in-process HttpServer must be decoded and shown, while a
 * 404 or a missing file must show the fail bitmap. pauseWork(true) must keep the loading bitmap in
 * place until work resumes. Results reach the ImageView through the main looper, so await polls
 * and idles it until the loading bitmap is replaced. assertSame against the two placeholder
 * objects tells waiting, failure and success apart.
 */
package org.belveto.framework.controller.net.bitmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.belveto.framework.controller.net.bitmap.tsz.bitmap.core.BitmapDisplayConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The image loader the lists rest on: local files, http URLs, the fail bitmap, pauseWork. */
@RunWith(RobolectricTestRunner.class)
public class FinalBitmapTest {

	/**
	 * Compared by identity: while the view shows this exact object, the load has not finished.
	 */
	private final Bitmap loading = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
	private final Bitmap fail = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);

	private static byte[] png() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A blank 120x80 PNG is encoded in memory with ImageIO, so no image fixture is needed. Its
		// 120-pixel width is checked in the http case.
		ImageIO.write(new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB), "png", out);
		return out.toByteArray();
	}

	private static Bitmap shown(ImageView view) {
		return view.getDrawable() == null ? null : ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	/** Runs the main looper until the view shows something other than the loading bitmap. */
	private Bitmap await(ImageView view) throws Exception {
		// At most 500 rounds of 10 ms, about five seconds. After that the current drawable is
		// returned whatever it is, so the asserts fail instead of the test hanging.
		for (int i = 0; i < 500 && shown(view) == loading; i++) {
			Thread.sleep(10);
			// Work posted to the main looper only runs when the test idles it.
			shadowOf(Looper.getMainLooper()).idle();
		}
		return shown(view);
	}

	@Test
	public void loadsLocalFileAndHttpUrlAndShowsFailForMissingFile() throws Exception {
		FinalBitmap fb = FinalBitmap.create(RuntimeEnvironment.getApplication());
		// A second create with the same context returns the same object, so every later display
		// call in this class goes through the loader configured here.
		assertSame(fb, FinalBitmap.create(RuntimeEnvironment.getApplication()));
		byte[] png = png();
		File local = File.createTempFile("img", ".png");
		Files.write(local.toPath(), png);

		BitmapDisplayConfig config = fb.loadDefautConfig();
		// The 120x80 image must come back exactly 40 by 40, so the config's view size, not the
		// source size, decides the result. A 20px corner radius is set at the same time.
		config.setViewSize(40, 40);
		config.setCornerPx(20);
		config.setLoadingBitmap(loading);
		config.setLoadfailBitmap(fail);
		// loadDefautConfig returns a new object on each call, so changing this config does not
		// alter the one later calls get.
		assertNotSame(config, fb.loadDefautConfig());
		ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		fb.display(view, local.getAbsolutePath(), config);
		Bitmap got = await(view);
		assertNotSame(fail, got);
		assertEquals(40, got.getWidth());
		assertEquals(40, got.getHeight());

		// Port 0 lets the system pick a free port, which is read back through getAddress below.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/a.png", ex -> {
			ex.sendResponseHeaders(200, png.length);
			ex.getResponseBody().write(png);
			ex.close();
		});
		server.start();
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			ImageView remote = new ImageView(RuntimeEnvironment.getApplication());
			// This overload takes the two placeholders directly instead of a config. The 120-pixel
			// width asserted next shows the image comes back unscaled on this path.
			fb.display(remote, base + "/a.png", loading, fail);
			assertNotSame(fail, await(remote));
			assertEquals(120, shown(remote).getWidth());

			ImageView notFound = new ImageView(RuntimeEnvironment.getApplication());
			// No context is registered for /none.png, so the server answers 404 and the loader
			// must fall back to the fail bitmap.
			fb.display(notFound, base + "/none.png", loading, fail);
			assertSame(fail, await(notFound));
		} finally {
			server.stop(0);
		}

		ImageView missing = new ImageView(RuntimeEnvironment.getApplication());
		fb.display(missing, local.getAbsolutePath() + ".gone", loading, fail);
		assertSame(fail, await(missing));
	}

	@Test
	public void pauseWorkHoldsLoadsUntilResumed() throws Exception {
		FinalBitmap fb = FinalBitmap.create(RuntimeEnvironment.getApplication());
		File local = File.createTempFile("img", ".png");
		Files.write(local.toPath(), png());
		ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		// While paused, display must not show a result. A 200 ms sleep plus a looper idle would
		// let a running load finish, so still seeing the loading bitmap shows the load was held.
		fb.pauseWork(true);
		try {
			fb.display(view, local.getAbsolutePath(), loading, fail);
			Thread.sleep(200);
			shadowOf(Looper.getMainLooper()).idle();
			assertSame(loading, shown(view));
		} finally {
			// Resumed in finally, so a failed assert cannot leave the shared loader paused for the
			// next test.
			fb.pauseWork(false);
		}
		Bitmap got = await(view);
		assertNotSame(loading, got);
		assertNotSame(fail, got);
	}
}
