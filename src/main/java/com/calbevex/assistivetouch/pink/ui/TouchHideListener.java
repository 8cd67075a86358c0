/*
 * A callback interface whose single method takes and returns nothing.
 */
package com.calbevex.assistivetouch.pink.ui;

/**
 * Told by CleanMasterAnimOldView when its clean animation has finished and the view is hidden.
 */
public interface TouchHideListener {
    void onTouchHide();
}
