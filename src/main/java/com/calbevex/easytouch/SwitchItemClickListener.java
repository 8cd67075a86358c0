/*
 * Saves the tapped setting type into the switch-panel slot chosen in
 * SwitchPanelItemSelectActivity. It then closes the activity after 230 ms through
 * SwitchItemDismissRunnable.
 */
package com.calbevex.easytouch;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.calbevex.assistivetouch.pink.action.DeviceSettings;
import com.calbevex.assistivetouch.pink.bean.SettingItem;

final class SwitchItemClickListener implements OnItemClickListener {

    final SwitchPanelItemSelectActivity activity;

    SwitchItemClickListener(SwitchPanelItemSelectActivity switchpanelitemselectactivity) {
        super();
        activity = switchpanelitemselectactivity;
    }

    public final void onItemClick(AdapterView adapterview, View view, int position, long id) {
        SettingItem settingitem = (SettingItem)adapterview.getItemAtPosition(position);
        DeviceSettings.getInstance();
        Context context = activity.context;
        // The slot comes from the static panelIndex, itemIndex and currentPanel fields, so these
        // must be set before any tap. A null currentPanel throws here.
        DeviceSettings.saveSetting(
        		SwitchPanelItemSelectActivity.panelIndex, 
        		SwitchPanelItemSelectActivity.itemIndex,
                SwitchPanelItemSelectActivity.currentPanel.position, 
                settingitem.type
        );
        
        (new Handler()).postDelayed(new SwitchItemDismissRunnable(this), 230L);
    }
}
