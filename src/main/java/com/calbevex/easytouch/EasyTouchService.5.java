package com.calbevex.easytouch;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import com.calbevex.assistivetouch.pink.action.BatteryInfo;
import com.calbevex.assistivetouch.pink.action.DeviceSettings;
import com.calbevex.assistivetouch.pink.action.RootChecker;
import com.calbevex.assistivetouch.pink.adapter.MainPanelAdapter;
import com.calbevex.assistivetouch.pink.bean.EasyTouchMessage;
import com.calbevex.assistivetouch.pink.bean.ItemTag;
import com.calbevex.assistivetouch.pink.bean.PanelItem;
import com.calbevex.assistivetouch.pink.bean.PanelTag;
import com.calbevex.assistivetouch.pink.ui.LongPressPanelGuildDialog;
import com.calbevex.assistivetouch.pink.ui.ViewPager;
import com.calbevex.assistivetouch.pink.util.LauncherUtils;
import com.calbevex.assistivetouch.pink.util.PanelUtils;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.simpletools.common.c.SettingsStore;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class EasyTouchService extends Service implements SurfaceHolder.Callback, View.OnClickListener, View.OnLongClickListener {

    /**
     * static fields
     */
    public static List<EasyTouchMessage> messages = new ArrayList<>();
    /**
     * -1 means no root prompt source is stored. A long press without root stores the source index
     * here.
     */
    public static int cachedX = -1;
    /**
     * Source index of a tap that led to the root prompt; -1 when the prompt came from a long press
     * or none is pending.
     */
    public static int lastSettingIndex = -1;
    /**
     * -1 means no root prompt is pending, 1 means it came from a long press and 2 from a tap.
     */
    public static int rootState = -1;
    /**
     * Each action embeds the full class name to keep it unique, e.g.
     * "com.calbevex.assistivetouch.pink.com.shere.easytouch.EasyTouchService.BUTTON_SHOW".
     */
    public static final String ACTION_BUTTON_SHOW = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".BUTTON_SHOW";
    public static final String ANIMATION_SETTING_CHANGED_ACTION = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".ANIMATION_SETTING_CHANGED";
    public static final String ACTION_APP_LAUNCHER_CHANGED = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".APP_LAUNCHER_CHANGED";
    public static final String ACTION_ADD_ICON = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".ACTION_ADD_ICON";
    public static final String ACTION_SET_HIDE_FLAG = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".ACTION_SET_HIDE_FLAG";
    public static final String ACTION_RESET_FULLSCREEN_FLAG = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".RESET_FULLSCREEN_FLAG";

    /**
     * fields
     */
    public DeviceSettings settings;
    public ViewPager viewPager;
    public MainPanelAdapter panelAdapter;
    public int panelIndex;
    LongPressPanelGuildDialog longPressGuideDialog;
    int activePanelId;
    public int currentIndex;
    /**
     * Panel layout id mapped to the items shown in that panel; updateClockLabels reads the
     * lay_main_custom entry.
     */
    public HashMap<Integer, ArrayList<PanelItem>> panelItemsById = new HashMap<>();
    /**
     * View id mapped to its panel item. launchTaggedItem expects each value's view to carry a
     * PanelTag.
     */
    public HashMap<Integer, PanelItem> buttonsById = new HashMap<>();
    private boolean clickPending;
    public boolean isFullscreen;
    public Handler handler;
    boolean isDragging;

    /**
     * Only the first 100 running services are checked. className must be the full class name,
     * because it is compared with equals. An empty list returns false.
     */
    public static boolean isServiceRunning(Context mContext, String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager)
                mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList
                = activityManager.getRunningServices(100);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(className)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * Maps favor_app_1 to favor_app_8 onto 1 to 8. Any other id returns 0, so 0 means "not a
     * favourite slot".
     */
    private static int getFavorAppIndex(int resId) {
        int index = 0;
        switch (resId) {
            case R.id.favor_app_1: {
                index = 1;
                break;
            }
            case R.id.favor_app_2: {
                index = 2;
                break;
            }
            case R.id.favor_app_3: {
                index = 3;
                break;
            }
            case R.id.favor_app_4: {
                index = 4;
                break;
            }
            case R.id.favor_app_5: {
                index = 5;
                break;
            }
            case R.id.favor_app_6: {
                index = 6;
                break;
            }
            case R.id.favor_app_7: {
                index = 7;
                break;
            }
            case R.id.favor_app_8: {
                index = 8;
                break;
            }
        }
        return index;
    }

    /**
     * Builds the closing animation: a slide by a fraction of the parent size plus a fade from 1 to
     * 0. xDest 0.5 moves the view half the parent's width. The set shares the 1.5 accelerate
     * curve, and fillAfter on the set and both children keeps the view moved and fully transparent
     * once the animation ends.
     */
    private Animation createSlideAnimation2(float xDest, float yDest) {
        getApplicationContext();
        int animDuration = DeviceSettings.getAnimDuration();
        AnimationSet anim = new AnimationSet(true);
        anim.setInterpolator(new AccelerateInterpolator(1.5f));
        TranslateAnimation slide = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, xDest,
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, yDest);
        slide.setFillAfter(true);
        slide.setDuration(animDuration);
        AlphaAnimation alphaAnim = new AlphaAnimation(1, 0);
        alphaAnim.setFillAfter(true);
        alphaAnim.setDuration(animDuration);
        anim.addAnimation(slide);
        anim.addAnimation(alphaAnim);
        anim.setFillAfter(true);
        anim.setDuration(animDuration);
        return anim;
    }

    private static void expandStatusBar(Context context) {
        try {
            Object statusBarManager = context.getSystemService("statusbar");
            Method expand;
            // Hidden status bar API, called by reflection. API 16 and below expose "expand"; later
            // releases use "expandNotificationsPanel". Any reflection or invocation failure is
            // caught and printed, so on devices without these methods the call does nothing.
            if (Build.VERSION.SDK_INT <= 16) {
                expand = statusBarManager.getClass().getMethod("expand");
                Method[] methods = statusBarManager.getClass().getDeclaredMethods();
                for (int i = 0; i < methods.length; i++) {
                    Method m = methods[i];
                    Class[] paramClasss = m.getParameterTypes();
                    int paramLength = paramClasss != null ? 0 : paramClasss.length;
                    String methodInfo = m.getName() + " canshu:" + paramLength;
                }
            } else {
                expand = statusBarManager.getClass().getMethod("expandNotificationsPanel");
            }
            expand.setAccessible(true);
            expand.invoke(statusBarManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Without root, this either shows the root explanation panel or, once
     * "show_root_datail_explain" is false, only a toast. The static rootState, cachedX and
     * lastSettingIndex record where the request came from. A long press sets rootState 1, keeps
     * the source in cachedX and resets lastSettingIndex to -1. A tap sets rootState 2 and keeps
     * the source in lastSettingIndex.
     */
    private void handleRootAction(boolean isLongPress, int source) {
        if (!RootChecker.hasRootAccess()) {
            getApplicationContext();
            // When the setting was never stored, it defaults to true, so the explanation panel is
            // shown.
            boolean needShowRootAlert = SettingsStore.getBoolean("show_root_datail_explain", true);
            if (needShowRootAlert) {
                if (isLongPress) {
                    rootState = 1;
                    cachedX = source;
                    lastSettingIndex = -1;
                    switchPanel(R.id.lay_main_custom, R.id.lay_show_root, false);
                } else {
                    rootState = 2;
                    lastSettingIndex = source;
                    switchPanel(R.id.lay_root, R.id.lay_show_root, false);
                }
                return;
            }
            showMessage(getApplicationContext(), R.string.toast_error_root_not_has_root);
            return;
        }
        // isDragging blocks a second root action while one is pending. This method sets it but
        // never clears it, so whatever finishes the task must reset it or later calls are ignored.
        if (isDragging) {
            return;
        }
        isDragging = true;
        setMainPanelShown(false);
        RootActionTask rootActionTask = new RootActionTask(this, isLongPress);
        rootActionTask.start();
    }

    /**
     * When isRoot is true this uses the same root prompt as handleRootAction. When it is false,
     * the prompt is shown directly over a hidden pager and panelIndex goes back to 0.
     */
    final void handleRootOrScreenshot(boolean isLongPress, boolean isRoot, int curIndex) {
        if (!RootChecker.hasRootAccess()) {
            getApplicationContext();
            boolean needShowRootAlert = SettingsStore.getBoolean("show_root_datail_explain", true);
            if (needShowRootAlert) {
                if (isRoot) {
                    if (isLongPress) {
                        rootState = 1;
                        cachedX = curIndex;
                        lastSettingIndex = -1;
                        switchPanel(R.id.lay_main_custom, R.id.lay_show_root, false);
                    } else {
                        rootState = 2;
                        lastSettingIndex = curIndex;
                        switchPanel(R.id.lay_root, R.id.lay_show_root, false);
                    }
                } else {
                    resetPanelState();
                    viewPager.setVisibility(View.GONE);
                    showPanel(R.id.lay_show_root);
                    panelIndex = 0;
                }
                return;
            }
            showMessage(getApplicationContext(), R.string.toast_error_root_not_has_root);
            return;
        }
        DeviceSettings.getInstance();
        getApplicationContext();
        int screenshotMode = SettingsStore.getInt("screenshot_mode", 0);
        // Modes 0, 1 and 2 choose the capture path. Any other stored value does nothing, and the
        // button and panels stay as they were. Each path hides the float button and the panels
        // before capture starts, so they are gone from the screen while it is taken.
        switch (screenshotMode) {
            case 0:
                setFloatButtonVisible(false);
                hidePanels();
                ScreenshotTask screenshotTask = new ScreenshotTask(this, isLongPress);
                screenshotTask.start();
                break;
            case 1:
                setFloatButtonVisible(false);
                hidePanels();
                BatteryInfo.getInstance().startCapture(this);
                break;
            case 2:
                setFloatButtonVisible(false);
                hidePanels();
                BatteryInfo.getInstance().startCaptureAlternate(this);
                break;
        }
    }

    /**
     * Ids missing from buttonsById are ignored. An item with no package opens the app picker only
     * while the favourites editor is visible. An item with a package launches only when the editor
     * is not visible. Every other combination does nothing.
     */
    private void launchTaggedItem(int resId) {
        PanelItem button = buttonsById.get(resId);

        if (button == null) {
            return;
        }

        final PanelTag tag = (PanelTag) button.view.getTag();

        final boolean configuring = isFavorVisible();

        // A null package and an empty package are treated the same.
        if (tag.packageName == null || tag.packageName.equals("")) {
            if (configuring) {
                // Picker key is type, id and name joined by underscores; type 1, id 3 and name
                // "mail" give "1_3_mail".
                String key = tag.type + "_" + tag.id + "_" + tag.name;
                AppLauncherSelectActivity.show(getApplicationContext(), key);
                // Cleared before closing, so the pending click cannot fire again after the panel
                // goes away.
                clickPending = false;
                closePanel(true);
            }
        } else if (!configuring) {
            closePanel(true);
            LaunchPackageTask launchTask = new LaunchPackageTask(this, tag);
            getApplicationContext();
            // Launch once the closing animation has played
            handler.postDelayed(launchTask, DeviceSettings.getAnimDuration());
        }
    }

    public static boolean isLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Updates only while lay_main_custom is the active panel and has items. Items tagged with type
     * 3 get the current time in 24-hour "HH:mm" form, e.g. 09:05.
     */
    static void updateClockLabels(EasyTouchService easyTouchService) {
        if (easyTouchService.activePanelId == R.id.lay_main_custom && easyTouchService.panelItemsById.get(R.id.lay_main_custom) != null
                && easyTouchService.panelItemsById.get(R.id.lay_main_custom).size() > 0) {
            for (PanelItem panelItem : easyTouchService.panelItemsById.get(R.id.lay_main_custom)) {
                ItemTag tag = (ItemTag) panelItem.view.getTag();
                if (tag != null && tag.type == 3) {
                    String currentTime = new SimpleDateFormat("HH:mm").format(new Date());
                    ((TextView) panelItem.view.findViewById(R.id.label_time)).setText(currentTime);
                }
            }
        }
    }

    /**
     * mPos selects a settings shortcut from 1 to 11; any other value does nothing. startActivity
     * runs before closePanel inside each try, so if the activity cannot be started the exception
     * is printed and the panel stays open.
     */
    private void runSettingsShortcut(boolean isLongPress, int mPos) {
        switch (mPos) {
            case 1: // 调节亮度
                try {
                    Intent intent = new Intent(Settings.ACTION_DISPLAY_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);// 启动系统设置
                    closePanel(true);
                    PanelUtils.onShortcutLaunched(getApplicationContext());
                    if (isLongPress) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("type", "displaylong");
                        com.e.a.b_2.a(getApplicationContext(), "mainpanel_click", map);
                        com.f.a.a_2.a(getApplicationContext(), "mainpanel_click", "displaylong");
                    } else {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("type", "displaylong");
                        com.e.a.b_2.a(getApplicationContext(), "setting_click", map);
                        com.f.a.a_2.a(getApplicationContext(), "setting_click", "displaylong");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2: // 音量调节
                try {
                    String device = android.os.Build.MODEL;
                    // On releases whose version string starts with "5.", the general settings
                    // screen opens instead of sound settings. Two specific model names get an
                    // explicit component; all other devices use the sound settings action.
                    if (Build.VERSION.RELEASE.startsWith("5.")) {
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);// 启动系统设置
                    } else {
                        if (device.equals("MX4")) {
                            ComponentName com = new ComponentName("com.android.settings",
                                    "com.android.settings.SoundSettings");
                            Intent intent = new Intent();
                            intent.setComponent(com);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);// 启动系统设置
                        } else if (device.equals("GN9000")) {
                            ComponentName com = new ComponentName("com.android.settings",
                                    "com.android.settings.Settings");
                            Intent intent = new Intent();
                            intent.setComponent(com);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);// 启动系统设置
                        } else {
                            Intent intent = new Intent(
                                    Settings.ACTION_SOUND_SETTINGS);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }
                    closePanel(true);
                    PanelUtils.onShortcutLaunched(getApplicationContext());
                    // A long press reports under "mainpanel_click" and a tap under
                    // "setting_click".
                    if (isLongPress) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("type", "volumelong");
                        com.e.a.b_2.a(getApplicationContext(), "mainpanel_click", map);
                        com.f.a.a_2.a(getApplicationContext(), "mainpanel_click", "volumelong");
                    } else {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("type", "volumelong");
                        com.e.a.b_2.a(getApplicationContext(), "setting_click", map);
                        com.f.a.a_2.a(getApplicationContext(), "setting_click", "volumelong");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Cases 3, 9 and 10, and case 7 without root, launch nothing. A long press opens the
            // sub panel, a tap opens the main panel.
            case 3:
                if (isLongPress) {
                    // The sub panel opens only when it is not already showing and the adapter is
                    // not locked. If the adapter is closed, the pager first goes back to its first
                    // page.
                    if (!isSubPanelShowing() && !panelAdapter.isLocked) {
                        if (panelAdapter.isOpen) {
                            openSubPanel();
                        } else {
                            viewPager.showFirstPage();
                            openSubPanel();
                        }
                    }
                } else {
                    // The main panel is never opened while isFullscreen is set.
                    if (!isMainPanelShowing() && !isFullscreen) {
                        showMainPanel(true);
                    }
                }
                break;
            case 4: // 蓝牙
                try {
                    Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);// 启动系统设置
                    closePanel(true);
                    PanelUtils.onShortcutLaunched(getApplicationContext());
                    if (isLongPress) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("type", "bluetoothlong");
                        com.e.a.b_2.a(getApplicationContext(), "mainpanel_click", map);
                        com.f.a.a_2.a(getApplicationContext(), "mainpanel_click", "bluetoothlong");
                    } else {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("type", "bluetoothlong");
                        com.e.a.b_2.a(getApplicationContext(), "setting_click", map);
                        com.f.a.a_2.a(getApplicationContext(), "setting_click", "bluetoothlong");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 5:  // APN
                // In airplane mode or without a SIM card nothing happens and the panel stays open.
                if (!DeviceSettings.isAirplaneModeOn(getApplication())) {
                    boolean isSimCardInserted = DeviceSettings.hasSimCard(getApplication());
                    if (isSimCardInserted) {
                        try {
                            Intent intent = new Intent(android.provider.Settings.ACTION_DATA_ROAMING_SETTINGS);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);// 启动系统设置
                            closePanel(true);
                            PanelUtils.onShortcutLaunched(getApplicationContext());
                            if (isLongPress) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("type", "APNlong");
                                com.e.a.b_2.a(getApplicationContext(), "mainpanel_click", map);
                                com.f.a.a_2.a(getApplicationContext(), "mainpanel_click", "APNlong");
                            } else {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("type", "APNlong");
                                com.e.a.b_2.a(getApplicationContext(), "setting_click", map);
                                com.f.a.a_2.a(getApplicationContext(), "setting_click", "APNlong");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case 6:  //wifi
                try {
                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);// 启动系统设置
                    closePanel(true);
                    PanelUtils.onShortcutLaunched(getApplicationContext());
                    if (isLongPress) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("type", "WiFilong");
                        com.e.a.b_2.a(getApplicationContext(), "mainpanel_click", map);
                        com.f.a.a_2.a(getApplicationContext(), "mainpanel_click", "WiFilong");
                    } else {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("type", "WiFilong");
                        com.e.a.b_2.a(getApplicationContext(), "setting_click", map);
                        com.f.a.a_2.a(getApplicationContext(), "setting_click", "WiFilong");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 7:  //gps
                // GPS is toggled only with root. Without root this falls back to the panel
                // behaviour of cases 3, 9 and 10.
                if (DeviceSettings.hasRootAccess()) {
                    LauncherUtils.toggleGps(getApplicationContext());
                    closePanel(true);
                    PanelUtils.onShortcutLaunched(getApplicationContext());
                    if (isLongPress) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("type", "GPSlong");
                        com.e.a.b_2.a(getApplicationContext(), "mainpanel_click", map);
                        com.f.a.a_2.a(getApplicationContext(), "mainpanel_click", "GPSlong");
                    } else {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("type", "GPSlong");
                        com.e.a.b_2.a(getApplicationContext(), "setting_click", map);
                        com.f.a.a_2.a(getApplicationContext(), "setting_click", "GPSlong");
                    }
                } else {
                    if (isLongPress) {
                        if (!isSubPanelShowing() && !panelAdapter.isLocked) {
                            if (panelAdapter.isOpen) {
                                openSubPanel();
                            } else {
                                viewPager.showFirstPage();
                                openSubPanel();
                            }
                        }
                    } else {
                        if (!isMainPanelShowing() && !isFullscreen) {
                            showMainPanel(true);
                        }
                    }
                }
                break;
            case 8: //铃声模式
                try {
                    String device = android.os.Build.MODEL;
                    if (Build.VERSION.RELEASE.startsWith("5.")) {
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);// 启动系统设置
                    } else {
                        if (device.equals("MX4")) {
                            ComponentName com = new ComponentName("com.android.settings",
                                    "com.android.settings.SoundSettings");
                            Intent intent = new Intent();
                            intent.setComponent(com);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);// 启动系统设置
                        } else if (device.equals("GN9000")) {
                            ComponentName com = new ComponentName("com.android.settings",
                                    "com.android.settings.Settings");
                            Intent intent = new Intent();
                            intent.setComponent(com);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);// 启动系统设置
                        } else {
                            Intent intent = new Intent(
                                    Settings.ACTION_SOUND_SETTINGS);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }
                    closePanel(true);
                    PanelUtils.onShortcutLaunched(getApplicationContext());
                    if (isLongPress) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("type", "ringmodelong");
                        com.e.a.b_2.a(getApplicationContext(), "mainpanel_click", map);
                        com.f.a.a_2.a(getApplicationContext(), "mainpanel_click", "ringmodelong");
                    } else {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("type", "ringmodelong");
                        com.e.a.b_2.a(getApplicationContext(), "setting_click", map);
                        com.f.a.a_2.a(getApplicationContext(), "setting_click", "ringmodelong");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 9:
                if (isLongPress) {
                    if (!isSubPanelShowing() && !panelAdapter.isLocked) {
                        if (panelAdapter.isOpen) {
                            openSubPanel();
                        } else {
                            viewPager.showFirstPage();
                            openSubPanel();
                        }
                    }
                } else {
                    if (!isMainPanelShowing() && !isFullscreen) {
                        showMainPanel(true);
                    }
                }
                break;
            case 10:
                if (isLongPress) {
                    if (!isSubPanelShowing() && !panelAdapter.isLocked) {
                        if (panelAdapter.isOpen) {
                            openSubPanel();
                        } else {
                            viewPager.showFirstPage();
                            openSubPanel();
                        }
                    }
                } else {
                    if (!isMainPanelShowing() && !isFullscreen) {
                        showMainPanel(true);
                    }
                }
                break;
            case 11:  //自动同步
                try {
                    Intent intent = new Intent(Settings.ACTION_SYNC_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);// 启动系统设置
                    closePanel(true);
                    PanelUtils.onShortcutLaunched(getApplicationContext());
                    if (isLongPress) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("type", "autosynclong");
                        com.e.a.b_2.a(getApplicationContext(), "mainpanel_click", map);
                        com.f.a.a_2.a(getApplicationContext(), "mainpanel_click", "autosynclong");
                    } else {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("type", "autosynclong");
                        com.e.a.b_2.a(getApplicationContext(), "setting_click", map);
                        com.f.a.a_2.a(getApplicationContext(), "setting_click", "autosynclong");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
