/*
 * Acts on CLOSE_SYSTEM_DIALOGS broadcasts only when the reason extra is homekey. It then dismisses
 * the SwitchPanelItemSelectActivity, runs its onHomePressed hook and broadcasts
 * CLOSE_TOUCH_ACTION. A null intent, any other action, and the globalactions and recentapps
 * reasons end in empty branches.
 */
package com.calbevex.easytouch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class HomeKeyReceiver extends BroadcastReceiver {
    
	final SwitchPanelItemSelectActivity activity;

    HomeKeyReceiver(SwitchPanelItemSelectActivity switchpanelitemselectactivity) {
        super();
    	activity = switchpanelitemselectactivity;
    }

    public final void onReceive(Context context, Intent intent) {
        if(intent == null) {
           
        } else
        if(!"android.intent.action.CLOSE_SYSTEM_DIALOGS".equals(intent.getAction())) {
           
        } else
        if("globalactions".equals(intent.getStringExtra("reason"))) {
        
        } else
        if("homekey".equals(intent.getStringExtra("reason"))) {
            activity.dismiss();
            SwitchPanelItemSelectActivity.onHomePressed(activity);
            Intent intent1 = new Intent();
            intent1.setAction(EasyTouchService.CLOSE_TOUCH_ACTION);
            context.sendBroadcast(intent1);
            // Settings mode is turned off only when the delivering context is an EasyTouchService
            // and either the delete setting is visible or the service is fullscreen.
            if(context instanceof EasyTouchService) {
                EasyTouchService asmsservice = (EasyTouchService)context;
                if(asmsservice.isSettingDeleteVisible() || asmsservice.isFullscreen)
                    asmsservice.setSettingsMode(false);
            }
        } else
        if("recentapps".equals(intent.getStringExtra("reason"))) {
          
        }
    }
}
