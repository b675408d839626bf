/*
 * Wraps one lazily created MediaPlayer that plays local files one at a time and reports its
 * lifecycle to a PlayerListener. play resets the player and prepares it asynchronously. onPrepared
 * then sends onStart and starts playback, while completion, errors and stops that cut playback
 * short become onComplete, onError2 and onCancel. The stopRequested flag links stop to a prepare
 * that is still running. The animation and image view are only stored here so the listener can
 * read them back.
 */
package com.dortato.controller.recoder.audio;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.widget.ImageView;

/**
 * The Class AudioPlayer.
 */
public final class AudioPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

    /** The m context. */
    private Context mContext;

    /** The listener. */
    private PlayerListener listener;

    /** The player. */
    private MediaPlayer player;

    /** The animation. */
    private AnimationDrawable animation;

    /** Set by stop so that a prepare still running does not start playback. */
    private boolean stopRequested;

    /** The image view. */
    private ImageView imageView;

    public final AnimationDrawable getAnimation() {
        return animation;
    }

    public final void setAnimation(AnimationDrawable animation) {
        this.animation = animation;
    }

    /**
     * Constructor.
     */
    public AudioPlayer(Context context, PlayerListener l) {
        mContext = context;
        listener = l;
    }

    /**
     * Sets the image view.
     */
    public final void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    /**
     * Gets the image view.
     * 
     * @return the image view
     */
    public final ImageView getImageView() {
        return imageView;
    }

    /**
     * Checks if is playing.
     * 
     * @return true, if is playing
     */
    public final boolean isPlaying() {
        if (player != null && player.isPlaying()) {
            return true;
        }
        return false;
    }

    public final void onCompletion(MediaPlayer mp) {
        if (listener != null) {
            listener.onComplete();
        }
    }

    /**
     * Returning false tells MediaPlayer the error was not handled, and by its documented contract
     * it then calls onCompletion. For a player error the listener therefore gets onError2 followed
     * by onComplete.
     */
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        if (listener != null) {
            listener.onError2();
        }
        return false;
    }

    /**
     * Runs when prepareAsync finishes. If stop was called in between, playback is skipped and the
     * listener hears nothing, since isPlaying was still false when stop ran and no onCancel was
     * sent.
     */
    public final void onPrepared(MediaPlayer mp) {
        if (stopRequested) {
            return;
        }
        if (listener != null) {
            listener.onStart();
        }
        player.start();
    }

    public final void play(String localFilePath) {
        if (player == null) {
            player = new MediaPlayer();
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
        }
        if (player.isPlaying()) {
            player.stop();
        }
        // reset returns the player to the idle state, the only state that accepts setDataSource,
        // which lets one instance play file after file.
        player.reset();
        // Clears a stop left over from an earlier file, so this prepare may start.
        stopRequested = false;
        try {
            player.setDataSource(localFilePath);
            player.prepareAsync();
        } catch (Exception e) {
            // A bad path or a failed setDataSource goes to the same listener callback as a
            // playback error. Called directly like this, no onCompletion follows.
            onError(player, 0, 0);
            e.printStackTrace();
        }
    }

    public final void stop() {
        // Set before the check so that a prepare still pending is stopped too. onCancel is sent
        // only if audio was actually playing.
        stopRequested = true;
        if (player != null && player.isPlaying()) {
            player.stop();
            if (listener != null) {
                listener.onCancel();
            }
        }
    }

}
