/*
 * Keeps a white full screen lit at maximum brightness until it is destroyed or a broadcast tells
 * it to close.
 */
package com.calbevex.easytouch;

import android.app.Activity;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

/**
 * The screen light: a white full screen at full brightness that keeps the screen on. The
 * settings tile sends "ExitApp" to close it.
 */
public class ScreenLightActivity extends Activity {
    /**
     * Kept so that onDestroy unregisters the same receiver instance that onCreate registered.
     */
    private ScreenLightFinishReceiver finishReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // 1.0 overrides the system level only for this window. The stored system brightness is
        // left as it was.
        params.screenBrightness = 1.0F;
        getWindow().setAttributes(params);
        View light = new View(this);
        light.setBackgroundColor(Color.WHITE);
        setContentView(light);
        finishReceiver = new ScreenLightFinishReceiver(this);
        registerReceiver(finishReceiver, new IntentFilter("ExitApp"));
    }

    @Override
    protected void onDestroy() {
        // Every create registers one receiver, so every destroy must remove it or the activity
        // leaks.
        unregisterReceiver(finishReceiver);
        super.onDestroy();
    }
}
