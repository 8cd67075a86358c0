/*
 * Long-press listener from buildPages that flips edit mode, then rebinds with -1 so close buttons
 * follow the new mode while marks stay put.
 */
package com.calbevex.assistivetouch.pink.adapter350;

import android.view.View;

final class ThemeEditToggleListener implements View.OnLongClickListener {
    final MyThemeAdapter adapter;

    ThemeEditToggleListener(MyThemeAdapter adapter2) {
        this.adapter = adapter2;
    }

    @Override
    public final boolean onLongClick(View view) {
        this.adapter.setEditMode(!this.adapter.isEditMode());
        this.adapter.updateSelection(-1);
        return true;
    }
}
