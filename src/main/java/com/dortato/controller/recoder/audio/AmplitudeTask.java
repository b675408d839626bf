package com.dortato.controller.recoder.audio;

/**
 * Periodically reports the recorder's amplitude to the handler.
 */
final class AmplitudeTask implements Runnable {

    /** The recorder. */
    final RecorderHelper recorderHelper;

    /**
     * Instantiates a new amplitude task.
     * 
     * @param recorder
     *            the recorder
     */
    AmplitudeTask(final RecorderHelper recorder) {
        recorderHelper = recorder;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Runnable#run()
     */
    public final void run() {
        // Rescheduling stops once the recorder has been set to null by stop, cancel or destroy.
        if (recorderHelper.mHandler != null && recorderHelper.recorder != null) {

            final int amplitude = recorderHelper.recorder.getMaxAmplitude();
            // Uses the natural log. Amplitude 2000 gives ratio 10 and db = (int)(20 × ln 10) = 46.
            // Any amplitude of 200 or less gives 0.
            final double ratio = amplitude / 200.0;
            final int db = (int) (20.0 * Math.log(Math.max(1.0, ratio)));

            // Message what=1 carries db in arg1 and the raw amplitude in arg2.
            recorderHelper.mHandler.obtainMessage(1, db, amplitude).sendToTarget();
            recorderHelper.mHandler.postDelayed(this, 250L);
        }
    }
}
