/*
 * Pushes the stored system brightness onto a short-lived window so the screen shows the new level
 * right away.
 */
package com.calbevex.easytouch;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * Started after the system brightness is written (DeviceSettings.setScreenBrightness): an
 * invisible window takes the new level, so the screen shows it at once, and closes itself.
 */
public class ScreenBrightUpdateActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 255 is used when the setting cannot be read.
        int brightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The setting runs from 0 to 255, while the window field runs from 0 to 1. A stored 128
        // becomes about 0.5, and 255 becomes 1.
        params.screenBrightness = brightness / 255F;
        getWindow().setAttributes(params);
        // Finished a little later, once the window has applied the level.
        new Handler().postDelayed(new ScreenBrightFinisher(this), 500L);
    }
}
