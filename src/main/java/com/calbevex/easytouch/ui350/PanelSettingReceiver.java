/*
 * Broadcast receiver for PanelSettingActivity that refreshes the activity's adapter when
 * EasyTouchService's main-panel-edit action arrives.
 */
package com.calbevex.easytouch.ui350;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calbevex.easytouch.EasyTouchService;

final class PanelSettingReceiver extends BroadcastReceiver {
    final PanelSettingActivity activity;

    PanelSettingReceiver(PanelSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Calling equals on the constant means a null action is ignored rather than throwing.
        if (EasyTouchService.ACTION_EDIT_MAIN_PANEL_ITEM.equals(action)) {
            this.activity.adapter.notifyDataSetChanged();
        }
    }
}
