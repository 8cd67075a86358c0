/*
 * Posted to a task's main-thread handler so the download thread can show a short file-not-found
 * toast using the task's context.
 */
package com.calbevex.common.download;

import android.widget.Toast;

final class FileNotFoundToast implements Runnable {
    final DownloadTask task;

    FileNotFoundToast(DownloadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // Must run on the main thread, which is why DownloadTask posts it instead of calling it
        // directly.
        Toast.makeText(
                task.context,
                task.context.getResources().getString(StringResources.fileNotFoundMessage), Toast.LENGTH_SHORT).show();
    }

}
