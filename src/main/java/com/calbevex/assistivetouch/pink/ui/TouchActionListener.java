/*
 * A callback interface whose single method takes and returns nothing.
 */
package com.calbevex.assistivetouch.pink.ui;

/**
 * Told by CleanMasterAnimNewView when its clean animation has finished.
 */
public interface TouchActionListener {
    void onTouchAction();
}
