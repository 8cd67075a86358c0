/*
 * Extracts a finished download in the background. It waits until basePath + packageName + ".zip"
 * exists, then unzips it into basePath. On success it asks the service to dispatch the stored
 * intent, drops the task from the queue, and stops the service once the queue is empty. On failure
 * it reports through the task's listener and leaves the task queued.
 */
package com.calbevex.common.download;

import android.content.Intent;

import com.calbevex.common.download.zip.ZipUtils;

import java.io.File;
import java.util.zip.ZipException;

final class UnzipThread extends Thread {
    final DownloadService service;
    final String basePath;
    final String packageName;
    final int intentType;
    final Intent intent;
    final DownloadTask task;

    UnzipThread(DownloadService downloadService, String basePath,
            String packageName, int intentType, Intent intent,
            DownloadTask task) {
        super();
        this.service = downloadService;
        this.basePath = basePath;
        this.packageName = packageName;
        this.intentType = intentType;
        this.intent = intent;
        this.task = task;
    }

    @Override
    public final void run() {
        super.run();

        // Built the same way as the path DownloadTask writes its final archive to.
        String zipPath = basePath + packageName + ".zip";
        String unzipPath = basePath + packageName;

        File unzipFile = new File(unzipPath);
        File zipFile = new File(zipPath);

        // wait until the downloaded archive is in place
        while (!zipFile.exists()) {
            try {
                Thread.sleep(200L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        boolean unzipSuccess = true;
        try {
            // Extracts into basePath itself, not into the per-package directory built above.
            ZipUtils.unzip(zipFile,basePath);
        } catch (ZipException e) {
            e.printStackTrace();
            unzipSuccess = false;
            this.task.listener.onError(this.task, e);
        } catch (Exception e) {
            e.printStackTrace();
            unzipSuccess = false;
            this.task.listener.onError(this.task, e);
        }
        if (unzipSuccess) {
            this.service.dispatchIntent(this.intentType, this.intent);
            this.service.downloadQueue.removeTask(this.task);
            // Stops the service only when no queued tasks remain, so other pending downloads keep
            // it alive.
            if (this.service.downloadQueue.getTaskCount() <= 0)
                this.service.stopSelf();
        }
    }
}
