/*
 * Handles every broadcast delivered to this receiver by changing the owning service directly: its
 * views, handler queue, message list and stored settings. Some branches act at once. Others queue
 * handler messages or post delayed Runnables, which hold this receiver to reach the service later.
 * Its only state of its own is waitingUnlock, which pairs a lock-screen broadcast with the next
 * user-present broadcast.
 */
package com.calbevex.easytouch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.calbevex.assistivetouch.pink.action.BatteryInfo;
import com.calbevex.assistivetouch.pink.action.DeviceSettings;
import com.calbevex.assistivetouch.pink.adapter.MainPanelAdapter;
import com.calbevex.assistivetouch.pink.bean.EasyTouchMessage;
import com.calbevex.assistivetouch.pink.camera.main.PanelScreenCameraActivity;
import com.calbevex.assistivetouch.pink.camera.utils.ActivityUtils;
import com.calbevex.assistivetouch.pink.foreground.ForegroundNotifier;
import com.calbevex.assistivetouch.pink.messagenotification.settings.NotificationSettings;
import com.calbevex.assistivetouch.pink.messagenotification.ui.GuideNotificationSettingDialog;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.easytouch.watchdog.WatchdogManager;
import com.calbevex.simpletools.common.c.SettingsStore;
import com.calbevex.simpletools.common.log.LogUtils;

/**
 * Routes each broadcast the service listens for to the matching service call. Branches from
 * ACTION_SET_HIDE_FLAG onward call action.equals, so they expect a non-null action.
 */
final class ServiceBroadcastReceiver extends BroadcastReceiver {
    /**
     * The owning service. Every branch reads or changes its fields, and the Runnables created here
     * reach it back through this field.
     */
    final EasyTouchService service;
    /**
     * Set by ACTION_LOCK_SCREEN. The next ACTION_USER_PRESENT then hides to the notification bar
     * once and clears it. A direct ACTION_SET_HIDE_FLAG also clears it, so the hide is
     * not repeated after unlock.
     */
    private boolean waitingUnlock = false;

    /** Actions that only this receiver names; the service's own actions are its constants. */
    static final String ACTION_LOCK_SCREEN = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".ACTION_LOCK_SCREEN";
    /**
     * Each name is the fixed prefix plus the service's full class name, e.g.
     * com.calbevex.assistivetouch.pink.com.calbevex.easytouch.EasyTouchService.ACTION_ICON_VISIBLE_SETTING_CHANGED.
     * Senders must build the same string for equals to match.
     */
    static final String ACTION_ICON_VISIBLE_SETTING_CHANGED = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".ACTION_ICON_VISIBLE_SETTING_CHANGED";
    static final String ACTION_PANEL_UNLOCK_CONFIRM = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".ACTION_PANEL_UNLOCK_CONFIRM";
    static final String ACTION_UNLOCK_PANEL = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".ACTION_UNLOCK_PANEL";

