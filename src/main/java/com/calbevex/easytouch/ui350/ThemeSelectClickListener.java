/*
 * Click listener that turns off the theme adapter's edit mode and clears its selection with index
 * -1; nothing happens if the adapter is null or not in edit mode.
 */
package com.calbevex.easytouch.ui350;

import android.view.View;

final class ThemeSelectClickListener implements View.OnClickListener {
    final MyThemeActivity activity;

    ThemeSelectClickListener(MyThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.themeAdapter != null && activity.themeAdapter.isEditMode()) {
            activity.themeAdapter.setEditMode(false);
            activity.themeAdapter.updateSelection(-1);
        }
    }
}
