package com.calbevex.easytouch;
import android.app.Notification;
import android.app.Service;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AbsoluteLayout;
import com.analytics.agent.AnalyticsConfig;
import com.analytics.agent.EventTracker;
import com.calbevex.assistivetouch.pink.action.BatteryInfo;
import com.calbevex.assistivetouch.pink.action.DeviceSettings;
import com.calbevex.assistivetouch.pink.action.FavouriteSettings;
import com.calbevex.assistivetouch.pink.action.RootChecker;
import com.calbevex.assistivetouch.pink.app.AccessibilityUtil;
import com.calbevex.assistivetouch.pink.app.FiveStarPrompt;
import com.calbevex.assistivetouch.pink.app.ThemeLoader;
import com.calbevex.assistivetouch.pink.bean.EasyTouchMessage;
import com.calbevex.assistivetouch.pink.bean.PanelItem;
import com.calbevex.assistivetouch.pink.broadcastreceiver.LockScreenAdmin;
import com.calbevex.assistivetouch.pink.messagenotification.ui.NotificationPopup;
import com.calbevex.assistivetouch.pink.foreground.ForegroundNotifier;
import com.calbevex.assistivetouch.pink.panel.TaskPanel;
import com.calbevex.assistivetouch.pink.ui.CustomToast;
import com.calbevex.assistivetouch.pink.ui.FloatImageButton;
import com.calbevex.assistivetouch.pink.ui.LongPressPanelGuildDialog;
import com.calbevex.assistivetouch.pink.util.DensityUtil;
import com.calbevex.assistivetouch.pink.util.ScreenUtil;
import com.calbevex.easytouch.watchdog.WatchdogManager;
import com.calbevex.simpletools.common.c.SettingsStore;
import com.calbevex.simpletools.common.c.SharedHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Long-lived service that owns the floating button and the main panel windows, stays in the
 * foreground and reacts to app and system broadcasts through one shared receiver.
 */
