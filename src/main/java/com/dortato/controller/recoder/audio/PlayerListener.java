package com.dortato.controller.recoder.audio;

/**
 * Callbacks for the state changes of an {@link AudioPlayer}.
 */
public interface PlayerListener {

    /**
     * On complete.
     */
    void onComplete();

    /**
     * On cancel.
     */
    void onCancel();

    /**
     * On start.
     */
    void onStart();

    /**
     * On error.
     */
    void onError2();
}
