/*
 * Long-pressing a list row in AddAppNotificationActivity turns on the activity's selection mode,
 * but only when notification settings are enabled and the row is not the first one. It stores the
 * flag on the activity, passes it to the adapter and redraws the list.
 */
package com.calbevex.easytouch;

import android.view.View;
import android.widget.AdapterView;

import com.calbevex.assistivetouch.pink.messagenotification.settings.NotificationSettings;

final class AppNotificationLongClickListener implements AdapterView.OnItemLongClickListener {
    final AddAppNotificationActivity activity;

    AppNotificationLongClickListener(AddAppNotificationActivity atomicActivity) {
        activity = atomicActivity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> adapterView, View view,
                                         int position, long id) {
        boolean isLongPressEnable = NotificationSettings.isEnabled(activity.getApplicationContext());
        if (!isLongPressEnable) {
            return false;
        }

        // Row 0 never starts edit mode.
        if (position == 0) {
            return false;
        }

        activity.selectionMode = true;
        activity.adapter.setEditMode(activity.selectionMode);
        activity.adapter.notifyDataSetChanged();

        // Every path returns false, so the long press is always reported as not consumed.
        return false;
    }
}
