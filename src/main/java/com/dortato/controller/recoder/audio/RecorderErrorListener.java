package com.dortato.controller.recoder.audio;

import android.media.MediaRecorder;

/**
 * Handles recorder errors and forwards them to the handler.
 */
final class RecorderErrorListener implements MediaRecorder.OnErrorListener {

    /** The listener. */
    final RecorderHelper recorderHelper;

    /**
     * Instantiates a new recorder error listener.
     * 
     * @param l
     *            the recorder helper
     */
    RecorderErrorListener(RecorderHelper l) {
        recorderHelper = l;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.media.MediaRecorder.OnErrorListener#onError(android.media.MediaRecorder
     * , int, int)
     */
    public final void onError(MediaRecorder mp, int what, int extra) {
        // A dead media server releases the recorder entirely. An unknown error cancels and deletes
        // the partial file. Other codes are only forwarded.
        switch (what) {
            case MediaRecorder.MEDIA_ERROR_SERVER_DIED:
                recorderHelper.destroy();
                break;
            case MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN:
                recorderHelper.cancelRecording();
                break;
            default:
                break;
        }

        // Every error is forwarded as what=3 with the original what and extra, after the cleanup
        // above.
        recorderHelper.mHandler.obtainMessage(3, what, extra).sendToTarget();
    }
}
