/*
 * Posted to a task's main-thread handler so the download thread can show a short socket-timeout
 * toast using the task's context.
 */
package com.calbevex.common.download;

import android.widget.Toast;

final class SocketTimeoutToast implements Runnable {
    final DownloadTask task;

    SocketTimeoutToast(DownloadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // Builds and shows the toast on the UI thread, where the task's handler runs posted
        // runnables.
        Toast.makeText(
                task.context,
                task.context.getResources().getString(StringResources.socketTimeoutMessage), Toast.LENGTH_SHORT).show();
    }

}
