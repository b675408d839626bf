package com.dortato.controller.recoder.audio;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The Class FrameHandler.
 */
final class FrameHandler extends Handler {

    /** The animator. */
    final FrameAnimator animator;

    /**
     * Instantiates a new frame handler.
     * 
     * @param animator
     *            the animator
     * @param looper
     *            the looper
     */
    public FrameHandler(FrameAnimator animator, Looper looper) {
        super(looper);
        this.animator = animator;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    public final void handleMessage(Message msg) {
        if (animator.mImageView != null) {
            // msg.what carries the frame index chosen by FrameThread. It stays within frames
            // because the thread wraps index to 0 at frames.length.
            animator.mImageView.setImageResource(animator.frames[msg.what]);
        }
    }
}
