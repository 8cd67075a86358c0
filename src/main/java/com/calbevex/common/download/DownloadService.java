/*
 * Runs downloads as an Android started service. Each start command's extras give a URL, a target
 * folder and name, and intents to send on progress, finish and error. onStart turns those extras
 * into a DownloadTask with a ServiceTaskListener, which converts task callbacks into dispatched
 * intents, and adds the task to the shared queue, which starts its thread. When a finish intent is
 * present, the archive is extracted on an UnzipThread before that intent goes out. Whichever path
 * ends a task removes it from the queue and stops the service once the queue is empty.
 */
package com.calbevex.common.download;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;

public class DownloadService extends Service {
    /**
     * Package-private because ServiceTaskListener and UnzipThread remove finished tasks from it
     * directly.
     */
    DownloadQueue downloadQueue;

    public DownloadService() {
        super();
        downloadQueue = new DownloadQueue();
    }

    /**
     * Builds the start intent onStart expects; the extra keys here must match the ones read there
     * exactly.
     */
    public static Intent buildIntent(Context context, String url,
            String basePath, String packageName, Intent listenIntentOnFinished,
            Intent listenIntentOnError, Intent listenIntentOnProgress) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("url", url);
        intent.putExtra("base_path", basePath);
        intent.putExtra("packagename", packageName);
        intent.putExtra("data", (Bundle) null);
        // Start type 0 with a null intent means dispatchIntent would do nothing for a start event.
        intent.putExtra("on_start_intent_type", 0);
        intent.putExtra("on_start_intent", (Parcelable) null);
        // Finish, error and progress listeners are always sent as broadcasts (type 3).
        intent.putExtra("on_finished_intent_type", 3);
        intent.putExtra("on_finished_intent", listenIntentOnFinished);
        intent.putExtra("on_error_intent_type", 3);
        intent.putExtra("on_error_intent", listenIntentOnError);
        intent.putExtra("on_progress_intent_type", 3);
        intent.putExtra("on_progress_intent", listenIntentOnProgress);
        return intent;
    }

    /**
     * Delivers the intent as an activity (1), a service (2) or a broadcast (3).
     */
    public final void dispatchIntent(int type, Intent intent) {
        // Any other type, including the default 0, falls through without sending. Delivery
        // exceptions are printed and swallowed so a failing listener never stops a download
        // thread.
        try {
            if (type == 1)
                startActivity(intent);
            else if (type == 2)
                startService(intent);
            else if (type == 3) {
                sendBroadcast(intent);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Despite the name, it only starts extraction of an already downloaded archive on a new thread
     * and returns at once; the intent is dispatched by that thread after a successful unzip.
     */
    public final void startDownload(DownloadTask task, String basePath,
            String packageName, int intentType, Intent intent) {
        UnzipThread unzipThread = new UnzipThread(this, basePath,
                packageName, intentType, intent, task);
        unzipThread.start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, never bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onStart(Intent intent, int flag) {
        super.onStart(intent, flag);
        // A restarted service can receive a null intent; with no extras there is nothing to
        // download.
        if (intent == null) {
            return;
        }
        String url = intent.getStringExtra("url");
        String basePath = intent.getStringExtra("base_path");
        String packageName = intent.getStringExtra("packagename");
        Bundle data = intent.getBundleExtra("data");
        // Missing type extras default to 0, which dispatchIntent ignores, so absent listeners cost
        // nothing.
        int onStartIntentType = intent.getIntExtra("on_start_intent_type", 0);
        Intent onStartIntent = (Intent) intent
                .getParcelableExtra("on_start_intent");
        int onFinishedIntentType = intent.getIntExtra(
                "on_finished_intent_type", 0);
        Intent onFinishedIntent = (Intent) intent
                .getParcelableExtra("on_finished_intent");
        int onErrorIntentType = intent.getIntExtra("on_error_intent_type", 0);
        Intent onErrorIntent = (Intent) intent
                .getParcelableExtra("on_error_intent");
        int onProgressIntentType = intent.getIntExtra(
                "on_progress_intent_type", 0);
        Intent onProgressIntent = (Intent) intent
                .getParcelableExtra("on_progress_intent");
        // The task holds the application context, which it uses for network checks and toasts from
        // its own thread.
        DownloadTask downloadTask = new DownloadTask(this
                .getApplicationContext(), url, basePath, packageName, data,
                new ServiceTaskListener(this, onStartIntent, onStartIntentType,
                        onProgressIntent, onProgressIntentType,
                        onFinishedIntent, onFinishedIntentType,
                        onErrorIntent, onErrorIntentType));

        StringBuilder log = (new StringBuilder()).append("receive task:")
                .append(downloadTask);
        // Queuing also starts the task's thread, so the download begins here.
        this.downloadQueue.addTask(downloadTask);
    }

}
