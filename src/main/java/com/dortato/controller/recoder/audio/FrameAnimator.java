package com.dortato.controller.recoder.audio;

import android.os.Looper;
import android.widget.ImageView;
import com.dortato.R;

/**
 * The Class FrameAnimator.
 */
public final class FrameAnimator {

    /** The thread. */
    private FrameThread thread;

    /** The running. */
    boolean running = false;

    /** The handler. */
    FrameHandler handler;

    /** The index. */
    int index = 0;

    /** The frames. */
    int[] frames;

    /** The m image view. */
    ImageView mImageView;

    /** The default res id. */
    private int defaultResId = -1;

    /**
     * Stop animation.
     */
    public final void stopAnimation() {
        // Clears the flag, then sleeps 501 ms, just over the thread's 500 ms frame delay. The loop
        // has then exited before the default image is set. This blocks the calling thread.
        running = false;
        try {
            // wait a little longer than one frame so the thread sees the stop
            Thread.sleep(501L);
            thread = null;
            if (defaultResId != -1 && mImageView != null) {
                mImageView.setImageResource(defaultResId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the default resource.
     */
    public final void setDefaultResource() {
        defaultResId = R.drawable.voice_playing;
    }

    /**
     * Start.
     * 
     * @param m
     *            the m
     * @param ff
     *            the ff
     */
    public final void start(ImageView m, int[] ff) {
        mImageView = m;
        frames = ff;
        // More than two frames are needed to animate, and exactly one is shown still. Two frames
        // show nothing.
        if (mImageView != null && frames != null && frames.length > 2) {

            if (handler == null) {
                // The handler runs on the main looper, so image changes happen on the UI thread
                // while the frame loop runs on its own thread.
                handler = new FrameHandler(this, Looper.getMainLooper());
            }
            // index is not reset, so a new run resumes at the frame where the previous one
            // stopped.
            mImageView.setImageResource(frames[index]);
            running = true;
            thread = null;
            thread = new FrameThread(this);
            thread.start();
        } else {
            if (mImageView != null && frames.length == 1) {
                mImageView.setImageResource(ff[0]);
            }
        }
    }
}
