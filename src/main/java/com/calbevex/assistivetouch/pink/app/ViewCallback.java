/*
 * Implemented by callers of ViewDrawableCallbackTask, which calls onComplete right after setting
 * the background.
 */
package com.calbevex.assistivetouch.pink.app;

/**
 * Called on the main thread once a theme drawable has been set on its view.
 */
public interface ViewCallback {
    void onComplete();
}
