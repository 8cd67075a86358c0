/*
 * Handles a tap in AppActivitySelectActivity's app list, but only when the activity was started
 * with request 1003. The tapped app's package and class become a type-100 SwitchItem at the
 * intent's position. That item is saved through CustomNotification, a change broadcast is sent,
 * and the activity finishes. Taps under any other request value do nothing.
 */
package com.calbevex.easytouch;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.calbevex.assistivetouch.pink.bean.SwitchItem;
import com.calbevex.assistivetouch.pink.notification.CustomNotification;

final class AppSelectItemClickListener implements OnItemClickListener {

    final AppActivitySelectActivity activity;

    AppSelectItemClickListener(AppActivitySelectActivity appactivityselectactivity) {
        super();
        activity = appactivityselectactivity;
    }

    public final void onItemClick(AdapterView adapterview, View view, int position, long id) {
        if(activity.getIntent().getIntExtra("request", -1) == 1003) {
            ResolveInfo resolveinfo = (ResolveInfo)adapterview.getItemAtPosition(position);
            Intent intent = activity.getIntent();
            SwitchItem switchitem = new SwitchItem();
            // A missing position extra defaults to 0. The config is saved before the change
            // broadcast, so receivers act after the write.
            switchitem.position = intent.getIntExtra("position", 0);
            switchitem.type = 100;
            switchitem.packageName = resolveinfo.activityInfo.packageName;
            switchitem.className = resolveinfo.activityInfo.name;
            CustomNotification.saveItemConfig(activity.getApplicationContext(), switchitem);
            activity.sendBroadcast(new Intent(CustomNotification.ACTION_NOTIFICATION_CHANGED));
            activity.finish();
        }
    }
}