    ServiceBroadcastReceiver(EasyTouchService svc) {
        service = svc;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Branches are tried top to bottom, and only the first matching one runs.
        String action = intent.getAction();
        String logText = "action=" + action;
        LogUtils.trace();
        if (EasyTouchService.actionUpdateWindowFlagIsListenBack.equals(action)) {
            // A missing isListen extra counts as true.
            boolean listenBack = intent.getBooleanExtra("isListen", true);
            service.setPanelTouchable(listenBack);
        } else if (EasyTouchService.ACTION_BUTTON_SHOW.equals(action)) {
            // The "hidden to the notification bar" notification brings the button back; the hub
            // sends it on every resume, which changes nothing while the button is on screen.
            if (SettingsStore.getBoolean("hide_to_notification_bar", false)) {
                service.showFromNotification();
            }
        } else if (EasyTouchService.ACTION_UPDATE_FLOATBUTTON.equals(action)) {
            EasyTouchService.updateFloatButtonFlags(service);
        } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
            // A close caused by the global actions dialog is ignored before any panel work is
            // done.
            if ("globalactions".equals(intent.getStringExtra("reason"))) {
                return;
            }
            // Home key: any edit or delete mode on the active panel page is turned off first, then
            // the panel is hidden. The classic or popup panel and the message bubble are closed as
            // well.
            if ("homekey".equals(intent.getStringExtra("reason"))) {
                if (service.panelContainer != null && service.panelContainer.isShown()) {  //悬浮面板是否显示
                    if (service.activePanelId == R.id.lay_favor) { //收藏夹界面处于编辑模式
                        View v = service.rootView.findViewById(R.id.lay_favor);
                        if (v != null && v.isShown() && service.isFavorVisible()) {  //且删除按钮显示
                            service.refreshFavorPanel(false); //取消删除模式
                        }
                    } else if (service.activePanelId == R.id.lay_main_custom) {  //快捷菜单界面处于编辑模式
                        View v = service.rootView.findViewById(R.id.lay_main_custom);
                        if (v != null && v.isShown() && (service.hasShownDeleteButton() || service.panelAdapter.customMode)) {
                            // 且已经之前已经进入过编辑模式
                            service.viewPager.getCurrentItem();
                            service.updateCustomPanelMode(false); //取消编辑模式
                        }
                    } else if (service.activePanelId == R.id.lay_setting) { //设置界面处于编辑模式
                        View v = service.rootView.findViewById(R.id.lay_setting);
                        if (v != null && v.isShown() && (service.isSettingDeleteVisible() || service.isFullscreen)) { //且删除按钮显示
                            service.setSettingsMode(false); //取消删除模式
                        }
                    }
                    service.hidePanel(false);
                }
                // isLollipop decides whether the classic panel view or the popup panel is hidden
                // and reset; the other one is left alone.
                if (EasyTouchService.isLollipop()) {
                    if (service.classicPanelView != null) {
                        service.classicPanelView.hide();
                        service.resetClassicPanel();
                    }
                } else {
                    if (service.floatPanelPopup != null) {
                        // hide float panel
                        service.floatPanelPopup.hide();
                        // reset float panel
                        service.resetFloatPanel();
                    }
                }
                if (service.bubbleView != null) {
                    service.bubbleView.hide(true);
                }
            } else if ("recentapps".equals(intent.getStringExtra("reason"))) {
            }
        } else if ("com.calbevex.assistivetouch.pink.action_notifyappstart".equals(action)) {
            // Messages from the package in pkgName are cleared. If the current message matches, it
            // is dropped and the button's message icon turned off, and the first matching entry is
            // removed from the shared list.
            String apkPackage = intent.getStringExtra("pkgName");
            if (!TextUtils.isEmpty(apkPackage)) {
                if (service.message != null
                        && service.message.packageName.equals(apkPackage)) {
                    service.message = null;
                    service.floatButton.showMessageIcon(false);
                }
                if (EasyTouchService.messages != null
                        && EasyTouchService.messages.size() > 0) {
                    for (EasyTouchMessage messageTmp : EasyTouchService.messages) {
                        if (apkPackage.equals(messageTmp.packageName)) {
                            // Leaving the loop right after remove keeps the for-each iterator from
                            // advancing over a changed list. It also means only the first entry
                            // for that package is removed.
                            EasyTouchService.messages.remove(messageTmp);
                            break;
                        }
                    }
                }
            }
        } else if ("com.calbevex.assistivetouch.pink.action_capture_notification".equals(action)) {
            EasyTouchMessage easyTouchMessage = intent.getParcelableExtra("easytouchMessage");
            // A broadcast without the parcel is ignored.
            if (easyTouchMessage == null) {
                return;
            }
            String easyTouchMessage_tmp = "easyTouchMessage_tmp:" + easyTouchMessage.title
                    + " " + TextUtils.isEmpty(easyTouchMessage.title);
            // A message is kept only if its title is non-empty. A message from this app's own
            // package is kept only when its title is neither "EasyTouch" in any letter case nor
            // the app_name string.
            if (!TextUtils.isEmpty(easyTouchMessage.title)
                    && (!service.getPackageName()
                    .equals(easyTouchMessage.packageName) || (!"EasyTouch"
                    .equalsIgnoreCase(easyTouchMessage.title) && !service.getString(
                    R.string.app_name).equals(easyTouchMessage.title)))) {
                service.message = easyTouchMessage;
                if (service.message.icon != null) {
                    // The auto-hide timer restarts only for messages that carry an icon.
                    service.resetAutoHideTimer();
                }
                // Removing before inserting at index 0 moves an equal message already in the list
                // to the front instead of listing it twice, so the list stays newest first.
                EasyTouchService.messages.remove(service.message);
                EasyTouchService.messages.add(0, service.message);
                // With the bubble open, it is shown again with the new message, placed from the
                // button's window x and y, dock side and width. Otherwise only the button's
                // message icon is turned on.
                if (service.bubbleView != null && service.bubbleView.isShowing()) {
                    WindowManager.LayoutParams lp = (WindowManager.LayoutParams) service.floatButton
                            .getLayoutParams();
                    int parentX = lp.x;
                    int parentY = lp.y;

                    service.bubbleView.show(
                            service.floatButton.getDockSide(), parentX, parentY,
                            service.floatButton.getWidth(),
                            service.message);
                } else {
                    // set the notification icon in the float button
                    service.floatButton.showMessageIcon(true);
                }
            }
        } else if ("com.calbevex.assistivetouch.pink.action_cancel_notification".equals(action)) {
            EasyTouchMessage easyTouchMessage = intent.getParcelableExtra("easytouchMessage");
            // All removal work for a cancelled notification is left to the service.
            service.removeMessage(easyTouchMessage);
        } else if (action.equals(EasyTouchService.ACTION_SET_HIDE_FLAG)) {
            service.hideToNotificationBar();
            waitingUnlock = false;
        } else if (action.equals(Intent.ACTION_PACKAGE_ADDED) || action.equals(EasyTouchService.ACTION_APP_LAUNCHER_CHANGED) || action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
            if (action.equals(Intent.ACTION_PACKAGE_ADDED) && intent != null) {
                String str = intent.getDataString();

                if (!TextUtils.isEmpty(str)) {
                    if (str.contains(":")) {
                        // The data string has the form package:<name>, and everything after the
                        // first colon is kept, e.g. package:a.b becomes a.b. A string without a
                        // colon is used as it is.
                        int index = str.indexOf(":") + 1;
                        str = str.substring(index);
                    }
                }
                if (!TextUtils.isEmpty(str)) {
                    // NOTIFY_APP_CHANGED goes out only when notifications are enabled for that
                    // package, carrying ACTION_PACKAGE_ADDED=true and pkgName.
                    if (NotificationSettings.isAppNotificationEnabled(context, str)) {
                        Intent intent2 = new Intent("com.calbevex.assistivetouch.pink.NOTIFY_APP_CHANGED");
                        intent2.putExtra("ACTION_PACKAGE_ADDED", true);
                        intent2.putExtra("pkgName", str);
                        service.sendBroadcast(intent2);
                    }
                }
            }
            service.startBackgroundTask();
        } else if (action.equals(Intent.ACTION_LOCALE_CHANGED)) {
            // resetViews runs first, so the empty-panel hints are applied to the lay_favor and
            // lay_setting views present after the reset.
            service.resetViews();
            if (service.rootView != null) {
                View view = service.rootView.findViewById(R.id.lay_favor);
                if (view != null) {
                    EasyTouchService.showNullPanelHint(view);
                }
                view = service.rootView
                        .findViewById(R.id.lay_setting);
                if (view != null) {
                    EasyTouchService.showNullPanelHint(view);
                }
            }
        } else if (action.equals(EasyTouchService.ACTION_SETTING_ALPHA_CHANGED)) {
            if (service.floatButton != null) {
                int alphaFromSP = intent.getIntExtra("alpha",
                        SettingsStore.getInt("alpha", 100));
                // The button alpha is the setting plus 50, e.g. the default 100 becomes 150 on the
                // drawable's 0 to 255 scale.
                int alpha = alphaFromSP + 50;
                service.floatButton.getButtonView().getBackground().setAlpha(alpha);
                service.floatButton.invalidate();
            }
        } else if (action.equals(EasyTouchService.ACTION_SETTING_ALPHA2_CHANGED)) {
            if (service.panelContainer != null) {
                // The panel alpha is used without the button's +50 offset and defaults to the
                // value held by settings.
                int alpha = intent.getIntExtra("alpha2",
                        service.settings.getAlpha());
                service.panelContainer.getBackground().setAlpha(alpha);
                service.panelContainer.invalidate();
            }
        } else if (action.equals(EasyTouchService.ACTION_SETTING_SIZE_CHANGED)) {
            if (service.floatButton != null) {
                DeviceSettings.getInstance();
                WindowManager wm = (WindowManager) service.getApplicationContext()
                        .getSystemService(Context.WINDOW_SERVICE);
                WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) service.floatButton
                        .getLayoutParams();
                // Worked size: if size_float_button is 120 px, defaultSize is 60. An extra size of
                // 40 then gives 100, and with an edge padding of 8 the window becomes 8*2+100 =
                // 116 px square.
                int defaultSize = context.getResources().getDimensionPixelSize(
                        R.dimen.size_float_button) / 2;
                int sizeFromSP = intent.getIntExtra(
                        "size",
                        DeviceSettings
                                .getFloatButtonSize(service.getApplicationContext()));
                int size = sizeFromSP + defaultSize;
                layoutParams.width = service.floatButton.getEdgePadding() * 2 + size;
                layoutParams.height = size + service.floatButton.getEdgePadding() * 2;
                service.floatButton.setLayoutParams(layoutParams);
                service.floatButton.invalidate();
                // The button sits directly in the WindowManager, so the new params reach the
                // screen only through updateViewLayout.
                wm.updateViewLayout(service.floatButton, layoutParams);
            }
        } else if (action.equals(EasyTouchService.ANIMATION_SETTING_CHANGED_ACTION)) {
            service.applyAnimationSetting();
        } else if (action.equals(Intent.ACTION_USER_PRESENT)) {
            if (waitingUnlock) {
                service.hideToNotificationBar();
                waitingUnlock = false;
            }
        } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
            WatchdogManager mWatchdogManager = WatchdogManager.getInstance();
            // Message 11 is handled only while the watchdog is enabled but not active. Screen on
            // schedules it 10 seconds later, removing any pending copy first so that only one
            // stays queued.
            if (mWatchdogManager.isEnabled() && !mWatchdogManager.isActive()) {
                if (service.handler.hasMessages(11)) {
                    service.handler
                            .removeMessages(11);
                }
                service.handler.sendEmptyMessageDelayed(
                        11, 10000L);
            }
        } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
            WatchdogManager mWatchdogManager = WatchdogManager.getInstance();
            // Screen off cancels the pending message 11 under the same condition.
            if (mWatchdogManager.isEnabled() && !mWatchdogManager.isActive()) {
                if (service.handler.hasMessages(11)) {
                    service.handler
                            .removeMessages(11);
                }
            }
        } else if (action.equals(EasyTouchService.ACTION_OPEN_TOUCH)) {
            // Without panel_id the main custom page opens. The favor and setting pages are reset
            // before they are shown.
            int currentPanelId = intent.getIntExtra("panel_id", R.id.lay_main_custom);
            if (currentPanelId == R.id.lay_favor
                    || currentPanelId == R.id.lay_setting) {
                service.resetFavorAndSettingPanels();
            }
            service.showPanel(currentPanelId);
            SharedPreferences sp = context.getSharedPreferences(
                    "save_select", Context.MODE_PRIVATE);
            // The first open reports mainpanel_click/selectapp once. commit writes the isUse flag
            // synchronously, so it is already set for the next broadcast.
            if (!sp.getBoolean("isUse", false)) {
                service.reportEvent("mainpanel_click", "selectapp");
                sp.edit().putBoolean("isUse", true).commit();
            }
        } else if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
            int level = intent.getIntExtra("level", 0);
            int scale = intent.getIntExtra("scale", 100);
            // Percent from level and scale: level 45 with scale 50 gives 4500 / 50 = 90. Integer
            // division drops fractions, and a missing level gives 0.
            int batteryValue = (level * 100) / scale;
            BatteryInfo.getInstance().setLevel(batteryValue);
        } else if (action.equals(EasyTouchService.ACTION_UPDATE_FOREGROUND_NOTIFICATION)) {
            service.refreshForegroundNotification();
        } else if (action
                .equals(EasyTouchService.ACTION_FOREGROUND_NOTIFICATION_CHANGED)) {
            int foregroundNotiType = intent.getIntExtra("foreground_notification", 4);
            // The new type is committed synchronously before the current notifier is destroyed and
            // the notification is refreshed.
            SharedPreferences notiPreference = context.getSharedPreferences(
                    "notification_config", 4);
            notiPreference
                    .edit()
                    .putInt("foreground_notification", foregroundNotiType)
                    .commit();
            ForegroundNotifier.getInstance(
                    service.getApplicationContext()).destroy();
            service.refreshForegroundNotification();
        } else if (action.equals(EasyTouchService.ACTION_THEME_CHANGED)) {
            String themePackage = intent.getStringExtra("theme");
            intent.getIntExtra("changetype", 0);
            // Theme work is handed to the handler as message 7, with the theme package as obj, so
            // it runs later on the handler's looper instead of inside onReceive.
            Message msg = service.handler.obtainMessage(7);
            msg.obj = themePackage;
            service.handler.sendMessage(msg);
        } else if (action.equals(Intent.ACTION_WALLPAPER_CHANGED)) {
            // Wallpaper changes are queued the same way, as message 9 with no payload.
            service.handler.sendMessage(service.handler
                    .obtainMessage(9));
        } else if (action.equals(EasyTouchService.ACTION_SETTING_ICON_CHANGE)) {
            // The adapter is rebuilt to pick up the new theme XML, carrying over customMode and the
            // current page. setCurrentItem with false restores the page without animation.
            boolean isLassie = service.panelAdapter.customMode;
            int current = service.viewPager.getCurrentItem();
            service.panelAdapter = new MainPanelAdapter(
                    service);
            service.panelAdapter.customMode = isLassie;
            service.viewPager
                    .setAdapter(service.panelAdapter);
            service.viewPager.setCurrentItem(current, false);
            service.viewPager.invalidate();
            service.rootView.invalidate();
        } else if (action.equals(ACTION_LOCK_SCREEN)) {
            waitingUnlock = true;
        } else if (action.equals(EasyTouchService.actionShowFloatButton)) {
            // force_show picks the mode. 1, the default, shows the button and rechecks for the
            // camera activities after one second. 2 shows it unless the launcher-selection screen
            // is running and restarts the auto-hide timer. Any other value shows it unless the
            // panel camera screen is running, then shows the panel again after 500 ms. In every
            // mode the button stays hidden while the panel is visible, and its icon reflects
            // whether a message is pending.
            int type = intent.getIntExtra("force_show", 1);
            if (type == 1) {
                if (service.panelContainer.getVisibility() != View.VISIBLE) {
                    service.floatButton.setVisibility(View.VISIBLE);
                    service.floatButton.showMessageIcon(
                            service.message != null);
                }
                service.handler.postDelayed(new CameraCheckHideRunnable(this), 1000L);
            } else if (type == 2) {
                if (service.panelContainer.getVisibility() != View.VISIBLE) {
                    boolean isSelectShow = ActivityUtils.isActivityRunning(
                            service, AppLauncherSelectActivity.class.getName());
                    if (service.floatButton != null && !isSelectShow) {
                        service.floatButton.setVisibility(View.VISIBLE);
                        service.floatButton.showMessageIcon(
                                service.message != null);
                        service.resetAutoHideTimer();
                    }
                }
            } else {
                boolean isScreenPanelShow = ActivityUtils.isActivityRunning(
                        service, PanelScreenCameraActivity.class.getName());
                if (!isScreenPanelShow) {
                    if (service.panelContainer.getVisibility() != View.VISIBLE) {
                        service.floatButton.setVisibility(View.VISIBLE);
                        service.floatButton.showMessageIcon(
                                service.message != null);
                    }
                    service.handler.postDelayed(new PanelReshowRunnable(this), 500L);
                }
            }
        } else if (action.equals(EasyTouchService.ACTION_HIDE_FLOATBUTTON)) {
            // With quickhide the button is hidden at once. Otherwise, while the panel is visible,
            // the hide waits twice the animation duration (e.g. 300 ms gives 600 ms) as
            // hidePanel(true) runs. With no visible panel the button is hidden at once either way.
            boolean cleanState = intent.getBooleanExtra("quickhide", false);
            if (service.panelContainer != null
                    && service.panelContainer.getVisibility() == View.VISIBLE) {
                if (cleanState) {
                    if (service.floatButton != null) {
                        service.floatButton.setVisibility(View.GONE);
                    }
                } else {
                    service.handler.postDelayed(
                            new DelayedHideFloatButtonRunnable(this), service.settings.getAnimDuration() * 
                            2);
                }
                service.hidePanel(true);
            } else {
                if (service.floatButton != null) {
                    service.floatButton.setVisibility(View.GONE);
                }
            }
        } else if (action.equals(EasyTouchService.actionHideFloatButtonApp)) {
            // Same as ACTION_HIDE_FLOATBUTTON, except that the panel is closed through
            // hideMainPanel and the delayed hide uses DelayedHideFloatButtonCallRunnable.
            boolean cleanState = intent.getBooleanExtra("quickhide", false);
            if (service.panelContainer != null
                    && service.panelContainer.getVisibility() == View.VISIBLE) {
                if (cleanState) {
                    if (service.floatButton != null) {
                        service.floatButton.setVisibility(View.GONE);
                    }
                } else {
                    service.handler.postDelayed(
                            new DelayedHideFloatButtonCallRunnable(this), service.settings.getAnimDuration() * 2);
                }
                service.hideMainPanel(true);
            } else {
                if (service.floatButton != null) {
                    service.floatButton.setVisibility(View.GONE);
                }
            }
        } else if (action.equals(EasyTouchService.OPEN_MINI_CAMERA_ACTION)) {
            // isCameraReady becomes the inverse of cleanflag. A missing cleanflag counts as true
            // and leaves it false.
            boolean camera = intent.getBooleanExtra("cleanflag", true);
            if (camera) {
                service.isCameraReady = false;
            } else {
                service.isCameraReady = true;
            }
        } else if (action.equals(ACTION_ICON_VISIBLE_SETTING_CHANGED)) {
            // Nothing to do for this action.
        } else if (action.equals(EasyTouchService.ACTION_OPEN_FLOAT_DIALOG)) {
            // Opens the camera group page when it is the recorded camera panel, and the main
            // custom page otherwise.
            if (service.cameraPanelId == R.id.lay_camera_group) {
                service.showPanel(R.id.lay_camera_group);
            } else {
                service.showPanel(R.id.lay_main_custom);
            }
        } else if (action.equals(EasyTouchService.CLOSE_TOUCH_ACTION)) {
            service.hidePanel(true);
        } else if (action.equals(EasyTouchService.actionRestart)) {
            String tag = EasyTouchService.TAG;
            service.refreshPanelAfterUpdate();
        } else if ("com.calbevex.assistivetouch.pink.ACTION_NOTIFY_SERVICE_START".equals(action)) {
            int guide = NotificationSettings.getGuideState(service.getApplicationContext());
            int type = NotificationSettings.getNotificationStatus(context);
            // A guide dialog appears only when the notification status is 1. Guide state 1 shows
            // the guide, 2 shows the response guide, and any other state shows nothing.
            if (type == 1) {
                if (guide == 1) {
                    GuideNotificationSettingDialog.showGuide(service.getApplicationContext());
                } else if (guide == 2) {
                    GuideNotificationSettingDialog.showResponseGuide(service.getApplicationContext());
                }
            }
        } else if (action.equals(ACTION_PANEL_UNLOCK_CONFIRM)) {
            // Same panel choice as ACTION_OPEN_TOUCH, without the first-use report.
            int panelId = intent.getIntExtra("panel_id", R.id.lay_main_custom);
            if (panelId == R.id.lay_favor
                    || panelId == R.id.lay_setting) {
                service.resetFavorAndSettingPanels();
            }
            service.showPanel(panelId);
        } else if (action.equals(ACTION_UNLOCK_PANEL)) {
            service.resetViews();
        } else if (action.equals(EasyTouchService.actionButtonLocation)) {
            // Missing coordinates are stored as -1.
            int locationX = intent.getIntExtra("location_x", -1);
            int locationY = intent.getIntExtra("location_y", -1);
            SettingsStore.putInt("float_button_x", locationX);
            SettingsStore.putInt("float_button_y", locationY);
        }
    }
}
