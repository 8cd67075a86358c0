/*
 * Writes the drop point to the shared SettingsStore keys as given, in whatever coordinates
 * FloatImageButton reports. Removing handler message 8 at drag start and resetAutoHideTimer at the
 * end bracket the drag.
 */
package com.calbevex.easytouch;

import android.content.Context;

import com.calbevex.assistivetouch.pink.ui.FloatImageButton;
import com.calbevex.simpletools.common.c.SettingsStore;

/**
 * Drags of the float button: no fading during the drag; at its end the parked position is stored
 * where the position broadcast stores it, and the auto-hide countdown starts again.
 */
final class FloatDragListener implements FloatImageButton.DragListener {
    final Context context;
    final EasyTouchService service;

    FloatDragListener(Context context, EasyTouchService service) {
        this.context = context;
        this.service = service;
    }

    /** The button does not fade while it is dragged. */
    @Override
    public final void onDragStart() {
        service.handler.removeMessages(8);
    }

    @Override
    public final void onDragEnd(int x, int y) {
        SettingsStore.putInt("float_button_x", x);
        SettingsStore.putInt("float_button_y", y);
        // Restarting the countdown only after the drop means a long drag never lets the button
        // fade mid-move.
        service.resetAutoHideTimer();
    }
}
