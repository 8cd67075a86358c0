/*
 * Callback run after each completed step of the boot guide.
 */
package com.calbevex.assistivetouch.pink.callback;

/**
 * Called when the user has done one step of the boot guide.
 */
public interface StepCallback {
    void onStepDone();
}
