package com.calbevex.assistivetouch.pink.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calbevex.assistivetouch.pinkbggfdersesc.R;

/**
 * Shares the app with friends: the app's name and its store link go to the share target the user
 * picks (the messaging app's entry point stands here; its SDK is not part of this build). type
 * says where the share started: 1 the get-coins screen, 2 the about screen.
 */
public class WXEntryActivity extends Activity {
    private static final String EXTRA_TYPE = "type";

    public static void launch(Context context, int type) {
        Intent intent = new Intent(context, WXEntryActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void shareApp(Context context, int type) {
        launch(context, type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String link = "https://play.google.com/store/apps/details?id=" + getPackageName();
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_app_text, getString(R.string.app_name), link));
        startActivity(Intent.createChooser(send, getString(R.string.about_share)));
        finish();
    }
}
