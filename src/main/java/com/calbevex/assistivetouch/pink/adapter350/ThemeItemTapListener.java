/*
 * Slot tap listener that MyThemeAdapter.buildPages sets. It does nothing in edit mode; otherwise
 * it hands the theme list, this theme's name and its index to applyTheme on the host
 * MyThemeActivity.
 */
package com.calbevex.assistivetouch.pink.adapter350;

import android.view.View;

import com.calbevex.easytouch.ui350.MyThemeActivity;

final class ThemeItemTapListener implements View.OnClickListener {
    final MyThemeAdapter adapter;
    final int position;
    final String themeName;

    ThemeItemTapListener(MyThemeAdapter adapter2, String themeName2, int position2) {
        this.adapter = adapter2;
        this.themeName = themeName2;
        this.position = position2;
    }

    @Override
    public final void onClick(View view) {
        if (!this.adapter.isEditMode()) {
            ((MyThemeActivity) this.adapter.context).applyTheme(this.adapter.themes, this.themeName, this.position);
        }
    }
}
