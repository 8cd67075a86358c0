/*
 * A plain holder for one server answer, filled through its setters. The message can be set but has
 * no getter here.
 */
package com.calbevex.assistivetouch.pink.bean;

/**
 * The answer of a coin server call (GoldApi): its code, the server's message and the device's
 * coin total.
 */
public class ApiResult {

    private ResponseCode code;
    private String message;
    private int coins;

    public ResponseCode getCode() {
        return code;
    }

    public void setCode(ResponseCode code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }
}
