package org.belveto.framework.controller.util.imp.log.pipeline;

import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import org.junit.Test;

/** The file log's writer: once it has stopped, the next log line's watchdog starts a writer again. */
public class LogWriterThreadTest {

	private static void await(BooleanSupplier cond) throws InterruptedException {
		for (int i = 0; i < 300 && !cond.getAsBoolean(); i++) {
			Thread.sleep(10);
		}
	}

	@Test
	public void aStoppedWriterIsStartedAgain() throws Exception {
		LogWriterThread first = LogWriterThread.getInstance();
		first.startWatchdog();
		await(first::isRunning);
		assertTrue(first.isRunning());
		first.halt();
		first.join(1000);

		LogWriterThread.getInstance().startWatchdog();
		await(() -> LogWriterThread.getInstance().isRunning());
		assertTrue(LogWriterThread.getInstance().isRunning());
		LogWriterThread.getInstance().halt();
	}
}
