package com.dortato.controller.flip;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * An animation that rotates the view on the Y axis between two positions in 3D
 * space.
 */
public final class FlipAnimation extends Animation {
	private FlipListener listener;
	private final boolean reverse;
	private final float centerX;
	private final float centerY;

	private Camera camera;
	private int flag; // 每帧回传给监听器的标记

	/**
	 * Creates a new 3D rotation on the Y axis. The rotation is performed
	 * around a center point on the 2D space, defined by a pair of X and Y
	 * coordinates, called centerX and centerY. While rotating, the view is
	 * translated on the Z axis (depth), deepest at the middle of the animation.
	 * 
	 * @param centerX
	 *            the X center of the 3D rotation
	 * @param centerY
	 *            the Y center of the 3D rotation
	 * @param reverse
	 *            true to rotate from 0 to 180 degrees, false to rotate from
	 *            360 to 180 degrees
	 * @param flag
	 *            value passed to the listener on every frame
	 */
	public FlipAnimation(float centerX, float centerY, boolean reverse, int flag) {
		this.centerX = centerX;
		this.centerY = centerY;
		this.reverse = reverse;

		this.flag = flag;

		setDuration(800);
	}

	public void setListener(FlipListener listener) {
		this.listener = listener;
	}

	@Override
	protected void applyTransformation(float interpolatedTime,
			Transformation transformation) {
		if (listener != null) {
			listener.onFlipProgress(interpolatedTime, flag);
		}

		final float fromDegrees;
		final float toDegrees;
		if (reverse) {
			fromDegrees = 0;
			toDegrees = 180;
		} else if (!reverse) {
			fromDegrees = 360;
			toDegrees = 180;
		} else {
			fromDegrees = 0;
			toDegrees = 0;
		}

		float degrees = fromDegrees
				+ ((toDegrees - fromDegrees) * interpolatedTime);
		if (interpolatedTime > .5f) {
			degrees -= 180;
		}
		final float centerX = this.centerX;
		final float centerY = this.centerY;
		final Camera camera = this.camera;

		final Matrix matrix = transformation.getMatrix();

		camera.save();
		final float depthZ = (.5f - Math.abs(interpolatedTime - .5f)) * 310;
		camera.translate(0.0f, 0.0f, depthZ);
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		camera.restore();

		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}

	@Override
	public void initialize(int width, int height, int parentWidth,
			int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		camera = new Camera();
	}
}
