/*
 * Dismisses the dialog on the Home key for as long as it is started. onStart registers a receiver
 * for the close-system-dialogs broadcast, and onStop unregisters it. A flag keeps those two calls
 * paired across repeated starts and stops.
 */
package com.calbevex.assistivetouch.pink.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * A dialog that closes itself when the user presses the Home key: while it is shown it listens to
 * the system's close-dialogs broadcast and dismisses on the "homekey" reason.
 */
public class ListenHomeDialog extends Dialog {
    private final BroadcastReceiver homeKeyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any other reason on the same action leaves the dialog open.
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
                    && "homekey".equals(intent.getStringExtra("reason"))) {
                dismiss();
            }
        }
    };
    /**
     * True from registration in onStart until removal in onStop, so the receiver is never
     * registered twice and never unregistered while unregistered, which would throw.
     */
    private boolean receiverRegistered;

    public ListenHomeDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!receiverRegistered) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            // API 33 added the overload with an export flag, and this path passes
            // RECEIVER_EXPORTED; older releases take the two-argument form.
            if (Build.VERSION.SDK_INT >= 33) {
                getContext().registerReceiver(homeKeyReceiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                getContext().registerReceiver(homeKeyReceiver, filter);
            }
            receiverRegistered = true;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (receiverRegistered) {
            getContext().unregisterReceiver(homeKeyReceiver);
            receiverRegistered = false;
        }
    }
}
