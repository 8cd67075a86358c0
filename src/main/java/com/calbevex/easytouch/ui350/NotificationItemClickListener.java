/*
 * Opens CustomNotificationItemSelectActivity350 for the clicked notification item, passing the
 * view's tag as the "position" extra.
 */
package com.calbevex.easytouch.ui350;

import android.content.Intent;
import android.view.View;

final class NotificationItemClickListener implements View.OnClickListener {
    final NotificationSettingActivity350 activity;

    NotificationItemClickListener(NotificationSettingActivity350 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each clickable item must carry a non-null Integer tag before this listener is attached,
        // because the cast unboxes it.
        int tag = (Integer) v.getTag();
        Intent intent = new Intent(activity.getApplicationContext(),
                CustomNotificationItemSelectActivity350.class);
        intent.putExtra("position", tag);
        activity.startActivity(intent);
    }
}
