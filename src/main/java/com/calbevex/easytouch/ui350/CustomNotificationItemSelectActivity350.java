/*
 * Shows a grid with every switch type for one notification slot and stores the tapped type as that
 * slot's switch. The slot index comes in as the "position" extra. A tap copies the index onto the
 * tapped SwitchItem, saves it through CustomNotification, broadcasts the change, logs it to both
 * analytics trackers and closes the screen. The app-shortcut button hands off to the app picker
 * instead. A receiver for finishAction is registered in onCreate and unregistered in onDestroy, so
 * a broadcast of that action closes this screen from outside.
 */
package com.calbevex.easytouch.ui350;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.analytics.agent.EventTracker;
import com.analytics.action.ActionLogger;
import com.calbevex.assistivetouch.pink.bean.SwitchItem;
import com.calbevex.assistivetouch.pink.notification.CustomNotification;
import com.calbevex.assistivetouch.pink.ui.NoScrollGridView;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.easytouch.AppLauncherSelectActivity;
import com.calbevex.simpletools.common.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class CustomNotificationItemSelectActivity350 extends BaseActivity implements
        AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Registered in onCreate and unregistered in onDestroy, and the two calls must stay paired:
     * unregistering a receiver that was never registered throws.
     */
    private BroadcastReceiver finishReceiver = new FinishBroadcastReceiver(this);
    public final String finishAction = "com.calbevex.easytouch.action.finish";

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.app_shortcut:
                // Mode 1012: the picker stores the chosen app as this slot's app (the "position"
                // extra) and then closes itself and this screen (the finish action).
                AppLauncherSelectActivity.show(this, 1012);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            default:
                break;
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setFinishOnTouchOutside only exists from API 11, which is why this call is guarded and
        // NewApi is suppressed.
        if (Build.VERSION.SDK_INT >= 11) {
            this.setFinishOnTouchOutside(true);
        }
        setContentView(R.layout.activity_custom_notification_item_select_3_5);

        // One item per entry of SwitchItem.TYPES, in the same order, so grid position i holds
        // TYPES[i]. Only the type is set here; the slot index is filled in on click.
        ArrayList<SwitchItem> items = new ArrayList<SwitchItem>();
        for (int i = 0; i < SwitchItem.TYPES.length; i++) {
            SwitchItem item = new SwitchItem();
            item.type = SwitchItem.TYPES[i];
            items.add(item);
        }

        NoScrollGridView lv = (NoScrollGridView) findViewById(R.id.lv_switch_items);
        lv.setAdapter(new NotificationItemAdapter(this, items));
        lv.setOnItemClickListener(this);

        findViewById(R.id.app_shortcut).setOnClickListener(this);

        findViewById(R.id.bt_main_panel_close).setOnClickListener(
                new FinishOnClickListener(this));
        registerReceiver(finishReceiver, new IntentFilter(finishAction));
        // An alpha of 255 makes the scroll area's background fully opaque whatever alpha it had
        // before.
        findViewById(R.id.lay_scroll_notify).getBackground().setAlpha(255);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(finishReceiver);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        SwitchItem item = (SwitchItem) parent.getItemAtPosition(position);
        // This is -1 when the screen was started without a slot index, and it is saved as given.
        int notificationIndex = getIntent().getIntExtra("position", -1);
        item.position = notificationIndex;
        // The save comes before the change broadcast, so the stored switch type is already updated
        // when the broadcast goes out.
        CustomNotification.saveSwitchType(getApplicationContext(), item);
        sendBroadcast(new Intent(CustomNotification.ACTION_NOTIFICATION_CHANGED));
        EventTracker.trackEvent(getApplicationContext(), "change_advanced");
        ActionLogger.logEvent(getApplicationContext(), "change_advanced");
        finish();
    }

}
