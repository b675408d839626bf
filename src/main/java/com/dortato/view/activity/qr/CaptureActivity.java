/*
 * Scans a QR code with the camera and returns its decoded text to the caller. onResume builds a
 * fresh CameraManager and then takes one of two paths: it opens the camera at once when the
 * preview surface survived a pause, or it waits for surfaceCreated. Both paths meet in
 * initCamera2, which opens the driver and starts a DecodeHandler. onPause tears this down, and the
 * hasSurface flag, shared by the surface callbacks and the lifecycle methods, decides which path
 * runs. A successful decode ends in handleDecode, which hands the text back under "RESULT" with
 * RESULT_OK and finishes.
 */
package com.dortato.view.activity.qr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.dortato.R;
import com.dortato.view.widget.zxing.camera.CameraManager;
import com.dortato.view.widget.zxing.view.DecodeHandler;
import com.dortato.view.widget.zxing.view.InactivityTimer;
import com.dortato.view.widget.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.Collection;
import java.util.Map;

/**
 * 二维码扫描Activity
 */
public final class CaptureActivity extends Activity implements SurfaceHolder.Callback {

    private static final String TAG = CaptureActivity.class.getSimpleName();
    /**
     * True between surfaceCreated and surfaceDestroyed. onResume and onPause read it to choose
     * between opening the camera directly and waiting on the holder callback.
     */
    private boolean hasSurface;
    private InactivityTimer inactivityTimer;
    private String characterSet;
    private Collection decodeFormats;
    private Map decodeHints;
    private TextView statusView;
    private TextView backButton;
    private TextView titleView;
    /**
     * Tracks the torch so changeLightStatus can toggle it. It is reset in onPause, where the
     * camera is closed, so the first toggle after a resume asks for the torch on.
     */
    private boolean flashOn = false;
    
    private ViewfinderView viewfinderView;
    private CameraManager cameraManager;
    /**
     * Null until initCamera2 succeeds, and null again after onPause. It stays null when opening
     * the camera fails, so getHandler can return null.
     */
    private DecodeHandler captureHandler;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on while the scanner is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.qr_capture);
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        
        backButton = (TextView)findViewById(R.id.btn_back);
        titleView = (TextView)findViewById(R.id.title);
        backButton.setOnClickListener(new CaptureFinishListener(this));
        titleView.setText(R.string.scan_tip01);
    }

    @Override
    protected final void onResume() {
        super.onResume();

        // A new manager is built on every resume, because onPause closes the driver of the
        // previous one.
        cameraManager = new CameraManager(getApplication());

        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        viewfinderView.setCameraManager(cameraManager);

        statusView = (TextView) findViewById(R.id.status_view);

        // Cleared so that initCamera2 builds a new DecodeHandler bound to the new camera manager.
        captureHandler = null;

        statusView.setText(R.string.scan_tip02);
        statusView.setVisibility(View.VISIBLE);
        viewfinderView.setVisibility(View.VISIBLE);

        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera2(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the camera.
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        inactivityTimer.onResume();
        
    }

    @Override
    protected final void onPause() {
        
        // 恢复闪光灯状态
        flashOn = false;
        if (captureHandler != null) {
            // Decoding is shut down before closeDriver below, so the handler is stopped ahead of
            // the camera it reads from.
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        cameraManager.closeDriver();
        inactivityTimer.onPause();
        // Without a surface, the callback added in onResume is still registered. Removing it keeps
        // a later surfaceCreated from opening the camera while the activity is paused.
        if (!hasSurface) {
            SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
        super.onPause();
        
    }

    @Override
    protected final void onDestroy() {
        inactivityTimer.shutdown();
        super.onDestroy();
        
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        
        switch (keyCode) {
        case KeyEvent.KEYCODE_CAMERA:
            // Handle these events so they don't launch the Camera app
            return true;
        }
        return super.onKeyDown(keyCode, event);
        
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}
    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so that the next onResume registers the callback again instead of opening the
        // camera on a destroyed surface.
        hasSurface = false;
    }
    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        // A null holder is only logged here; initCamera2 then throws IllegalStateException for it.
        if (holder == null) {
            Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // Guards against a second open when the callback fires after onResume has already opened
        // the camera.
        if (!hasSurface) {
            hasSurface = true;
            initCamera2(holder);
        }
    }

    private void initCamera2(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // A call while the camera is already open is ignored with a warning, as happens when a
        // late surface callback arrives.
        if (cameraManager.isOpen()) {
            Log.w(TAG, "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder, viewfinderView);
            // The handler is created at most once per resume, because onResume and onPause both
            // reset it to null.
            if (captureHandler == null) {
                captureHandler = new DecodeHandler(this, decodeFormats, decodeHints, characterSet, cameraManager);
            }
            
        } catch (IOException ioe) {
            // Camera failures are logged and shown in the status view; the handler then stays null
            // and no decoding runs.
            Log.w(TAG, ioe);
            statusView.setText(R.string.camera_unavailable);
        } catch (RuntimeException e) {
            Log.w(TAG, "Unexpected error initializing camera", e);
            statusView.setText(R.string.camera_unavailable);
        }
    }

    /** 获取相机. */
    public final CameraManager getCameraManager() {
        return cameraManager;
    }

    /**
     * 获取扫描处理类.
     * @return  处理句柄.
     */
    public final Handler getHandler() {
        return captureHandler;
    }

    public final ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Logs the decoded text, raw bytes, format, metadata and timestamp, but returns only the text
     * to the caller under key "RESULT" with RESULT_OK, then closes the scanner. A null result
     * throws IllegalArgumentException.
     */
    public final void handleDecode(Result rawResult) {
        
        if (rawResult == null) {
            throw new IllegalArgumentException("Argument "
                    + "'rawResult' must not be null!");
        }
        String recode = rawResult.getText();
        Log.d(TAG, recode);
        byte[] tp = rawResult.getRawBytes();
        Log.d(TAG, tp + "");
        BarcodeFormat type = rawResult.getBarcodeFormat();
        Log.d(TAG, type + "");
        Map map = rawResult.getResultMetadata();
        Log.d(TAG, map + "");
        long tt = rawResult.getTimestamp();
        Log.d(TAG, tt + "");
        
        Intent resultIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("RESULT", recode);
        resultIntent.putExtras(bundle);
        setResult(RESULT_OK, resultIntent);
        this.finish();
        
    }

    public final void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    /** 闪关灯打开关闭 */
    public final void changeLightStatus(View view) {
        // Sets the torch to the opposite of flashOn and then flips the flag, so repeated clicks
        // alternate between on and off.
        if (flashOn) {
            cameraManager.setTorch(false);
        } else {
            cameraManager.setTorch(true);
        }
        flashOn = !flashOn;
    }
    
}
