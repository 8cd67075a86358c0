/*
 * Turns the download worker's numbered messages into changes to the dialog, on the thread that
 * owns the handler's looper.
 */
package com.calbevex.assistivetouch.pink.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.calbevex.assistivetouch.pinkbggfdersesc.R;

/**
 * The update download's steps, on the main thread: 0 started and 1 progress redraw the progress
 * view, 2 done installs the package, 3 failed says so.
 */
final class UpdateDialogHandler extends Handler {
    /**
     * The dialog whose progress view, file path and context each message acts on.
     */
    final UpdateDialog dialog;

    /**
     * Handler's implicit no-argument super constructor binds to the creating thread's looper, so
     * this must be built on the main thread for the dismiss, redraw and toast calls to run there.
     */
    UpdateDialogHandler(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
            case 1:
                dialog.updateProgressView();
                break;
            case 2:
                // The order is fixed: mark the download as done, close the dialog, then start the
                // installer on the file at filePath.
                UpdateDialog.markDownloaded(dialog);
                dialog.dismiss();
                UpdateDialog.installApk(dialog, dialog.filePath);
                break;
            case 3:
                dialog.dismiss();
                Toast.makeText(dialog.context, R.string.error_network_not_available, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