public class EasyTouchService extends Service implements SurfaceHolder.Callback,
        View.OnClickListener, View.OnLongClickListener {

    public static CustomToast customToast;
    public static List<EasyTouchMessage> messages = new ArrayList<EasyTouchMessage>();

    /**
     * Every action string is the pink prefix plus the fully qualified class name plus a suffix, so
     * moving or renaming this class changes all of them; senders must build the string from this
     * constant.
     */
    public final static String ACTION_BUTTON_SHOW = "com.calbevex.assistivetouch.pink."
            + EasyTouchService.class.getName() + ".BUTTON_SHOW";
    public final static String ANIMATION_SETTING_CHANGED_ACTION = "com.calbevex.assistivetouch.pink."
            + EasyTouchService.class.getName() + ".ANIMATION_SETTING_CHANGED";
    public final static String ACTION_APP_LAUNCHER_CHANGED = "com.calbevex.assistivetouch.pink."
            + EasyTouchService.class.getName() + ".APP_LAUNCHER_CHANGED";
    public final static String ACTION_OPEN_TOUCH = "com.calbevex.assistivetouch.pink."
            + EasyTouchService.class.getName() + ".OPEN_TOUCH";
    public static final String ACTION_UPDATE_FOREGROUND_NOTIFICATION = "com.calbevex.assistivetouch.pink."
            + EasyTouchService.class.getName() + ".ACTION_UPDATE_FOREGROUND_NOTIFICATION";
    public static final String ACTION_FOREGROUND_NOTIFICATION_CHANGED = "com.calbevex.assistivetouch.pink."
            + EasyTouchService.class.getName() + ".ACTION_FOREGROUND_NOTIFICATION_CHANGED";
    public static final String ACTION_THEME_CHANGED = "com.calbevex.assistivetouch.pink."
            + EasyTouchService.class.getName() + ".ACTION_THEME_CHANGED";
    public static final String actionAddIcon = "com.calbevex.assistivetouch.pink."
            + EasyTouchService.class.getName() + ".ACTION_ADD_ICON";
    public static final String ACTION_SETTING_ICON_CHANGE = "com.calbevex.assistivetouch.pink."
            + EasyTouchService.class.getName() + ".ACTION_SETTING_ICON_CHANGE";
    public static final String ACTION_SET_HIDE_FLAG = "com.calbevex.assistivetouch.pink."
            + EasyTouchService.class.getName() + ".ACTION_SET_HIDE_FLAG";
    public static final String ACTION_SETTING_ALPHA_CHANGED = "com.calbevex.assistivetouch.pink."
            + EasyTouchService.class.getName() + ".SETTING_ALPHA_CHANGED";
    public static final String ACTION_SETTING_ALPHA2_CHANGED = "com.calbevex.assistivetouch.pink."
            + EasyTouchService.class.getName() + ".SETTING_ALPHA2_CHANGED";
    public static final String ACTION_SETTING_SIZE_CHANGED = "com.calbevex.assistivetouch.pink."
            + EasyTouchService.class.getName() + ".SETTING_SIZE_CHANGED";
    public final static String actionShowFloatButton = "com.calbevex.assistivetouch.pink."
            + EasyTouchService.class.getName() + ".SHOW_FLOATBUTTON";
    public final static String ACTION_HIDE_FLOATBUTTON = "com.calbevex.assistivetouch.pink."
            + EasyTouchService.class.getName() + ".HIDE_FLOATBUTTON";
    public static final String ACTION_RESET_FULLSCREEN_FLAG = "com.calbevex.assistivetouch.pink."
            + EasyTouchService.class.getName() + ".RESET_FULLSCREEN_FLAG";
    public final static String OPEN_MINI_CAMERA_ACTION = "com.calbevex.assistivetouch.pink."
            + EasyTouchService.class.getName() + ".OPEN_MINI_CAMERA";
    public final static String ACTION_OPEN_FLOAT_DIALOG = "com.calbevex.assistivetouch.pink."
            + EasyTouchService.class.getName() + ".OPEN_FLOAT_DIALOG";
    public final static String CLOSE_TOUCH_ACTION = "com.calbevex.assistivetouch.pink."
            + EasyTouchService.class.getName() + ".CLOSE_TOUCH";
    public final static String ACTION_UPDATE_FLOATBUTTON = "com.calbevex.assistivetouch.pink."
            + EasyTouchService.class.getName() + ".UPDATE_FLOATBUTTON";
    public final static String actionOpenPanelHideButton = "com.calbevex.assistivetouch.pink."
            + EasyTouchService.class.getName() + ".OPEN_PANEL_HIDE_BUTTON";
    public final static String actionHideFloatButtonApp = "com.calbevex.assistivetouch.pink."
            + EasyTouchService.class.getName() + ".HIDE_FLOATBUTTON_APP";
    public static final String actionRestart = "com.calbevex.assistivetouch.pink."
            + EasyTouchService.class.getName() + ".ACTION_RESTART";
    public static final String actionButtonLocation = "com.calbevex.assistivetouch.pink."
            + EasyTouchService.class.getName() + ".ACTION_BUTTON_LOCATION";
    public static final String actionUpdateWindowFlagIsListenBack = "com.calbevex.assistivetouch.pink."
            + EasyTouchService.class.getName() + ".action_update_window_flag_is_listenback";

    /**
     * Static, so it outlives a single service instance: onCreate builds it only when null and
     * onDestroy clears it so the next start builds a fresh one.
     */
    private static SharedHelper cachedBinder = null;

    public DeviceSettings deviceSettings;
    public WindowManager windowManager;
    public View rootView;
    public int currentState;
    public FiveStarPrompt buttonLayout;
    LongPressPanelGuildDialog longPressGuideDialog;
    Notification foregroundNotification;
    FloatPanelPopup panelPopup;
    TaskPanel bigPanelView;
    // 创建悬浮窗口时的参数
    AbsoluteLayout.LayoutParams rootViewLayoutParams;
    int offsetXENV;
    private int offsetYENV;
    int offsetYEnv;
    private int dragOffset;
    NotificationPopup bubbleView;
    ThemeLoader themeLoader;
    // 主界面的layout
    ViewGroup mainLayout;
    FloatImageButton floatButton;
    AccessibilityUtil panelAccessibilityUtils;
    public int rootViewWidth;
    public HashMap<Integer, ArrayList<PanelItem>> panelItemsMap = new HashMap<>();
    public HashMap<Integer, PanelItem> allButtonsMap = new HashMap<>();
    Animation[][] enterAnimations;
    Animation[][] exitAnimations;
    public Handler handler;

    @Override
    public void onConfigurationChanged(Configuration orent) {
        // Captures the active panel's state before super runs; -1 means that panel object does not
        // exist yet, and 0 leads to revealHideView(null) below.
        int oldOrentation;
        if (!isBigPanelMode()) {
            if (panelPopup != null) {
                oldOrentation = panelPopup.getWindowVisibility();
            } else {
                oldOrentation = -1;
            }
        } else {
            if (bigPanelView != null) {
                oldOrentation = bigPanelView.getState();
            } else {
                oldOrentation = -1;
            }
        }
        // 在这里更新floatButton的location数据
        if (floatButton != null) {
            // The button's on-screen position is recorded before the new orientation is applied to
            // it further down.
            int[] location = new int[2];
            floatButton.getLocationOnScreen(location);
            floatButton.locationX = location[0];
            floatButton.locationY = location[1];
        }
        super.onConfigurationChanged(orent);
        int newconfig = orent.orientation;
        if (floatButton != null) {
            // Only a real orientation change moves the button; other configuration changes such as
            // locale leave it in place.
            if (floatButton.getScreenOrientation() != newconfig) {
                floatButton.setScreenOrientation(newconfig);
                floatButton.refreshPosition();
            }
        }

        // The bubble is hidden on every configuration change, even when orientation did not
        // change.
        if (bubbleView != null && bubbleView.isShowing()) {
            bubbleView.hide(true);
        }

        // dragOffset holds the last orientation handled here; the int default 0 equals
        // Configuration.ORIENTATION_UNDEFINED, so the first real orientation always passes this
        // check.
        if (dragOffset == newconfig) {
            return;
        }
        dragOffset = newconfig;
        if (oldOrentation == 0) {
            isBigPanelMode();
            revealHideView((View) null);
        }
        // Repositioning is done only while the main layout is visible.
        if (mainLayout != null
                && mainLayout.getVisibility() == View.VISIBLE) {
            // 重新定位一下
            DeviceSettings.getInstance();
            // With smart_displacement on, the previous panel position is mapped into the new
            // orientation; otherwise the panel is centred.
            boolean b = SettingsStore.getBoolean("smart_displacement", false);
            AbsoluteLayout.LayoutParams l = (AbsoluteLayout.LayoutParams) rootView
                    .getLayoutParams();
            int[] ca = ScreenUtil.getScreenSize(getApplicationContext());
            Resources res = getResources();
            int panelWidth = l.width;
            int panelHeight = res.getDimensionPixelSize(
                    com.calbevex.assistivetouch.pinkbggfdersesc.R.dimen.size_dialog);
            int statusBarHeight = Resources.getSystem()
                    .getDimensionPixelSize(
                            Resources.getSystem().getIdentifier(
                                    "status_bar_height", "dimen", "android"));
            int newX;
            int newY;
            if (b) {
                if (rootViewLayoutParams != null) {
                    if (newconfig == Configuration.ORIENTATION_PORTRAIT) {
                        // Float arithmetic keeps the ratio from truncating: y=500, x=300,
                        // ca={1080,1920} gives newY=500*1920/1080=888 and newX=300*1080/1920=168.
                        newY = (int) ((float) rootViewLayoutParams.y * ca[1] / ca[0]);
                        newX = (int) ((float) rootViewLayoutParams.x * ca[0] / ca[1]);
                    } else {
                      // Landscape rotates the point: old y becomes x, and old x is measured back
                      // from the ca[0] edge, e.g. x=200, ca[0]=1920 gives newY=1720.
                      newX = rootViewLayoutParams.y;
                      newY = ca[0] - rootViewLayoutParams.x;
                    }
                } else {
                    // Centring uses l.width for both axes, e.g. ca={1080,1920}, width 600 gives
                    // (240, 660).
                    newX = (ca[0] - panelWidth) / 2;
                    newY = (ca[1] - panelWidth) / 2;
                }
            } else {
                newX = (ca[0] - panelWidth) / 2;
                newY = (ca[1] - panelWidth) / 2;
            }

            // Clamps keep a rootViewWidth gap inside the padded area. Left/top run before
            // right/bottom, so when the panel cannot fit, the right/bottom values win.
            if (newX - rootViewWidth < 0 - offsetXENV) {
                newX = 0 - offsetXENV + rootViewWidth;
            }
            // The right and bottom clamps measure the panel by size_dialog. With ca[0]=1080, size
            // 800, gap 8, padding 20, any newX>=272 becomes 1080-800-20-8=252.
            if (newX + panelHeight + rootViewWidth >= ca[0]) {
                newX = ca[0] - panelHeight - offsetXENV - rootViewWidth;
            }
            if (newY - rootViewWidth < 0 - offsetYEnv) {
                newY = 0 - offsetYEnv + rootViewWidth;
            }

            // The bottom clamp also leaves room for the status bar height.
            if (newY + panelHeight + rootViewWidth >= ca[1] - statusBarHeight) {
                newY = ca[1] - panelHeight - statusBarHeight - rootViewWidth
                        - offsetYEnv;
            }

            l.x = newX;
            l.y = newY;

            rootView.setLayoutParams(l);
            // Kept so the next rotation with smart_displacement maps from this position.
            rootViewLayoutParams = l;
            if (longPressGuideDialog != null) {
                // The guide dialog is placed in padded coordinates, so the padding offsets are
                // added back.
                longPressGuideDialog.moveTo(newX + offsetXENV, newY
                        + offsetYEnv);

                longPressGuideDialog.applyConfiguration(orent);
            }

        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 4dp gap used by the edge clamps in onConfigurationChanged.
        rootViewWidth = DensityUtil.dpToPx(getApplicationContext(), 4.0F);
        // Must be set before any SettingsStore read below.
        SettingsStore.dataDir = getFilesDir().getAbsolutePath();
        offsetXENV = getResources().getDimensionPixelSize(
                com.calbevex.assistivetouch.pinkbggfdersesc.R.dimen.size_project_padding_side);
        offsetYENV = getResources().getDimensionPixelSize(
                com.calbevex.assistivetouch.pinkbggfdersesc.R.dimen.size_project_padding_bottom);
        offsetYEnv = getResources().getDimensionPixelSize(
                com.calbevex.assistivetouch.pinkbggfdersesc.R.dimen.size_project_padding_top);

        initAnalytics();
        EventTracker.init(this);
        AnalyticsConfig.update();
        // Dates are compared as strings, so any difference, including the clock going back, sends
        // the settings report once and stores today.
        String currentData = getCurrentDate();
        String savedDate = getSavedTime();
        if(!currentData.equals(savedDate)) {
            reportSettings();
            saveTodayDate();
        }
        IntentFilter intent = new IntentFilter();
        intent.addAction(Intent.ACTION_SCREEN_OFF);
        intent.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(screenReceiver, intent);
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        deviceSettings = DeviceSettings.getInstance();
        themeLoader = ThemeLoader.getInstance();
        // Falls back to this package's own theme when the saved theme is not installed; enabling
        // the switch afterwards keeps this fallback from running while the switch stays on.
        if (!ThemeLoader.isUpdateSwitchOn()
                && (!ThemeLoader.hasInstalledTheme(ThemeLoader.getThemePackageName(this)))) {
            ThemeLoader.saveThemePackageName(getPackageName());
        }
        ThemeLoader.enableUpdateSwitch();
        isCameraReady = false;
        if (cachedBinder == null) {
            cachedBinder = new SharedHelper(getApplicationContext().getFilesDir().getAbsolutePath());
        }

        boolean updateFlag = DeviceSettings.isUpdatedFromOldVersion(getApplicationContext());

        boolean noNewDatebase = DeviceSettings.isDataInitialized(getApplicationContext());
        // Without initialised data, TutorialService builds the database and this service asks to
        // be stopped; the rest of onCreate still runs in this call.
        if (!noNewDatebase) {
            Intent newDatabase = new Intent(getApplicationContext(),
                    TutorialService.class);
            newDatabase.putExtra("action", "create_and_init_database_data");
            startService(newDatabase);
            stopService(new Intent(getApplicationContext(), EasyTouchService.class));
        }else if(noNewDatebase && !updateFlag) {
            // The upgrade runs on its own thread so onCreate is not blocked.
            Thread t = new Thread(new DataUpgradeTask(this));
            t.start();
        }
        // Defaults are written once; the flag is stored only after both resets, so a failure
        // before it repeats them on the next start.
        boolean isNb = SettingsStore.getBoolean("first_login_in_panel", false);
        if (isNb == false) {
            FavouriteSettings.getInstance();
            FavouriteSettings.initDefaults();
            DeviceSettings.getInstance();
            DeviceSettings.resetSettings();
            SettingsStore.putBoolean("first_login_in_panel", true);
        }

        // The rootbox entry is replaced only on unrooted devices, but the flag is set either way,
        // so the check runs once per data set.
        boolean checked = SettingsStore.getBoolean("check_replace_rootbox",
                false);
        if (!checked) {
            if (!RootChecker.isRooted()) {
                FavouriteSettings.getInstance();
                FavouriteSettings.replaceRootbox();
            }
            SettingsStore.putBoolean("check_replace_rootbox", true);
        }

        showFloatButton();
        // 主面板
        initMainPanel();
        initViews();

        startWorkerThread();
        customToast = new CustomToast(getApplicationContext());
        panelAccessibilityUtils = new AccessibilityUtil(this, handler);
        buttonLayout = new FiveStarPrompt(getApplicationContext());

        // One receiver serves app actions and system broadcasts; screen on/off is also registered
        // for screenReceiver above, so both receive those.
        IntentFilter filter = new IntentFilter();

        filter.addAction(ACTION_APP_LAUNCHER_CHANGED);
        filter.addAction(ACTION_BUTTON_SHOW);
        filter.addAction(ACTION_SETTING_ALPHA_CHANGED);
        filter.addAction(ACTION_SETTING_ALPHA2_CHANGED);
        filter.addAction(ACTION_SETTING_SIZE_CHANGED);
        filter.addAction(ANIMATION_SETTING_CHANGED_ACTION);
        // 更改了语言设置
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(ACTION_OPEN_TOUCH);
        // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current battery state
        // right away.
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(ACTION_UPDATE_FOREGROUND_NOTIFICATION);

        filter.addAction(ACTION_FOREGROUND_NOTIFICATION_CHANGED);
        filter.addAction(actionAddIcon);
        filter.addAction(ACTION_THEME_CHANGED);

        filter.addAction(ACTION_SETTING_ICON_CHANGE);
        filter.addAction(ACTION_SET_HIDE_FLAG);

        filter.addAction(actionRestart);
        filter.addAction(actionShowFloatButton);
        filter.addAction(ACTION_HIDE_FLOATBUTTON);
        filter.addAction(ACTION_UPDATE_FLOATBUTTON);
        filter.addAction(ACTION_RESET_FULLSCREEN_FLAG);
        filter.addAction(OPEN_MINI_CAMERA_ACTION);

        filter.addAction(ACTION_OPEN_FLOAT_DIALOG);
        filter.addAction(CLOSE_TOUCH_ACTION);
        filter.addAction("com.calbevex.assistivetouch.pink.action_capture_notification");
        filter.addAction("com.calbevex.assistivetouch.pink.action_cancel_notification");
        filter.addAction("com.calbevex.assistivetouch.pink.action_notifyappstart");
        filter.addAction("com.calbevex.assistivetouch.pink.ACTION_NOTIFY_SERVICE_START");
        filter.addAction(actionOpenPanelHideButton);
        filter.addAction(actionHideFloatButtonApp);
        filter.addAction(actionButtonLocation);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

        filter.addAction(actionUpdateWindowFlagIsListenBack);
        registerReceiver(actionReceiver, filter);

        // Package broadcasts carry a package: URI and only match a filter that declares the
        // package data scheme, so they need their own filter.
        IntentFilter filterRefresh = new IntentFilter();
        filterRefresh.addAction(Intent.ACTION_PACKAGE_ADDED);
        filterRefresh.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filterRefresh.addDataScheme("package");
        registerReceiver(actionReceiver, filterRefresh);

        IntentFilter lightFilterAction = new IntentFilter();
        lightFilterAction.addAction("com.calbevex.easytouch.screen.lightchange");

        // 通过反射查找前台服务相关的方法，找不到时保持为空
        Class<? extends Service> mService = getClass();

        try {
            setForegroundMethod = mService.getMethod("setForeground", startArgTypes);
        } catch (Exception e) {
        }
        try {
            startForegroundMethod = mService.getMethod("startForeground", foregroundArgTypes);
        } catch (Exception e) {
        }

        try {
            setForegroundMethod2 = mService.getMethod("stopForeground", stopArgTypes);
        } catch (Exception e) {
        }

        // Foreground notification id must be non-zero for startForeground; 10001 is used here.
        foregroundNotification = ForegroundNotifier.getInstance(getApplicationContext())
                .getNotification();
        updateForeground(10001, foregroundNotification);

        // 启动所有后台线程
        startBackgroundTask();

        Thread aet = new AssetExtractTask(this);
        aet.start();

        boolean isActive = ((DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE))
                .isAdminActive(new ComponentName(getPackageName(), LockScreenAdmin.class.getName()));

        // 锁屏管理器已激活时，屏蔽卸载组件
        if (isActive) {
            ComponentName uninstallComponent = new ComponentName(getApplicationContext(), UninstallActivity.class);
            PackageManager packageManager = getPackageManager();
            try {
                // DONT_KILL_APP keeps the process running while the component is disabled; any
                // failure leaves the component as it was.
                packageManager.setComponentEnabledSetting(uninstallComponent, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            } catch (Exception e) {
            }
        }

        // The favourite prompt shows once: a flag in the older "config" preferences also
        // suppresses it, and the flag is saved before the 1s delayed post.
        boolean haveShown = SettingsStore.getBoolean("AddETFavor", false);
        if (!haveShown) {
            boolean old = getSharedPreferences("config", 0).getBoolean("AddETFavor", false);
            if (!old) {
                SettingsStore.putBoolean("AddETFavor", true);
                handler.postDelayed(new FavorPromptTask(this), 1000L);
            }
        }
        WatchdogManager.getInstance().start(getApplicationContext(), handler);
        if (SettingsStore.getBoolean("hide_to_notification_bar", false))
            hideToNotificationBar(false);
        new WorkerThread(this).start();
        new BackgroundCheckThread(this).start();

        // The installed version is stored as the "pre" values so a later start can compare against
        // it; a lookup failure on this package is ignored.
        PackageManager pm = getPackageManager();
        try {
            final PackageInfo packageInfo = pm.getPackageInfo(
                    getPackageName(), 0);
            SettingsStore.putInt("preVersionCode",
                    packageInfo.versionCode);
            SettingsStore.putString("preVersionName",
                    packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e2) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (actionReceiver != null) {
            unregisterReceiver(actionReceiver);
        }

        if (windowManager != null) {
            try {
                // removeView throws when the view is not attached, so each removal is guarded
                // separately and one failure does not skip the other.
                windowManager.removeView(mainLayout);
            } catch (Exception e) {

            }
            try {
                windowManager.removeView(floatButton);
            } catch (Exception e) {

            }

            if (bubbleView != null) {
                bubbleView.removeFromWindow();
            }
        }
        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver);
        }
        BatteryInfo.getInstance().release();
        ThemeLoader loader = ThemeLoader.getInstance();
        loader.releaseInstance();
        // Clearing the static lets the next onCreate build a new SharedHelper.
        if (cachedBinder != null) {
            cachedBinder = null;
        }
    }
}
