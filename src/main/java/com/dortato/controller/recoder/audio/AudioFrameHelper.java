package com.dortato.controller.recoder.audio;

import android.content.Context;
import android.widget.ImageView;

import com.dortato.R;
import com.dortato.controller.recoder.cache.AudioCache;

/**
 * Plays audio and shows a frame animation on an image view while playing.
 */
public final class AudioFrameHelper

implements PlayerListener {

    /** The instance. */
    private static AudioFrameHelper instance;

    /** The frame res ids. */
    private static final int[] frameResIds = new int[] {
            R.drawable.voice_playing_f1,
            R.drawable.voice_playing_f2,
            R.drawable.voice_playing_f3};

    /** The animator. */
    private FrameAnimator animator;

    /** The player. */
    AudioPlayer player;

    /** The path. */
    String mPath;

    /** The position. */
    int position;

    /** The m image view. */
    ImageView imageView;

    /** The listener. */
    PositionListener listener;

    Context mContext;


    /**
     * Only getInstance creates this, so the first caller's context is kept for all later callers.
     */
    private AudioFrameHelper(Context context) {
        mContext = context;
    }

    final void stopPlayer() {
        if (player != null) {
            player.stop();
        }
        stopAnimation();
    }

    /**
     * Stop animation.
     */
    private void stopAnimation() {
        // The animator is created lazily. The default resource is set first so stopping resets the
        // icon. stopAnimation blocks the caller for about half a second.
        if (animator == null) {
            animator = new FrameAnimator();
        }
        animator.setDefaultResource();
        animator.stopAnimation();
    }

    /**
     * Gets the single instance of AudioFrameHelper.
     * 
     * @param context
     *            the context
     * @return single instance of AudioFrameHelper
     */
    public static AudioFrameHelper getInstance(final Context context) {
        // Not synchronized; the single instance relies on callers using one thread.
        if (instance == null) {
            instance = new AudioFrameHelper(context);
        }
        return instance;
    }

    public final void onError2() {
        stopAnimation();
    }

    /**
     * Stop playback.
     */
    public final void stopPlayback() {
        stopPlayer();
    }

    /**
     * Play.
     * 
     * @param baseUrl
     *            the base url
     */
    public final void play(final String baseUrl, final ImageView mImageView) {
        // A null url is ignored. This overload leaves position and listener as an earlier call set
        // them.
        if (baseUrl != null) {
            AudioCache.getInstance().loadCached(baseUrl,
                    new FrameAudioCallback(this, baseUrl, mImageView));
        }
    }

    /**
     * Play.
     * 
     * @param baseUrl
     *            the base url
     */
    public final void play(final String baseUrl, final ImageView mImageView,
            final int position, PositionListener listener) {
        // The position is handed back through the PositionListener only when this playback
        // completes.
        if (baseUrl != null) {
            AudioCache.getInstance().loadCached(baseUrl,
                    new FrameAnimCallback(this, baseUrl, position, listener,
                            mImageView));
        }
    }

    public final void onCancel() {
        stopAnimation();
    }

    /**
     * frameResIds holds three frames; FrameAnimator animates only with more than two.
     */
    public final void onStart() {
        ImageView view = imageView;
        if (animator == null) {
            animator = new FrameAnimator();
            animator.setDefaultResource();
        }
        animator.start(view, frameResIds);
    }

    /**
     * Only completion reports the position; cancel and error just stop the animation.
     */
    public final void onComplete() {
        stopAnimation();

        if (listener != null) {
            listener.onPosition(position);
        }
    }
}
