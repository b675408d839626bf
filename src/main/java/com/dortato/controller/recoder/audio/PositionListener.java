package com.dortato.controller.recoder.audio;

/**
 * Called with the position of an item whose audio finished playing.
 */
public interface PositionListener {

    /**
     * On position.
     * 
     * @param position
     *            the position
     */
    void onPosition(int position);

}
