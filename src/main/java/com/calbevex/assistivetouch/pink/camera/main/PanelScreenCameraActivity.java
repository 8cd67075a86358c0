/*
 * onCreate builds the handler through the overridable createHandler before making CameraCore with
 * it, so a subclass changes message handling without touching the camera. Camera open and release
 * are paired with resume and pause. onDestroy drops every pending message so that none is handled
 * after the activity is gone.
 */
package com.calbevex.assistivetouch.pink.camera.main;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.calbevex.assistivetouch.pinkbggfdersesc.R;

/**
 * The mini camera in a window over the panel's place (a dialog-styled activity). The screen stays on for two minutes (message 2 ends it); the camera is opened on resume
 * and released on pause; back closes it with the zoom animation and reopens the float dialog
 * (message 100).
 */
public class PanelScreenCameraActivity extends Activity {
    private static final long KEEP_SCREEN_ON_TIME = 120000L;

    CameraCore cameraHelper;
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.mini_camera);
        // Must run before CameraCore is made, because CameraCore receives this handler.
        handler = createHandler();
        cameraHelper = new CameraCore(this, handler);
        handler.sendEmptyMessageDelayed(2, KEEP_SCREEN_ON_TIME);
    }

    /**
     * Subclass hook called once from onCreate, before cameraHelper exists, so an override must not
     * use cameraHelper.
     */
    Handler createHandler() {
        return new PanelScreenHandler(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraHelper.open();
    }

    @Override
    protected void onPause() {
        // Released before super.onPause, so the camera is free again as soon as this activity
        // leaves the front.
        cameraHelper.release();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not finish the activity here; the handler's message
        // 100 does the closing.
        handler.sendEmptyMessage(100);
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending message, including the delayed message 2, so none
        // arrives after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
