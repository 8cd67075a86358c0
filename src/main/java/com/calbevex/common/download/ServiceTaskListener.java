/*
 * Bridges one DownloadTask's callbacks to the intents given at start. Progress is broadcast only
 * when the percentage changes. On finish, the archive goes to an UnzipThread if a finish intent
 * exists; otherwise the task is removed. Errors are logged to analytics, sent with the exception
 * attached, and the task is removed. Whenever the queue empties, the service stops itself.
 */
package com.calbevex.common.download;

import android.content.Intent;

import com.analytics.agent.EventTracker;
import com.analytics.action.ActionLogger;

final class ServiceTaskListener extends DownloadListener2 {

    final DownloadService service;
    final Intent startIntent;
    final int startType;
    final Intent progressIntent;
    final int progressType;
    final Intent finishedIntent;
    final int finishedType;
    final Intent errorIntent;
    final int errorType;
    /**
     * Starts at -1 so the first report, even 0, is always sent.
     */
    int lastProgress;

    ServiceTaskListener(DownloadService downloadService,
            Intent startIntent, int startType, Intent progressIntent,
            int progressType, Intent finishedIntent,
            int finishedType, Intent errorIntent, int errorType) {
        super();
        lastProgress = -1;
        this.service = downloadService;
        this.startIntent = startIntent;
        this.startType = startType;
        this.progressIntent = progressIntent;
        this.progressType = progressType;
        this.finishedIntent = finishedIntent;
        this.finishedType = finishedType;
        this.errorIntent = errorIntent;
        this.errorType = errorType;
    }

    @Override
    public final void onProgress(int progress) {
        // Chunks often repeat the same percentage; only changes are sent. The same intent object
        // is reused, its progress extra overwritten on each send.
        if (this.progressIntent != null && this.lastProgress != progress) {
            this.lastProgress = progress;
            this.progressIntent.putExtra("progress", progress);
            this.service.dispatchIntent(this.progressType, progressIntent);
        }
    }

    @Override
    public final void onFinished(DownloadTask task) {
        // With a finish intent the task stays queued until UnzipThread extracts the archive,
        // dispatches the intent and removes it; without one it is removed at once.
        if (this.finishedIntent != null) {
            this.service.startDownload(task, task.getBasePath(), task
                    .getPackageName(), this.finishedType,
                    this.finishedIntent);
        } else {
            this.service.downloadQueue.removeTask(task);
            if (this.service.downloadQueue.getTaskCount() <= 0)
                this.service.stopSelf();
        }
    }

    @Override
    public final void onError(DownloadTask task, Exception exception) {
        // Every error is recorded to analytics before any listener is told, even when no error
        // intent was supplied.
        EventTracker.record(this.service.getApplicationContext(), exception);
        ActionLogger.log(this.service.getApplicationContext(), exception
                .getMessage());
        if (this.errorIntent != null) {
            // The exception travels as a serializable extra on the reused error intent.
            this.errorIntent.putExtra("exception", exception);
            this.service.dispatchIntent(this.errorType, this.errorIntent);
        }
        // Removing the failed task and stopping on an empty queue mirrors the finish path, so the
        // service ends after its last task.
        this.service.downloadQueue.removeTask(task);
        if (this.service.downloadQueue.getTaskCount() <= 0)
            this.service.stopSelf();
    }
}
