package com.dortato.controller.recoder.audio;

/**
 * Releases the recorder's wake lock if it is still held.
 */
final class WakeLockReleaser implements Runnable {

    /** The recorder. */
    final RecorderHelper recorderHelper;

    /**
     * Instantiates a new wake lock releaser.
     * 
     * @param recorder
     *            the recorder
     */
    WakeLockReleaser(final RecorderHelper recorder) {
        recorderHelper = recorder;
    }

    public final void run() {
        // The check avoids releasing a lock that is not held. That can happen when the release
        // runs after the lock was already released or was never acquired.
        if (recorderHelper.wakeLock.isHeld()) {
            recorderHelper.wakeLock.release();
        }
    }
}
