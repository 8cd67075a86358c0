/*
 * Names the four ways a coin server call can end, so callers can branch on them.
 */
package com.calbevex.assistivetouch.pink.bean;

/**
 * The outcome of a coin server call: SUCCEED (statusCode 800), UNREGISTER (914, the device is not
 * registered), SERVER_ERROR (no answer or another status), JSON_ERROR (an unreadable answer).
 */
public enum ResponseCode {
    SUCCEED, UNREGISTER, SERVER_ERROR, JSON_ERROR
}
