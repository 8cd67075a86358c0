package com.calbevex.common.download.error;

/**
 * @description 下载异常
 */
public final class DownloadException extends Exception {
}
