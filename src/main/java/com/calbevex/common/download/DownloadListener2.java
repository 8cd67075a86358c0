/*
 * Defines the callbacks a DownloadTask reports through: repeated progress percentages while bytes
 * arrive, then a finished or error call that ends the task.
 */
package com.calbevex.common.download;

public abstract class DownloadListener2 {
    /**
     * Implement to listen to progress events.
     *
     * @param progress
     *            A integer between 0 and 100 indicating the download progress.
     */
    public abstract void onProgress(int progress);

    /**
     * Implement to listen to finished events
     */
    public abstract void onFinished(DownloadTask task);

    /**
     * Implement to listen to error events
     */
    public abstract void onError(DownloadTask task, Exception e);

}
