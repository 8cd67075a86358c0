/*
 * Checked exception that signals a failed download, with or without a detail message.
 */
package com.calbevex.common.download.error;

/**
 * @description 下载失败异常
 */
public final class DownloadFailedException extends Exception {

    public DownloadFailedException() {
    }

    public DownloadFailedException(String message) {
        super(message);
    }
}
