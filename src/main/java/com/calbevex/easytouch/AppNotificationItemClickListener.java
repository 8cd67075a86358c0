/*
 * Handles taps on the add-app notification list. Only row 0 reacts, and what it does depends on
 * whether notification access is enabled and whether the list is in selection mode.
 */
package com.calbevex.easytouch;

import android.view.View;
import android.widget.AdapterView;

import com.calbevex.assistivetouch.pink.messagenotification.settings.NotificationSettings;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;

final class AppNotificationItemClickListener implements AdapterView.OnItemClickListener {
    final AddAppNotificationActivity activity;

    AppNotificationItemClickListener(AddAppNotificationActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onItemClick( AdapterView<?> parent, View view, int position, long id) {
        // When access is on and no selection is active, row 0 opens the app picker with request
        // code 1013 and a fade transition. Other rows do nothing, and so does row 0 when access is
        // off and selection mode is off.
        if (NotificationSettings.isEnabled(this.activity.getApplicationContext()) && !this.activity.selectionMode) {
            if (position == 0) {
                AppLauncherSelectActivity.show(this.activity, 1013);
                this.activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        } else if (this.activity.selectionMode && position == 0) {
            this.activity.selectionMode = false;
            this.activity.adapter.setEditMode(this.activity.selectionMode);
            this.activity.adapter.notifyDataSetChanged();
        }
    }
}
