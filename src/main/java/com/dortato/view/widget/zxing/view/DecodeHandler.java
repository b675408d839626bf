/*
 * Runs barcode scanning as a loop between the main thread and a background decode thread. The
 * constructor builds one MultiFormatReader with its hints, starts the "decode" HandlerThread and
 * the camera preview, and asks for the first frame. Each frame goes to the decode-thread handler,
 * which decodes the framing-rect area and posts decode_succeeded or decode_failed back to this
 * main-thread handler. A failure requests the next frame; a success hands the Result to
 * CaptureActivity and halts the loop until restart_preview arrives. The state field gates
 * autofocus and restarts, and quitSynchronously stops both threads.
 */
package com.dortato.view.widget.zxing.view;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.dortato.R;
import com.dortato.view.activity.qr.CaptureActivity;
import com.dortato.view.widget.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * 扫描主线程的Handler: 启动预览和解码线程, 接收解码结果交给CaptureActivity
 */
public final class DecodeHandler extends Handler {

	/**
	 * PREVIEW while frames are being requested, SUCCESS after a result (and before the first
	 * request), DONE after quitSynchronously.
	 */
	private enum State { PREVIEW, SUCCESS, DONE }

	private final CaptureActivity activity;
	private final CameraManager cameraManager;
	private final HandlerThread decodeThread;
	/**
	 * Runs on decodeThread; it is the only user of the reader built in the constructor.
	 */
	private final Handler decodeHandler;
	private State state;

	public DecodeHandler(CaptureActivity activity, Collection decodeFormats, Map hints, String characterSet,
			CameraManager cameraManager) {
		super(Looper.getMainLooper());
		this.activity = activity;
		this.cameraManager = cameraManager;
		final MultiFormatReader reader = new MultiFormatReader();
		Map<DecodeHintType, Object> decodeHints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		if (hints != null) {
			decodeHints.putAll(hints);
		}
		// A null or empty format collection falls back to QR codes only.
		decodeHints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats == null || decodeFormats.isEmpty()
				? EnumSet.of(BarcodeFormat.QR_CODE) : decodeFormats);
		if (characterSet != null) {
			decodeHints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		// Called on the decode thread while the reader searches a frame; the viewfinder guards its
		// point list with synchronized.
		decodeHints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ResultPointCallback() {
			@Override
			public void foundPossibleResultPoint(ResultPoint point) {
				ViewfinderView view = DecodeHandler.this.activity.getViewfinderView();
				if (view != null) {
					view.addPossibleResultPoint(point);
				}
			}
		});
		reader.setHints(decodeHints);
		decodeThread = new HandlerThread("decode");
		decodeThread.start();
		decodeHandler = new Handler(decodeThread.getLooper()) {
			@Override
			public void handleMessage(Message message) {
				if (message.what == R.id.decode) {
					decode(reader, (byte[]) message.obj, message.arg1, message.arg2);
				} else if (message.what == R.id.quit) {
					// Ending this looper lets decodeThread finish, so the join in
					// quitSynchronously can return.
					Looper.myLooper().quit();
				}
			}
		};
		// Set to SUCCESS only so that restartPreviewAndDecode passes its check and sends the first
		// frame request.
		state = State.SUCCESS;
		cameraManager.startPreview();
		restartPreviewAndDecode();
	}

	/** 解码线程: 在扫描框内解一帧NV21数据 */
	private void decode(MultiFormatReader reader, byte[] data, int width, int height) {
		Result rawResult = null;
		Rect rect = cameraManager.getFramingRect();
		if (rect != null) {
			// Only the framing rectangle of the frame is read; arg1 and arg2 carry the full frame
			// width and height.
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
					rect.width(), rect.height(), false);
			try {
				rawResult = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
			} catch (ReaderException re) {
				// 本帧没有二维码
			} finally {
				// The reader is reset after every frame, whether decoding found a code or not.
				reader.reset();
			}
		}
		if (rawResult != null) {
			// Targeted at this handler, so the result is handled on the main thread.
			Message message = Message.obtain(this, R.id.decode_succeeded, rawResult);
			message.setData(new Bundle());
			message.sendToTarget();
		} else {
			Message.obtain(this, R.id.decode_failed).sendToTarget();
		}
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == R.id.auto_focus) {
			// Autofocus keeps repeating only while previewing; after a success or a quit the cycle
			// ends.
			if (state == State.PREVIEW) {
				cameraManager.requestAutoFocus(this, R.id.auto_focus);
			}
		} else if (message.what == R.id.restart_preview) {
			restartPreviewAndDecode();
		} else if (message.what == R.id.decode_succeeded) {
			state = State.SUCCESS;
			activity.handleDecode((Result) message.obj);
		} else if (message.what == R.id.decode_failed) {
			// 继续请求下一帧
			state = State.PREVIEW;
			// Each failed frame asks for one more frame, which keeps the loop running until a code
			// is found.
			cameraManager.requestPreviewFrame(decodeHandler, R.id.decode);
		}
	}

	public void quitSynchronously() {
		state = State.DONE;
		cameraManager.stopPreview();
		Message.obtain(decodeHandler, R.id.quit).sendToTarget();
		try {
			// Waits at most 500 ms for the decode thread; an interrupt just lets the shutdown
			// continue.
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			// 继续退出
		}
		// Drops results already posted so none reach the activity after quitting.
		removeMessages(R.id.decode_succeeded);
		removeMessages(R.id.decode_failed);
	}

	private void restartPreviewAndDecode() {
		// Guarded so a restart while already previewing does not issue a second frame request.
		if (state == State.SUCCESS) {
			state = State.PREVIEW;
			cameraManager.requestPreviewFrame(decodeHandler, R.id.decode);
			cameraManager.requestAutoFocus(this, R.id.auto_focus);
			activity.drawViewfinder();
		}
	}
}
