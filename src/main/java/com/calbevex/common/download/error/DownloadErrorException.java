/*
 * Checked exception for file download errors, with or without a detail message.
 */
package com.calbevex.common.download.error;

/**
 * @description 文件下载错误类
 */
public final class DownloadErrorException extends Exception {
    public DownloadErrorException() {
    }

    public DownloadErrorException(String message) {
        super(message);
    }
}
