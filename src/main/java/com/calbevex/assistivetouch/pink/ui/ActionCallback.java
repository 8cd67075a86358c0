/*
 * A single-method listener that FloatImageButton calls first thing for every touch event it
 * receives.
 */
package com.calbevex.assistivetouch.pink.ui;

/**
 * Told by the float button whenever the user acts on it (a touch, a drag, a click).
 */
public interface ActionCallback {
    void onAction();
}
