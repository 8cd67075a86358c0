/*
 * When run, calls ThemeUpdateDialog.downloadThemes with the given dialog, so the downloads run on
 * whatever thread runs this.
 */
package com.calbevex.assistivetouch.pink.ui;

/**
 * Runs the theme updates' downloads off the main thread.
 */
final class ThemeUpdateDownloadRunnable implements Runnable {
    final ThemeUpdateDialog dialog;

    ThemeUpdateDownloadRunnable(ThemeUpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        ThemeUpdateDialog.downloadThemes(dialog);
    }
}
