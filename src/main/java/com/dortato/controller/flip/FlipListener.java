/*
 * FlipAnimation calls this on every frame with the interpolated time and its flag.
 */
package com.dortato.controller.flip;

public interface FlipListener {
	abstract public void onFlipProgress(float interpolatedTime, int flag);
}
