/*
 * Callback with no arguments, run once the guide has ended.
 */
package com.calbevex.assistivetouch.pink.callback;

/**
 * Called when a guide animation or guide screen has finished.
 */
public interface OnFinishListener {
    void onFinish();
}
