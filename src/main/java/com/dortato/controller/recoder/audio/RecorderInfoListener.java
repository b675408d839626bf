package com.dortato.controller.recoder.audio;

import android.media.MediaRecorder;

/**
 * Stops the recording on recorder info events and forwards them to the handler.
 */
final class RecorderInfoListener implements MediaRecorder.OnInfoListener {

    /** The recorder. */
    final RecorderHelper recorderHelper;

    /**
     * Instantiates a new recorder info listener.
     * 
     * @param recorder
     *            the recorder
     */
    RecorderInfoListener(final RecorderHelper recorder) {
        recorderHelper = recorder;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.media.MediaRecorder.OnInfoListener#onInfo(android.media.MediaRecorder
     * , int, int)
     */
    public final void onInfo(final MediaRecorder recorder, int what, int extra) {
        switch (what) {
            case MediaRecorder.MEDIA_RECORDER_INFO_UNKNOWN:
            case MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED:
            case MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED:
                // All three codes stop the recording. stopRecording does nothing if recording
                // already ended.
                recorderHelper.stopRecording();
            default:
                break;
        }

        // Every info event, handled or not, is forwarded as what=2 with the original what and
        // extra. It is sent after stopping, so the receiver sees recording already ended.
        recorderHelper.mHandler.obtainMessage(2, what, extra).sendToTarget();
    }
}
