/*
 * Owns one Camera, opened on demand, and tracks whether it is previewing, so repeated start and
 * stop calls do nothing extra. Callers call openDriver(), then startPreview(), then request frames
 * and focus. Each request delivers one result to the given Handler. closeDriver() stops the
 * preview before releasing the camera. Every method that changes state synchronizes on the
 * instance.
 */
package com.dortato.view.widget.zxing.camera;

import android.app.Application;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.dortato.view.widget.zxing.view.ViewfinderView;

import java.io.IOException;

/**
 * 相机管理: 打开/关闭相机, 预览, 单帧回调, 闪光灯, 扫描框
 */
public final class CameraManager {

	private final Application context;
	private Camera camera;
	private boolean previewing;
	private Rect framingRect;
	private ViewfinderView viewfinderView;

	public CameraManager(Application context) {
		this.context = context;
	}

	/** 打开相机, 预览输出到holder */
	public synchronized void openDriver(SurfaceHolder holder, ViewfinderView viewfinderView) throws IOException {
		Camera theCamera = camera;
		if (theCamera == null) {
			// An already open camera is reused; only the preview surface and the viewfinder are
			// replaced.
			theCamera = Camera.open();
			if (theCamera == null) {
				throw new IOException("No camera");
			}
			camera = theCamera;
		}
		this.viewfinderView = viewfinderView;
		theCamera.setPreviewDisplay(holder);
		// Cleared so the scanning area is recomputed from this camera's preview size.
		framingRect = null;
	}

	public synchronized boolean isOpen() {
		return camera != null;
	}

	public synchronized void closeDriver() {
		if (camera != null) {
			stopPreview();
			camera.release();
			camera = null;
			framingRect = null;
		}
	}

	public synchronized void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public synchronized void stopPreview() {
		if (camera != null && previewing) {
			// Drops any pending one-shot callback so no frame arrives after the preview stops.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewing = false;
		}
	}

	/** 请求一帧预览, 由handler以message的what返回(arg1=宽, arg2=高, obj=NV21数据) */
	public synchronized void requestPreviewFrame(final Handler handler, final int message) {
		if (camera != null && previewing) {
			// One-shot: each frame needs a new request.
			camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
				@Override
				public void onPreviewFrame(byte[] data, Camera cam) {
					Camera.Size size = cam.getParameters().getPreviewSize();
					if (handler != null && data != null) {
						handler.obtainMessage(message, size.width, size.height, data).sendToTarget();
					}
				}
			});
		}
	}

	public synchronized void requestAutoFocus(final Handler handler, final int message) {
		if (camera != null && previewing) {
			try {
				camera.autoFocus(new Camera.AutoFocusCallback() {
					@Override
					public void onAutoFocus(boolean success, Camera cam) {
						if (handler != null) {
							// Posts the message 1.5 s after every focus result, whether focus
							// succeeded or not. A handler that requests focus again on that
							// message keeps focusing in a loop.
							handler.sendEmptyMessageDelayed(message, 1500L);
						}
					}
				});
			} catch (RuntimeException re) {
				// 不支持自动对焦的相机
			}
		}
	}

	public synchronized void setTorch(boolean on) {
		if (camera != null) {
			Camera.Parameters parameters = camera.getParameters();
			// FLASH_MODE_TORCH keeps the light on continuously, and FLASH_MODE_OFF turns it off.
			parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
			camera.setParameters(parameters);
		}
	}

	/** 预览帧中的扫描区域(居中的正方形, 短边的3/4) */
	public synchronized Rect getFramingRect() {
		// The area is in preview-frame coordinates and cached until the camera is reopened or
		// closed. A 1280x720 preview gives side 540, left 370 and top 90.
		if (framingRect == null && camera != null) {
			Camera.Size size = camera.getParameters().getPreviewSize();
			int side = Math.min(size.width, size.height) * 3 / 4;
			int left = (size.width - side) / 2;
			int top = (size.height - side) / 2;
			framingRect = new Rect(left, top, left + side, top + side);
		}
		return framingRect;
	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public Application getContext() {
		return context;
	}
}
