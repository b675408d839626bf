/*
 * Tests two FileDownloader classes. The core downloader fetches a 200 KiB body from an in-process
 * HttpServer into a file under a folder that does not exist yet. Its callback must get onLoading
 * more than once, with final total and current equal to the body length, and then onSuccess with
 * the target File, all on the main thread. A missing path must end in onFailure with code 404. The
 * handler's downloadToFile must write a body of unknown length in full.
 */
package org.belveto.framework.controller.net.download.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.apache.http.entity.BasicHttpEntity;
import org.belveto.framework.controller.net.download.callback.RequestCallBack;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The update download (DownService): the file is written, progress then success on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class FileDownloaderTest {

	/**
	 * Records what the callbacks saw. offMain latches to true if any callback runs off the main
	 * thread, and onLoading asserts that success has not been reported yet.
	 */
	static class Recorder extends RequestCallBack {
		long total, current, loadingCalls;
		Object success;
		/**
		 * -1 means no failure has been reported, because HTTP status codes are never negative.
		 */
		int failCode = -1;
		boolean offMain;

		@Override
		public void onLoading(long total, long current) {
			// The |= keeps one off-main call remembered even if every later call is on the main
			// thread.
			offMain |= Looper.myLooper() != Looper.getMainLooper();
			assertNull("progress after success", success);
			this.total = total;
			this.current = current;
			loadingCalls++;
		}

		@Override
		public void onSuccess(Object t) {
			offMain |= Looper.myLooper() != Looper.getMainLooper();
			success = t;
		}

		@Override
		public void onFailure(Throwable t, int errorCode, String strMsg) {
			failCode = errorCode;
		}
	}

	private static void await(Recorder r) throws Exception {
		// Stops after about five seconds or as soon as either outcome is recorded. The main looper
		// is idled each round because the callbacks are delivered through it.
		for (int i = 0; i < 500 && r.success == null && r.failCode == -1; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void writesFileReportsProgressThenSuccess() throws Exception {
		// 200 KiB of a byte pattern that repeats every 256 bytes. It is large enough for several
		// progress reports, and a dropped or reordered chunk breaks the array comparison.
		byte[] body = new byte[200 * 1024];
		for (int i = 0; i < body.length; i++) {
			body[i] = (byte) i;
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/app.apk", ex -> {
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			// The sub folder does not exist yet, so the downloader must create the parent
			// directories.
			File target = new File(Files.createTempDirectory("dl").toFile(), "sub/app.apk");
			Recorder ok = new Recorder();
			new FileDownloader().download(base + "/app.apk", target.getPath(), ok);
			await(ok);
			assertEquals(target, ok.success);
			assertArrayEquals(body, Files.readAllBytes(target.toPath()));
			assertTrue(ok.loadingCalls > 1);
			assertEquals(body.length, ok.total);
			assertEquals(body.length, ok.current);
			assertTrue("callbacks must run on the main thread", !ok.offMain);

			Recorder missing = new Recorder();
			// A separate target name, so the failed download cannot touch the file checked above.
			new FileDownloader().download(base + "/none.apk", target.getPath() + "2", missing);
			await(missing);
			assertNull(missing.success);
			assertEquals(404, missing.failCode);
		} finally {
			server.stop(0);
		}
	}

	/** a body sent without a length (chunked) is read to its end */
	@Test
	public void bodyOfUnknownLengthIsWrittenWhole() throws Exception {
		byte[] body = "chunked body".getBytes();
		BasicHttpEntity entity = new BasicHttpEntity();
		entity.setContent(new ByteArrayInputStream(body));
		// -1 is the HttpEntity value for an unknown length, so the writer has to read until the
		// stream ends rather than count bytes.
		entity.setContentLength(-1);
		File target = new File(Files.createTempDirectory("dl").toFile(), "app.apk");
		// This class has the same simple name as the core FileDownloader in this package, so it is
		// named in full. Its progress callback is ignored.
		new org.belveto.framework.controller.net.client.handler.download.FileDownloader()
				.downloadToFile(entity, (total, current, finished) -> {}, target.getPath(), false);
		assertArrayEquals(body, Files.readAllBytes(target.toPath()));
	}
}
