/*
 * Draws the scanner overlay: a dark mask around a centered square frame, a green border, a moving
 * scan line and the candidate result points. The decode thread adds points through
 * addPossibleResultPoint, and onDraw draws and then clears them under the same lock. At the end of
 * each draw it schedules a redraw of the frame area after 80 ms, so the animation keeps going for
 * as long as drawing succeeds.
 */
package com.dortato.view.widget.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.dortato.view.widget.zxing.camera.CameraManager;
import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描框: 遮罩, 边框, 扫描线和可能的定位点
 */
public final class ViewfinderView extends View {

	private static final long ANIMATION_DELAY = 80L;
	private static final int MASK_COLOR = 0x60000000;
	private static final int FRAME_COLOR = 0xFF2EB82E;
	private static final int POINT_COLOR = 0xC0FFBD21;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private CameraManager cameraManager;
	private List<ResultPoint> possibleResultPoints = new ArrayList<ResultPoint>();
	private int scannerLine;

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCameraManager(CameraManager cameraManager) {
		this.cameraManager = cameraManager;
	}

	public void drawViewfinder() {
		invalidate();
	}

	public synchronized void addPossibleResultPoint(ResultPoint point) {
		possibleResultPoints.add(point);
		// Keeps at most 20 points, dropping the oldest first.
		if (possibleResultPoints.size() > 20) {
			possibleResultPoints.remove(0);
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Nothing is drawn, and no redraw is scheduled, until a camera manager with a framing
		// rectangle is present.
		if (cameraManager == null) {
			return;
		}
		Rect preview = cameraManager.getFramingRect();
		if (preview == null) {
			return;
		}
		int width = getWidth();
		int height = getHeight();
		// 扫描框按视图大小居中
		int side = Math.min(width, height) * 3 / 4;
		// The side is three quarters of the shorter view edge: for a 1080x1920 view, side is 810,
		// left 135 and top 555.
		int left = (width - side) / 2;
		int top = (height - side) / 2;
		Rect frame = new Rect(left, top, left + side, top + side);
		paint.setColor(MASK_COLOR);
		// Four mask rectangles cover the areas above, left of, right of and below the frame; the
		// +1 offsets reach past its right and bottom edges.
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
		canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
		canvas.drawRect(0, frame.bottom + 1, width, height, paint);
		paint.setColor(FRAME_COLOR);
		canvas.drawRect(frame.left, frame.top, frame.right + 1, frame.top + 2, paint);
		canvas.drawRect(frame.left, frame.top + 2, frame.left + 2, frame.bottom - 1, paint);
		canvas.drawRect(frame.right - 1, frame.top, frame.right + 1, frame.bottom - 1, paint);
		canvas.drawRect(frame.left, frame.bottom - 1, frame.right + 1, frame.bottom + 1, paint);
		// The line moves 5 px per draw and wraps at the frame height; Math.max avoids a modulo by
		// zero for an empty frame.
		scannerLine = (scannerLine + 5) % Math.max(1, frame.height());
		canvas.drawRect(frame.left + 2, frame.top + scannerLine, frame.right - 1, frame.top + scannerLine + 2, paint);
		// Point coordinates belong to the camera framing rect, so they are scaled by the width
		// ratio into the drawn frame.
		float scale = frame.width() / (float) preview.width();
		paint.setColor(POINT_COLOR);
		synchronized (this) {
			for (ResultPoint point : possibleResultPoints) {
				canvas.drawCircle(frame.left + point.getX() * scale, frame.top + point.getY() * scale, 6.0f, paint);
			}
			possibleResultPoints.clear();
		}
		// Only the frame area is invalidated for the next animation step.
		postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
	}
}
