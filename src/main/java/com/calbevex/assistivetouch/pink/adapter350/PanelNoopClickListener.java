/*
 * Click listener whose onClick only reads the clicked view's id and takes no further action.
 */
package com.calbevex.assistivetouch.pink.adapter350;

import android.view.View;

public final class PanelNoopClickListener implements View.OnClickListener {
    final PanelSettingAdapter adapter;

    public PanelNoopClickListener(PanelSettingAdapter adapter2) {
        this.adapter = adapter2;
    }

    @Override
    public final void onClick(View view) {
        view.getId();
    }
}
