/*
 * Background loop for FrameAnimator: while running is set, it sends the current frame index to the
 * animator's handler, which swaps the image. It then advances the index and sleeps 500 ms.
 */
package com.dortato.controller.recoder.audio;

import android.os.Message;

/**
 * The Class FrameThread.
 */
final class FrameThread extends Thread {

    /** The animator. */
    final FrameAnimator animator;

    /**
     * Instantiates a new frame thread.
     * 
     * @param animator
     *            the animator
     */
    FrameThread(final FrameAnimator animator) {
        super();
        this.animator = animator;
    }

    public final void run() {
        try {
            while (animator.running) {
                Message msg = Message.obtain(animator.handler);
                msg.what = animator.index;
                animator.handler.sendMessage(msg);

                // The index wraps at the frame count: with three frames it sends 0, 1, 2, 0. The
                // index lives on the animator, so a restart resumes where the last run left off.
                animator.index++;
                if (animator.index >= animator.frames.length) {
                    animator.index = 0;
                }
                sleep(500L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
