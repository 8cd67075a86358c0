package com.calbevex.easytouch;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * The screen light: a white full screen at full brightness that keeps the screen on. The
 * settings tile sends "ExitApp" to close it; a tap on the light closes it too.
 */
public class ScreenLightActivity extends Activity implements View.OnClickListener {
    private ScreenLightFinishReceiver finishReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.screenBrightness = 1.0F;
        getWindow().setAttributes(params);
        View light = new View(this);
        light.setBackgroundColor(Color.WHITE);
        light.setOnClickListener(this);
        setContentView(light);
        finishReceiver = new ScreenLightFinishReceiver(this);
        // "ExitApp" comes from this app's own service.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(finishReceiver, new IntentFilter("ExitApp"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(finishReceiver, new IntentFilter("ExitApp"));
        }
    }

    @Override
    public void onClick(View view) {
        view.post(new ScreenBrightFinisher(this));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(finishReceiver);
        super.onDestroy();
    }
}
