package com.calbevex.easytouch;

import android.content.Context;

import com.calbevex.simpletools.common.c.SettingsStore;

/**
 * The end of a drag of the float button: its parked position is stored where the position
 * broadcast stores it, and the auto-hide countdown starts again.
 */
public final class FloatDragListener {
    final Context context;
    final EasyTouchService service;

    FloatDragListener(Context context, EasyTouchService service) {
        this.context = context;
        this.service = service;
    }

    public final void onDragEnd(int x, int y) {
        SettingsStore.putInt("float_button_x", x);
        SettingsStore.putInt("float_button_y", y);
        service.resetAutoHideTimer();
    }
}
