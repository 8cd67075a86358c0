/*
 * Ends a theme update run from the stop question: it marks the ThemeUpdateDialog stopped, closes
 * the question, then calls notifyStop.
 */
package com.calbevex.assistivetouch.pink.ui;

import android.app.AlertDialog;
import android.view.View;

/**
 * "Stop" in the stop-download question: the download loop ends after the current file and the
 * update dialog closes.
 */
final class ThemeUpdateStopConfirmListener implements View.OnClickListener {
    final ThemeUpdateDialog dialog;
    final AlertDialog alertDialog;

    ThemeUpdateStopConfirmListener(ThemeUpdateDialog dialog, AlertDialog alertDialog) {
        this.dialog = dialog;
        this.alertDialog = alertDialog;
    }

    @Override
    public final void onClick(View v) {
        // The stopped mark is set first, so it is already in place when notifyStop runs.
        ThemeUpdateDialog.markStopped(dialog);
        alertDialog.dismiss();
        ThemeUpdateDialog.notifyStop(dialog);
    }
}
