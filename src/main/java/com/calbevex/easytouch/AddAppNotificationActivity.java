/*
 * Settings screen for message notifications: a switch turns the feature on or off, and a grid
 * shows launcher apps against the packages that have notifications enabled. The switch state is
 * saved through NotificationSettings, announced through AppFilter, and passed straight to the grid
 * adapter. The adapter works in a normal mode or a selection mode. While selection mode is on,
 * back, the bottom bar and taps on the background or the switch leave that mode instead of closing
 * the screen. The show-app receiver is registered only between onStart and onStop.
 */
package com.calbevex.easytouch;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.adapter.AppGridAdapter;
import com.calbevex.assistivetouch.pink.messagenotification.settings.NotificationSettings;
import com.calbevex.assistivetouch.pink.messagenotification.filter.AppFilter;
import com.calbevex.assistivetouch.pink.ui.SuiCustomBottomBar;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.simpletools.common.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class AddAppNotificationActivity extends BaseActivity implements View.OnClickListener {
    AppGridAdapter adapter;
    ArrayList<String> packageNames = new ArrayList<String>();
    /**
     * Kept in step with the adapter's edit mode: wherever it is cleared here, setEditMode and a
     * refresh follow.
     */
    boolean selectionMode = false;
    Handler handler = new NotificationHandler(this);
    private RelativeLayout activityLayout;
    private View switchView;
    private LinearLayout noticeLayout;
    private CheckBox enableCheckBox;
    private TextView enableTextView;
    private TextView appTitleView;
    private GridView appGrid;
    private ArrayList<ResolveInfo> resolveInfos;
    private SuiCustomBottomBar bottomBar;
    BroadcastReceiver receiver = new SelectionReceiver(this);

    /**
     * The title colour follows the checkbox, so call this after each change to the checked state.
     */
    private void refreshTitleColor() {
        if (enableCheckBox.isChecked()) {
            appTitleView.setTextColor(getResources().getColor(R.color.text_main));
        } else {
            appTitleView.setTextColor(getResources().getColor(R.color.text_title));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.layout_add_notice);

        bottomBar = (SuiCustomBottomBar) findViewById(R.id.bottom_bar);
        bottomBar.setOnBarClickListener(this);
        bottomBar.setTitle(R.string.activity_notification_setting_title);
        appGrid = (GridView) findViewById(R.id.app_notice_grid);

        activityLayout = (RelativeLayout) findViewById(R.id.layout_activity);
        activityLayout.setOnClickListener(this);
        enableCheckBox = (CheckBox) findViewById(R.id.cb_notification_enable);
        enableTextView = (TextView) findViewById(R.id.tv_notification_enable_text);
        appTitleView = (TextView) findViewById(R.id.tv_notification_app_title);
        switchView = findViewById(R.id.rl_notification_switch);
        noticeLayout = (LinearLayout) findViewById(R.id.notice_layout);
        noticeLayout.setBackgroundColor(this.getResources().getColor(R.color.white));
        noticeLayout.getBackground().setAlpha(255);
        switchView.setOnClickListener(this);

        // The saved switch state is applied before the adapter is built, and the adapter takes it
        // as its initial active flag.
        enableCheckBox.setChecked(NotificationSettings.isEnabled(getApplicationContext()));
        refreshTitleColor();
        packageNames = AppFilter.getEnabledPackages(this);

        // When com.android.mms is installed, the contacts, dialer and PIM packages are dropped
        // from the enabled list, e.g. [com.android.dialer, com.foo] becomes [com.foo]. A null or
        // empty list skips this step.
        if (packageNames != null && packageNames.size() > 0) {
            boolean smsKey = AppFilter.isPackageInstalled(getApplicationContext(), "com.android.mms");
            if (smsKey) {
                String replacePackage = "com.android.contacts,com.android.dialer,com.lewa.PIM";
                String[] replaces = replacePackage.split("\\,");
                for (String app : replaces) {
                    if (!TextUtils.isEmpty(app)) {
                        packageNames.remove(app);
                    }
                }
            }
        }

        // Launcher apps, one entry per package.
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> dockAppList = getPackageManager().queryIntentActivities(mainIntent, 0);
        ArrayList<ResolveInfo> launcherAppList = new ArrayList<ResolveInfo>();
        // For a package with several launcher activities, only the first one returned is kept;
        // later ones match a package name already in the list and are skipped. The scan is
        // quadratic in the number of apps.
        for (ResolveInfo info : dockAppList) {
            boolean exists = false;
            String pckgName = info.activityInfo.packageName;
            for (ResolveInfo check : launcherAppList) {
                if (check.activityInfo.packageName.equals(pckgName)) {
                    exists = true;
                }
            }
            if (!exists) {
                launcherAppList.add(info);
            }
        }
        resolveInfos = launcherAppList;

        // selectionMode is still false here, so the grid starts in normal mode.
        adapter = new AppGridAdapter(this, packageNames, selectionMode, handler, resolveInfos, enableCheckBox.isChecked());
        appGrid.setAdapter(adapter);

        appGrid.setOnItemLongClickListener(new AppNotificationLongClickListener(this));

        appGrid.setOnItemClickListener(new AppNotificationItemClickListener(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration here is paired with removal in onStop, so the receiver gets the show-app
        // broadcast only while the screen is started. If the pairing breaks, unregisterReceiver
        // throws.
        IntentFilter filter = new IntentFilter("com.calbevex.easytouch.pink.ACTION_SHOW_APP");
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads and refilters the enabled packages, as onCreate does, each time the screen
        // returns to the front, so changes made elsewhere show up. This relies on the adapter that
        // onCreate built.
        packageNames = AppFilter.getEnabledPackages(this);
        if (packageNames != null && packageNames.size() > 0) {
            boolean smsKey = AppFilter.isPackageInstalled(getApplicationContext(), "com.android.mms");
            if (smsKey) {
                String replacePackage = "com.android.contacts,com.android.dialer,com.lewa.PIM";
                String[] replaces = replacePackage.split("\\,");
                for (String app : replaces) {
                    if (!TextUtils.isEmpty(app)) {
                        packageNames.remove(app);
                    }
                }
            }
        }
        adapter.setPackageNames(packageNames);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(receiver);
    }

    @Override
    public void finish() {
        super.finish();
        // Both back and the bottom bar end in finish, so every close gets the fade transition.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onBackPressed() {
        // The first back press leaves selection mode; only a later press closes the screen.
        if (selectionMode) {
            selectionMode = false;
            adapter.setEditMode(selectionMode);
            adapter.notifyDataSetChanged();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_notification_switch:
                if (!selectionMode) {
                    // isEnable is read before the toggle, so !isEnable is the new state: a checked
                    // box becomes unchecked, and false is passed to the adapter, saved and
                    // broadcast.
                    boolean isEnable = enableCheckBox.isChecked();
                    enableCheckBox.toggle();
                    refreshTitleColor();
                    adapter.setActive(!isEnable);
                    adapter.notifyDataSetChanged();
                    NotificationSettings.setEnabled(getApplicationContext(), !isEnable);
                    AppFilter.sendSwitchChanged(getApplicationContext(), !isEnable);
                    return;
                }
            // In selection mode the switch case falls through to here and then on to the
            // bottom-bar case, so a tap on the switch leaves selection mode instead of changing
            // the setting.
            case R.id.layout_activity:
                if (!selectionMode) {
                    return;
                }
            // Background taps in selection mode also reach this case. Outside selection mode, this
            // case closes the screen.
            case R.id.Bottom_bar:
            case R.id.BTN_bottom_back:
                if (selectionMode) {
                    selectionMode = false;
                    adapter.setEditMode(selectionMode);
                    adapter.notifyDataSetChanged();
                } else {
                    finish();
                }
                break;
        }
    }

}
