/*
 * Close-button listener that MyThemeAdapter.buildPages sets on a slot. It passes the adapter's
 * theme list, this slot's theme name and its list index to uninstallTheme on the adapter's
 * context, cast to MyThemeActivity.
 */
package com.calbevex.assistivetouch.pink.adapter350;

import android.view.View;

import com.calbevex.easytouch.ui350.MyThemeActivity;

final class ThemeRemoveClickListener implements View.OnClickListener {
    final MyThemeAdapter adapter;
    final int position;
    final String themeName;

    ThemeRemoveClickListener(MyThemeAdapter adapter2, String themeName2, int position2) {
        this.adapter = adapter2;
        this.themeName = themeName2;
        this.position = position2;
    }

    @Override
    public final void onClick(View view) {
        ((MyThemeActivity) this.adapter.context).uninstallTheme(this.adapter.themes, this.themeName, this.position);
    }
}
