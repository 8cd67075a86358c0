package com.calbevex.assistivetouch.pink.wxapi;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.calbevex.assistivetouch.pink.app.ScoreSyncManager;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;

/**
 * Shares the app with friends: the app's name and its store link go to the share target the user
 * picks (the messaging app's entry point stands here; its SDK is not part of this build). type
 * says where the share started: 1 the get-coins screen, 2 the about screen. A share from the
 * get-coins screen earns its coins on the coin server (ScoreSyncManager) once it is done: share
 * targets give no result of their own, so from Android 5.1 the chooser's word that a target was
 * picked tells it; before that, only a target that answers OK does.
 */
public class WXEntryActivity extends Activity {
    private static final String EXTRA_TYPE = "type";
    private static final int REQUEST_SHARE = 1;
    private static final String ACTION_TARGET_CHOSEN = WXEntryActivity.class.getName() + ".TARGET_CHOSEN";

    private final BroadcastReceiver chosenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            earnShareCoins();
        }
    };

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
        Intent chooser = Intent.createChooser(send, getString(R.string.about_share));
        if (Build.VERSION.SDK_INT >= 22) {
            IntentFilter filter = new IntentFilter(ACTION_TARGET_CHOSEN);
            if (Build.VERSION.SDK_INT >= 33) {
                registerReceiver(chosenReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(chosenReceiver, filter, getPackageName() + ".permission.INTERNAL_BROADCAST", null);
            }
            PendingIntent chosen = PendingIntent.getBroadcast(this, 0, new Intent(ACTION_TARGET_CHOSEN).setPackage(getPackageName()),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            chooser = Intent.createChooser(send, getString(R.string.about_share), chosen.getIntentSender());
        }
        startActivityForResult(chooser, REQUEST_SHARE);
    }

    private void earnShareCoins() {
        if (getIntent().getIntExtra(EXTRA_TYPE, 0) == 1) {
            new ScoreSyncManager(getApplicationContext()).startRegister(null, "share");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SHARE && resultCode == RESULT_OK && Build.VERSION.SDK_INT < 22) {
            earnShareCoins();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        if (Build.VERSION.SDK_INT >= 22) {
            unregisterReceiver(chosenReceiver);
        }
        super.onDestroy();
    }
}
