/*
 * Routes a click on any of the eight first-panel or eight second-panel buttons to
 * GuideMainPanelSelectActivity. It passes the adapter's context and the button's ItemTag tag, with
 * a final argument of 0 for first-panel buttons and 1 for second-panel ones.
 */
package com.calbevex.assistivetouch.pink.adapter350;

import android.view.View;

import com.calbevex.assistivetouch.pink.bean.ItemTag;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.easytouch.ui350.GuideMainPanelSelectActivity;

final class PanelButtonClickListener implements View.OnClickListener {
    final PanelSettingAdapter adapter;

    PanelButtonClickListener(PanelSettingAdapter adapter2) {
        this.adapter = adapter2;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_main_panel_0:
            case R.id.btn_main_panel_1:
            case R.id.btn_main_panel_2:
            case R.id.btn_main_panel_3:
            case R.id.btn_main_panel_4:
            case R.id.btn_main_panel_5:
            case R.id.btn_main_panel_6:
            case R.id.btn_main_panel_7:
                // The tag is the ItemTag that PanelSettingAdapter's bind step stored on this
                // button, with its position set to the button index.
                GuideMainPanelSelectActivity.start(this.adapter.context, 0, (ItemTag) view.getTag(), 0);
                return;
            case R.id.btn_second_panel_0:
            case R.id.btn_second_panel_1:
            case R.id.btn_second_panel_2:
            case R.id.btn_second_panel_3:
            case R.id.btn_second_panel_4:
            case R.id.btn_second_panel_5:
            case R.id.btn_second_panel_6:
            case R.id.btn_second_panel_7:
                GuideMainPanelSelectActivity.start(this.adapter.context, 0, (ItemTag) view.getTag(), 1);
                return;
            default:
                // Settings-panel buttons share this listener and end here without starting
                // anything.
                view.getTag();
                return;
        }
    }
}
