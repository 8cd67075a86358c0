/*
 * Dismisses only the stop question, leaving the update dialog and its download running.
 */
package com.calbevex.assistivetouch.pink.ui;

import android.app.AlertDialog;
import android.view.View;

/**
 * "Go on" in the stop-download question: only the question closes.
 */
final class ThemeUpdateStopCancelListener implements View.OnClickListener {
    final ThemeUpdateDialog dialog;
    final AlertDialog alertDialog;

    ThemeUpdateStopCancelListener(ThemeUpdateDialog dialog, AlertDialog alertDialog) {
        this.dialog = dialog;
        this.alertDialog = alertDialog;
    }

    @Override
    public final void onClick(View v) {
        // Nothing else changes, so the download loop carries on.
        alertDialog.dismiss();
    }
}
