/*
 * Records microphone audio into AMR-NB files in the app's audio folder, capped just under a
 * minute. startRecording creates the file and recorder, holds a screen-dim wake lock, and starts
 * amplitude polling through the shared handler. stopRecording keeps the file, while
 * cancelRecording deletes it. Both remove the polling, release the recorder and schedule the
 * wake-lock release 2 seconds later. The amplitude, info and error helpers read mHandler and
 * recorder directly, so those fields are shared state.
 */
package com.dortato.controller.recoder.audio;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;

/**
 * The Class RecorderHelper.
 */
public final class RecorderHelper {

    /** The wake lock. */
    final PowerManager.WakeLock wakeLock;

    /** The handler. */
    final Handler mHandler;

    /** The audio dir. */
    private final File audioDir;

    /** The output file. */
    private File outputFile;

    /** The release task. */
    private final Runnable releaseTask = new WakeLockReleaser(this);

    /** The amplitude task. */
    private final Runnable amplitudeTask = new AmplitudeTask(this);

    /** The recorder. */
    MediaRecorder recorder;

    /** The max duration. */
    private final int maxDuration;

    /** The m start time. */
    private long mStartTime;

    /** The recording. */
    private boolean recording;

    /**
     * Constructor.
     * 
     * @param context
     *            the context
     * @param handler
     *            the handler
     */
    public RecorderHelper(final Context context, final Handler handler) {
        mHandler = handler;
        audioDir = new File(AudioPaths.audioDir);
        audioDir.mkdirs();

        // 59999 ms. When it is reached, the recorder reports MAX_DURATION_REACHED to
        // RecorderInfoListener, which calls stopRecording.
        maxDuration = 60000 - 1;

        final PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Created once here and acquired on each successful start.
        wakeLock = power.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "MediaRecorderHelper");
    }

    /**
     * Schedules the release of the wake lock.
     */
    private void scheduleRelease() {
        // Removing first keeps only one release pending, so each stop restarts the 2-second delay.
        mHandler.removeCallbacks(releaseTask);
        mHandler.postDelayed(releaseTask, 2000L);
    }

    /**
     * Cancel recording.
     */
    public final void cancelRecording() {
        // Does nothing unless a recording is active. The recorder is reset and released, and the
        // file is deleted.
        if (recording) {
            mHandler.removeCallbacks(amplitudeTask);

            recorder.reset();
            recorder.release();
            recorder = null;
            scheduleRelease();

            recording = false;
            outputFile.delete();
            outputFile = null;
        }
    }

    /**
     * Destroy.
     */
    public final void destroy() {
        cancelRecording();

        // A recorder left over from a start that failed after creating it is still held while not
        // recording, so it is released here.
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        outputFile = null;
    }

    /**
     * Gets the output file.
     * 
     * @return the output file
     */
    public final File getOutputFile() {
        return outputFile;
    }

    /**
     * Gets the elapsed time.
     */
    public final long getElapsedTime() {
        // Uses elapsedRealtime, so wall-clock changes do not affect it. It is meaningful only
        // after a successful start.
        return SystemClock.elapsedRealtime() - mStartTime;
    }

    /**
     * Checks if is recording.
     * 
     * @return true, if is recording
     */
    public final boolean isRecording() {
        return recording;
    }

    /**
     * Start recording.
     */
    public final boolean startRecording() {

        File outputFile = null;
        try {
            // The name is 'R' plus the 31-character suffix, then ".amr".
            final String name = UniqueIdGenerator.generateKey('R') + "." + "amr";
            audioDir.mkdirs();
            outputFile = new File(audioDir.getAbsolutePath() + '/' + name);
            // Creating the file first checks that the folder is writable; an IOException returns
            // false before the recorder is touched.
            outputFile.createNewFile();
        } catch (final IOException ex) {
            return false;
        }

        try {
            if (recorder == null) {
                recorder = new MediaRecorder();
            } else {
                recorder.reset();
            }
        } catch (final RuntimeException e) {
            outputFile.delete();
            return false;
        }

        // MediaRecorder requires this order: source, then format, then output file and encoder,
        // all before prepare. A different order throws IllegalStateException.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setOutputFile(outputFile.getAbsolutePath());
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setMaxDuration(maxDuration);

        recorder.setOnInfoListener(new RecorderInfoListener(this));
        recorder.setOnErrorListener(new RecorderErrorListener(this));

        // Removes the empty probe file, leaving the path for the recorder to write.
        outputFile.delete();

        try {
            recorder.prepare();
        } catch (final IllegalStateException ex) {
            outputFile.delete();
            return false;
        } catch (final IOException ex) {
            outputFile.delete();
            return false;
        }

        try {
            recorder.start();
        } catch (final RuntimeException e) {
            outputFile.delete();
            return false;
        }
        // State changes only after start succeeds, so any failure above leaves recording false and
        // the previous outputFile field untouched.
        recording = true;
        mStartTime = SystemClock.elapsedRealtime();
        this.outputFile = outputFile;

        wakeLock.acquire();
        // The first amplitude sample comes after 250 ms. AmplitudeTask then reposts itself every
        // 250 ms while the handler and recorder exist.
        mHandler.postDelayed(amplitudeTask, 250L);
        return true;
    }

    /**
     * Stop recording.
     */
    public final boolean stopRecording() {

        // Also returns true when no recording was active.
        boolean res = true;

        if (recording) {
            mHandler.removeCallbacks(amplitudeTask);
            try {
                // stop throws when no valid audio was captured, for example right after start. The
                // file is then deleted and false returned, but outputFile still names it, so check
                // the result before using getOutputFile.
                recorder.stop();
            } catch (Exception e) {

                outputFile.delete();
                res = false;
            }
            try {
                recorder.release();
            } catch (Exception e) {

            }
            // Cleared even if release failed, so the next start builds a new recorder.
            recorder = null;
            scheduleRelease();

            recording = false;
        }
        return res;
    }
}
