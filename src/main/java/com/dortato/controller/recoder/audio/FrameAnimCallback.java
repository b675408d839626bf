package com.dortato.controller.recoder.audio;

import android.widget.ImageView;

import com.dortato.controller.recoder.cache.ReadCallback;
import com.dortato.controller.recoder.cache.AudioCache;

/**
 * The Class FrameAnimCallback.
 */
final class FrameAnimCallback implements ReadCallback {

    /** The base url. */
    private final String originalPath;

    /** The position. */
    private final int position;

    /** The listener. */
    private final PositionListener listener;

    /** The m image view. */
    private final ImageView imageView;

    /** The helper. */
    final AudioFrameHelper helper;

    /**
     * Instantiates a new frame anim callback.
     * 
     * @param helper
     *            the helper
     * @param baseUrl
     *            the base url
     * @param pos
     *            the pos
     * @param l
     *            the l
     * @param mImageView
     *            the m image view
     */
    FrameAnimCallback(AudioFrameHelper helper, String baseUrl, int pos,
            PositionListener l, ImageView mImageView) {
        this.helper = helper;
        originalPath = baseUrl;
        position = pos;
        listener = l;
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

        // Repeating a path that is already playing only stops it.
        if (helper.player.isPlaying()) {
            helper.stopPlayer();

            if (file.equals(helper.mPath)) {
                return;
            }
            // The position, listener and icon of this request replace the old ones only when a new
            // playback starts. Both branches set the same state.
            helper.position = position;
            helper.listener = listener;
            helper.mPath = file;
            helper.imageView = imageView;
            helper.player.play(file);

        } else {

            helper.position = position;
            helper.listener = listener;
            helper.mPath = file;
            helper.imageView = imageView;
            helper.player.play(file);
        }
    }
}
