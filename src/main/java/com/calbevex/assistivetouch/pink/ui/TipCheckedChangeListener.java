/*
 * Saves the inverse of the checkbox state as the theme update flag through ThemeLoader.
 */
package com.calbevex.assistivetouch.pink.ui;

import android.widget.CompoundButton;

import com.calbevex.assistivetouch.pink.app.ThemeLoader;

/**
 * The "don't remind me" box: checked, theme updates are no longer offered for this app version.
 */
final class TipCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final ThemeUpdateDialog dialog;

    TipCheckedChangeListener(ThemeUpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Inverted on purpose: checked saves false and unchecked saves true, so the saved flag is
        // true only while the box is clear.
        ThemeLoader.saveThemeUpdateFlag(dialog.context, !isChecked);
    }
}
