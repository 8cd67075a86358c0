/*
 * A start with finish=false brings the screen up and leaves it open. A later start with
 * finish=true reaches the same instance through onNewIntent, or a new one through onCreate, and
 * closes it without a transition.
 */
package com.calbevex.assistivetouch.pink.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * An empty, transparent screen the service brings up for a moment after a panel action, on ROMs
 * that need an activity of the app in front (blank mode); it is brought up again with finish=true
 * a second later, which closes it.
 */
public class BlankActivity extends Activity {
    private static final String EXTRA_FINISH = "finish";

    public static void start(Context context, boolean finish) {
        Intent intent = new Intent(context, BlankActivity.class);
        intent.putExtra(EXTRA_FINISH, finish);
        // SINGLE_TOP makes the closing start reach onNewIntent of the open instance instead of
        // stacking a second screen; NEW_TASK allows a start from the service's context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    /**
     * The same as start, under a second name.
     */
    public static void launch(Context context, boolean finish) {
        start(context, finish);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finishIfAsked(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Both entry points share one check, so a finishing intent closes the screen whichever way
        // it arrives.
        finishIfAsked(intent);
    }

    private void finishIfAsked(Intent intent) {
        if (intent != null && intent.getBooleanExtra(EXTRA_FINISH, false)) {
            finish();
            // Zero resources for both transitions make the close show no animation.
            overridePendingTransition(0, 0);
        }
    }
}
