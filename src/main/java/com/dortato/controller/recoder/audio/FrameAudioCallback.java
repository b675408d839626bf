package com.dortato.controller.recoder.audio;

import android.widget.ImageView;

import com.dortato.controller.recoder.cache.ReadCallback;
import com.dortato.controller.recoder.cache.AudioCache;

/**
 * The Class FrameAudioCallback.
 */
final class FrameAudioCallback implements ReadCallback {

    /** The base url. */
    private final String originalPath;

    /** The m image view. */
    private final ImageView imageView;

    /** The helper. */
    final AudioFrameHelper helper;

    /**
     * Instantiates a new frame audio callback.
     * 
     * @param helper
     *            the helper
     * @param baseUrl
     *            the base url
     * @param mImageView
     *            the m image view
     */
    FrameAudioCallback(AudioFrameHelper helper, String baseUrl,
            ImageView mImageView) {
        this.helper = helper;
        originalPath = baseUrl;
        imageView = mImageView;
    }

    public final void onResult(String localFilePath) {
        String file = localFilePath;
        // A null or blank local path falls back to playing the original path directly, while a
        // download of it is started.
        if (file == null || file.trim().length() <= 0) {
            file = originalPath;
            AudioCache.getInstance().download(originalPath);
        }
        if (helper.player == null) {
            helper.player = new AudioPlayer(helper.mContext, helper);
        }

        // Repeating a path that is already playing only stops it. A different path falls through
        // and starts the new one.
        if (helper.player.isPlaying()) {
            helper.stopPlayer();

            if (file.equals(helper.mPath)) {
                return;
            }

        }
        // Position and listener are left untouched, so a PositionListener set by the other play
        // overload is still called on completion.
        helper.mPath = file;
        helper.imageView = imageView;
        helper.player.play(file);
    }
}
