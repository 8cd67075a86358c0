/*
 * Works as a trampoline with no view of its own. launch starts it with type in the intent, and
 * onCreate opens the system chooser with a plain-text message. onActivityResult then decides on
 * the reward and always finishes. The type extra is read back from the starting intent only when
 * the result arrives.
 */
package com.calbevex.assistivetouch.pink.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calbevex.assistivetouch.pink.app.ScoreSyncManager;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;

/**
 * Shares the app with friends: the app's name and its store link go to the share target the user
 * picks (the messaging app's entry point stands here; its SDK is not part of this build). type
 * says where the share started: 1 the get-coins screen, 2 the about screen. When the share answers
 * done, a share from the get-coins screen earns its coins on the coin server (ScoreSyncManager).
 */
public class WXEntryActivity extends Activity {
    private static final String EXTRA_TYPE = "type";
    private static final int REQUEST_SHARE = 1;

    public static void launch(Context context, int type) {
        Intent intent = new Intent(context, WXEntryActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        // Needed because callers may pass a non-activity context such as the service.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * An alias of launch, with the same arguments and effect.
     */
    public static void shareApp(Context context, int type) {
        launch(context, type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built from the installed package name, so the link follows whatever application id the
        // build carries.
        String link = "https://play.google.com/store/apps/details?id=" + getPackageName();
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_app_text, getString(R.string.app_name), link));
        // Started for a result so the reward can depend on how the chooser ended; about_share
        // titles the chooser.
        startActivityForResult(Intent.createChooser(send, getString(R.string.about_share)), REQUEST_SHARE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coins only for RESULT_OK from this request with type 1; a missing extra reads as 0 and
        // earns nothing.
        if (requestCode == REQUEST_SHARE && resultCode == RESULT_OK && getIntent().getIntExtra(EXTRA_TYPE, 0) == 1) {
            // Uses the application context because this activity finishes right after; null and
            // the reason "share" go to startRegister as given.
            new ScoreSyncManager(getApplicationContext()).startRegister(null, "share");
        }
        // Finishes on every result, rewarded or not, so the activity never stays behind the share.
        finish();
    }
}
