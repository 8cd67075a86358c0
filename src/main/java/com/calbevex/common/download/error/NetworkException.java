/*
 * A checked exception carrying only a message, so callers must catch or declare the lost-network
 * case.
 */
package com.calbevex.common.download.error;

/**
 * @description 网络异常: the network went away before or during a download
 */
public final class NetworkException extends Exception {

    public NetworkException(String message) {
        super(message);
    }
}
