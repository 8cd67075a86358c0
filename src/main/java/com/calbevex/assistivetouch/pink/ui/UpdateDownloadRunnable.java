/*
 * A Runnable handed to a background thread; its only work is UpdateDialog.downloadApk for the
 * given dialog.
 */
package com.calbevex.assistivetouch.pink.ui;

/**
 * Runs the update download off the main thread.
 */
final class UpdateDownloadRunnable implements Runnable {
    final UpdateDialog dialog;

    UpdateDownloadRunnable(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        UpdateDialog.downloadApk(dialog);
    }
}
