package com.calbevex.easytouch;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import com.root.shell.RootShell;
import com.calbevex.assistivetouch.pink.action.BatteryInfo;
import com.calbevex.assistivetouch.pink.action.DeviceSettings;
import com.calbevex.assistivetouch.pink.adapter.MainPanelAdapter;
import com.calbevex.assistivetouch.pink.app.AccessibilityUtil;
import com.calbevex.assistivetouch.pink.app.FiveStarPrompt;
import com.calbevex.assistivetouch.pink.app.ThemeLoader;
import com.calbevex.assistivetouch.pink.bean.AppInfo;
import com.calbevex.assistivetouch.pink.bean.AppTag;
import com.calbevex.assistivetouch.pink.bean.AppViewHolder;
import com.calbevex.assistivetouch.pink.bean.EasyTouchMessage;
import com.calbevex.assistivetouch.pink.broadcastreceiver.ScreenActionReceiver;
import com.calbevex.assistivetouch.pink.messagenotification.ui.NotificationPopup;
import com.calbevex.assistivetouch.pink.panel.TaskPanel;
import com.calbevex.assistivetouch.pink.ui.CleanMasterAnimNewView;
import com.calbevex.assistivetouch.pink.ui.CleanMasterAnimOldView;
import com.calbevex.assistivetouch.pink.ui.CustomToast;
import com.calbevex.assistivetouch.pink.ui.FloatImageButton;
import com.calbevex.assistivetouch.pink.ui.LongPressPanelGuildDialog;
import com.calbevex.assistivetouch.pink.ui.ViewPager;
import com.calbevex.assistivetouch.pink.util.DeviceUtils;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.simpletools.common.c.SharedHelper;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

/**
 * 主要功能类，浮动窗口 实现
 */
public class EasyTouchService extends Service implements SurfaceHolder.Callback, View.OnClickListener, View.OnLongClickListener {

    public static CustomToast overlayPanel;
    public static List<AppInfo> items;

    static final String TAG = EasyTouchService.class.getSimpleName();

    public static List<EasyTouchMessage> messages = new ArrayList<EasyTouchMessage>();

    public static int cachedX = -1;
    public static int lastSettingIndex = -1;
    public static int cachedY = -1;

    /**
     * Each action is the prefix plus the fully qualified class name plus a suffix, e.g.
     * "com.calbevex.assistivetouch.pink.com.shere.easytouch.EasyTouchService.BUTTON_SHOW". Moving or
     * renaming this class changes every string, so senders and filters must use these constants
     * rather than literals.
     */
    public static final String ACTION_BUTTON_SHOW = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".BUTTON_SHOW";
    public static final String ACTION_SETTING_CHANGED = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".SETTING_CHANGED";
    public static final String ANIMATION_SETTING_CHANGED_ACTION = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".ANIMATION_SETTING_CHANGED";
    public static final String ACTION_APP_LAUNCHER_CHANGED = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".APP_LAUNCHER_CHANGED";
    public static final String ACTION_OPEN_TOUCH = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".OPEN_TOUCH";
    public static final String ACTION_UPDATE_FOREGROUND_NOTIFICATION = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".ACTION_UPDATE_FOREGROUND_NOTIFICATION";
    public static final String ACTION_FOREGROUND_NOTIFICATION_CHANGED = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".ACTION_FOREGROUND_NOTIFICATION_CHANGED";
    public static final String ACTION_THEME_CHANGED = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".ACTION_THEME_CHANGED";
    public static final String actionAddIcon = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".ACTION_ADD_ICON";
    public static final String ACTION_SETTING_ICON_CHANGE = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".ACTION_SETTING_ICON_CHANGE";
    public static final String ACTION_SET_HIDE_FLAG = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".ACTION_SET_HIDE_FLAG";
    public static final String ACTION_SETTING_ALPHA_CHANGED = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".SETTING_ALPHA_CHANGED";
    public static final String ACTION_SETTING_ALPHA2_CHANGED = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".SETTING_ALPHA2_CHANGED";
    public static final String ACTION_SETTING_SIZE_CHANGED = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".SETTING_SIZE_CHANGED";
    public static final String actionShowFloatButton = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".SHOW_FLOATBUTTON";
    public static final String ACTION_HIDE_FLOATBUTTON = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".HIDE_FLOATBUTTON";
    public static final String ACTION_RESET_FULLSCREEN_FLAG = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".RESET_FULLSCREEN_FLAG";
    public static final String OPEN_MINI_CAMERA_ACTION = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".OPEN_MINI_CAMERA";
    public static final String ACTION_OPEN_FLOAT_DIALOG = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".OPEN_FLOAT_DIALOG";
    public static final String CLOSE_TOUCH_ACTION = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".CLOSE_TOUCH";
    public static final String ACTION_UPDATE_FLOATBUTTON = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".UPDATE_FLOATBUTTON";
    public static final String ACTION_EDIT_MAIN_PANEL_ITEM = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".ACTION_EDIT_MAIN_PANEL_ITEM";
    public static final String actionOpenPanelHideButton = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".OPEN_PANEL_HIDE_BUTTON";
    public static final String actionHideFloatButtonApp = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".HIDE_FLOATBUTTON_APP";
    public static final String actionRestart = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".ACTION_RESTART";
    public static final String actionButtonLocation = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".ACTION_BUTTON_LOCATION";
    public static final String actionUpdateWindowFlagIsListenBack = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".action_update_window_flag_is_listenback";

    private static SharedHelper cachedBinder = null;
    public static boolean isActive = false;

    /**
     * 用户设置
     */
    public DeviceSettings settings;
    public WindowManager windowManager;

    SurfaceView surfaceView;

    SurfaceHolder surfaceHolder;

    public View rootView;
    public View mainPanelView;
    public CleanMasterAnimNewView animNewView;
    public CleanMasterAnimOldView animOldView;
    public ViewPager viewPager;

    public MainPanelAdapter panelAdapter;
    public int panelIndex;
    public FiveStarPrompt buttonLayout;
    LongPressPanelGuildDialog longPressGuideDialog;
    Notification foregroundNotification;
    FloatPanelPopup floatPanelPopup;
    /**
     * 经典主面板
     */
    TaskPanel classicPanelView;
    AbsoluteLayout.LayoutParams buttonParams;

    public EasyTouchMessage message;
    long cleanedMemory;

    int dragOffset;
    private int activePanelId;
    int touchX;
    private int touchY;
    NotificationPopup bubbleView;
    ThemeLoader iconHelper;
    ViewGroup panelContainer;
    FloatImageButton floatButton;
    int buttonSize;
    AccessibilityUtil accessibilityUtil;
    int notificationId;

    public int currentIndex;
    boolean isDragging = false;
    private int offsetX = 0;
    private int offsetY = 0;
    public HashMap<Integer, ArrayList<AppViewHolder>> viewHolderMap = new HashMap<>();
    public HashMap<Integer, AppViewHolder> viewHolderById = new HashMap<>();

    Animation[][] showAnimations = new Animation[3][3];
    Animation[][] hideAnimations = new Animation[3][3];

    private boolean isFirstStart = true;
    private Timer timer = new Timer();
    ServiceTimerTask timerTask = new ServiceTimerTask(this);
    public boolean isButtonHidden = false;
    public Handler handler = new ServiceHandler(this);
    boolean isCameraReady = false;
    ScreenActionReceiver screenReceiver = new ScreenReceiver(this);
    private BroadcastReceiver actionReceiver = new ActionReceiver(this);
    private String tokenKey = "token";
    boolean favorInitDone = false;
    boolean isPanelShowing = false;

    /**
     * Method handles resolved by reflection start out null, so code reading them has to handle a
     * failed lookup.
     */
    private Method setForegroundMethod = null;
    private Method startForegroundMethod = null;
    private Method setForegroundMethod2 = null;
    /**
     * Parameter lists for the reflective lookups. They use primitive boolean.class and int.class,
     * and a lookup only matches a method declared with exactly these types, not the boxed ones.
     */
    private final Class<?>[] startArgTypes = new Class[]{boolean.class};
    private final Class<?>[] foregroundArgTypes = new Class[]{int.class, Notification.class};
    private final Class<?>[] stopArgTypes = new Class[]{boolean.class};
    boolean isForeground = false;

    /**
     * Each call starts a fresh WorkerThread and keeps no reference to it.
     */
    final void startBackgroundTask() {
        final Thread thread = new WorkerThread(this);
        thread.start();
    }

    /**
     * All launchers below start activities from a Service context, which requires
     * FLAG_ACTIVITY_NEW_TASK. A failed start is logged and dropped, so the caller gets no signal.
     */
    private void openCallLog() {
        try {
            Intent intent_calllog = new Intent(Intent.ACTION_VIEW);
            intent_calllog.setType(android.provider.CallLog.Calls.CONTENT_TYPE);
            intent_calllog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent_calllog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openContacts() {
        try {
            Intent intent_contact = new Intent();
            intent_contact.setAction(Intent.ACTION_VIEW);
            intent_contact.setType(android.provider.ContactsContract.Contacts.CONTENT_TYPE);
            intent_contact.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent_contact);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void openDialer() {
        try {
            final Intent dialer = new Intent(Intent.ACTION_DIAL);
            dialer.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(dialer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openMessages() {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // Asks for any activity handling the mms-sms directory type. When none exists the
            // exception is only printed.
            intent.setType("vnd.android-dir/mms-sms");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses variant 0 here, 1 and 2 in the next two methods. Each closes the panel after asking
     * ThemeLoader to open it.
     */
    private void applyStyleOne() {
        ThemeLoader.getInstance();
        ThemeLoader.openSystemApp(this, 0);
        hidePanel(true);

    }

    private void applyStyleTwo() {
        ThemeLoader.getInstance();
        ThemeLoader.openSystemApp(this, 1);
        hidePanel(true);

    }

    private void applyStyleThree() {
        ThemeLoader.getInstance();
        ThemeLoader.openSystemApp(this, 2);
        hidePanel(true);
    }

    @SuppressLint("NewApi")
    private void openFrontCamera() {
        // Stays -1 when no front camera is found. Only that sentinel decides the branch below.
        int camearaIndex = -1;

        // is selected index is with front-facing camera
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            // front-facing camera
            int cameraCount = Camera.getNumberOfCameras();
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            // Takes the first front-facing camera in index order and ignores any later ones.
            for (int i = 0; i < cameraCount; i++) {
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {

                    camearaIndex = i;
                    break;
                }
            }
        } else {
            // Below GINGERBREAD there is no camera enumeration, so only DEVICE "p990" or "p999"
            // (exact, case-sensitive) get index 1. Every other device counts as having no front
            // camera.
            if (android.os.Build.DEVICE.equals("p990")
                    || android.os.Build.DEVICE.equals("p999")) {
                // p990 camera index == 1
                camearaIndex = 1;
            }
        }

        if (camearaIndex == -1) {
            // open not found
            showMessage(getApplicationContext(), R.string.camera_cant_find_front_camera);
            try {
                // The message is shown immediately, and the follow-up runnable fires 300 ms later.
                // Any exception from posting or hiding is swallowed.
                handler.postDelayed(new FrontCameraMissingRunnable(this), 300);
                hidePanel(true);
            } catch (Exception ex) {
            }
        } else {
            // An already prepared camera is restarted instead of started again. Both paths hide
            // the panel first and then post with a 300 ms delay.
            if (isCameraReady) {
                hidePanel(true);

                handler.postDelayed(new RestartMiniCameraRunnable(this), 300);
            } else {
                hidePanel(true);

                handler.postDelayed(new StartMiniCameraRunnable(this), 300);

                // Posted at twice the animation duration, e.g. 250 ms gives 500 ms, so it runs
                // after the start runnable posted at 300 ms only when the duration exceeds 150 ms.
                handler.postDelayed(new CameraDelayRunnable(this), DeviceSettings.getAnimDuration() * 2);

            }
        }
    }

    private void openVideoCamera() {

        try {
            Intent intent1 = new Intent();
            intent1.setAction("android.media.action.VIDEO_CAMERA");
            intent1.addCategory("android.intent.category.DEFAULT");
            // CLEAR_TASK only takes effect together with NEW_TASK. It makes the camera open in a
            // task emptied of its earlier activities. Failures are ignored silently.
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent1);
        } catch (Exception e) {
        }
    }

    final void openStillCamera() {
        try {
            Intent intent1 = new Intent();
            intent1.setAction("android.media.action.STILL_IMAGE_CAMERA");
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent1);
        } catch (Exception e) {
        }
    }

    @SuppressWarnings("deprecation")
    private void openGallery() {

        // Picks a gallery package by BRAND, compared case-insensitively. Unlisted brands keep
        // "com.android.gallery3d", then three launch attempts fall back in turn.
        try {
            String packageName = "com.android.gallery3d";
            String model = android.os.Build.MODEL;

            if (android.os.Build.BRAND.equalsIgnoreCase("TCT")) {
                packageName = "com.lewa.gallery3d";
            } else if (android.os.Build.BRAND.equalsIgnoreCase("MOTO")
                    || android.os.Build.BRAND.equalsIgnoreCase("samsung")
                    || android.os.Build.BRAND.equalsIgnoreCase("Huawei")
                    || android.os.Build.BRAND.equalsIgnoreCase("Lenovo")
                    || android.os.Build.BRAND.equalsIgnoreCase("Meizu")) {
                packageName = "com.android.gallery3d";
            } else if (android.os.Build.BRAND.equalsIgnoreCase("Xiaomi")) {
                packageName = "com.miui.gallery";
            } else if (android.os.Build.BRAND.equalsIgnoreCase("Coolpad")
                    || android.os.Build.BRAND.equalsIgnoreCase("ZTE")
                    || android.os.Build.BRAND.equalsIgnoreCase("OPPO")) {
                packageName = "com.android.gallery3d";
            } else if (android.os.Build.BRAND.equalsIgnoreCase("VIVO")) {
                // The model check is exact and case-sensitive. Only "vivo X710L" gets the vivo
                // gallery.
                if (model.equals("vivo X710L")) {
                    packageName = "com.vivo.gallery";
                } else {
                    packageName = "com.android.gallery3d";
                }
            } else if (android.os.Build.BRAND.equalsIgnoreCase("HTC")) {
                packageName = "com.htc.album";
            } else if (android.os.Build.BRAND.equalsIgnoreCase("HISENSE")) {
                packageName = "com.android.gallery3d";
            }
            try {
                // getLaunchIntentForPackage returns null when the package has no launcher
                // activity. addFlags then throws, and the catch moves on to the explicit
                // MAIN/LAUNCHER intent.
                Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setPackage(packageName);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                try {
                    startActivity(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();

                    try {
                        // Last resort when the chosen package cannot be launched at all. It views
                        // the external images collection with whatever app handles it.
                        Intent intent2 = new Intent(Intent.ACTION_VIEW, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent2);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        } catch (final Exception ex) {
        }
    }

    /**
     * The panel is hidden before the launch is tried, so it stays hidden even if no launcher
     * starts.
     */
    final void goHome() {
        // finish touch
        hidePanel(true);
        // goto launcher
        try {
            final Intent home = new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(home);
        } catch (SecurityException ex) {
            ex.printStackTrace();
            handler.post(new OpenMainActivityRunnable(this));
        } catch (Exception ex) {
            ex.printStackTrace();
            handler.post(new LauncherMissingRunnable(this));
        }
    }


    /**
     * Returns -2 when root is unavailable. Otherwise it returns whatever the BatteryInfo call
     * reports.
     */
    final int queryPrimaryFeature() {
        int state;

        if (!RootShell.getInstance().isRootAvailable()) {
            // no root
            state = -2;
        } else {
            try {
                String model = android.os.Build.MODEL;
                String brand = android.os.Build.BRAND;

                // BRAND must contain "Xiaomi" with that exact case. On such devices the MIUI check
                // chooses between sendKey and execKey.
                if (brand != null && brand.contains("Xiaomi")) {
                    if (DeviceUtils.isMiuiRom()) {
                        BatteryInfo.getInstance();
                        state = BatteryInfo.sendKey(4);
                    } else {
                        state = BatteryInfo.getInstance().execKey(this, "1", 4);
                    }
                } else if (model != null && (
                        model.contains("D816w")
                                || model.contains("Nexus 5")
                                || model.contains("Nexus 4")
                                || model.contains("E601M")
                                || model.contains("GN9000")
                )) {

                    // Reached when MODEL contains one of the listed names as a substring, so
                    // "Nexus 5X" also matches "Nexus 5".
                    BatteryInfo.getInstance();
                    state = BatteryInfo.sendKey(4);
                } else {
                    state = BatteryInfo.getInstance().execKey(this, "1", 4);
                }
            } catch (Exception e1) {
                // Any exception in the device checks falls back to the generic execKey call. An
                // exception thrown by that call propagates to the caller.
                e1.printStackTrace();
                state = BatteryInfo.getInstance().execKey(this, "1", 4);
            }
        }

        return state;
    }

    /**
     * Same device branching and -2 no-root result as queryPrimaryFeature, with 82 in place of 4.
     */
    final int querySecondaryFeature() {
        int state;

        if (!RootShell.getInstance().isRootAvailable()) {
            // no root
            state = -2;
        } else {
            try {
                String model = android.os.Build.MODEL;
                String brand = android.os.Build.BRAND;

                if (brand != null && brand.contains("Xiaomi")) {
                    if (DeviceUtils.isMiuiRom()) {
                        BatteryInfo.getInstance();
                        state = BatteryInfo.sendKey(82);
                    } else {
                        state = BatteryInfo.getInstance().execKey(this, "1", 82);
                    }
                } else if (model != null && (
                        model.contains("D816w")
                                || model.contains("Nexus 5")
                                || model.contains("Nexus 4")
                                || model.contains("E601M")
                                || model.contains("GN9000")
                )) {

                    BatteryInfo.getInstance();
                    state = BatteryInfo.sendKey(82);
                } else {
                    state = BatteryInfo.getInstance().execKey(this, "1", 82);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                state = BatteryInfo.getInstance().execKey(this, "1", 82);
            }
        }
        return state;
    }

    /**
     * Three results: -2 without root, 0 when root exists but access is not granted, otherwise the
     * BatteryInfo result.
     */
    final int queryFeatureWithCheck() {
        int state = 0;

        if (!RootShell.getInstance().isRootAvailable()) {
            // no root
            state = -2;
        } else {
            try {
                String model = android.os.Build.MODEL;
                String brand = android.os.Build.BRAND;

                // Without granted root access no call is made and the initial 0 is returned.
                if (RootShell.getInstance().isAccessGiven()) {
                    if (brand != null && brand.contains("Xiaomi")) {
                        if (DeviceUtils.isMiuiRom()) {
                            state = BatteryInfo.getInstance().execKeyDirect(this, "2", 26);
                        } else {
                            state = BatteryInfo.getInstance().execKey(this, "2", 26);
                        }
                    } else if (model != null && (
                            model.contains("D816w")
                                    || model.contains("Nexus 5")
                                    || model.contains("Nexus 4")
                                    || model.contains("E601M")
                                    || model.contains("GN9000")
                    )) {
                        state = BatteryInfo.getInstance().execKeyDirect(this, "2", 26);
                    } else {
                        state = BatteryInfo.getInstance().execKey(this, "2", 26);
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                state = BatteryInfo.getInstance().execKey(this, "1", 82);
            }
        }

        return state;
    }

    // true while a favorite item's delete button is shown, or while all favorite slots are empty and the favorite content is shown
    final boolean isEditingFavor() {
        boolean allEmpty = true;
        // The holder list for R.id.lay_favor must already be populated. A missing entry makes this
        // loop throw. An empty list counts as all-empty.
        for (AppViewHolder holder : viewHolderMap.get(R.id.lay_favor)) {
            // Every holder's view tag must be an AppTag. Slots with a null or empty package name
            // are skipped and do not clear allEmpty.
            if (TextUtils.isEmpty(((AppTag) holder.view.getTag()).packageName)) {
                continue;
            }
            View itemView = holder.view;
            // Delete buttons are resolved by name as "btn_app_delete_" + slot, e.g. slot 2 gives
            // btn_app_delete_2. Renaming those ids breaks this lookup at runtime, not at compile
            // time.
            int slot = toSlotIndex(holder.index);
            if (((ImageView) itemView.findViewById(getResources()
                    .getIdentifier("btn_app_delete_" + slot, "id", getPackageName()))).isShown()) {
                return true;
            }
            allEmpty = false;
        }
        // Only reached when no delete button is visible. If some slot holds a package the result
        // is false, otherwise it depends on lay_favor_content being shown.
        return allEmpty ? rootView.findViewById(R.id.lay_favor_content).isShown() : false;
    }

    final void initAnimations() {
        DeviceSettings.getAnimDuration();

        // The first index picks the first argument (0 → 0.35, 1 → 0, 2 → -0.35) and the second
        // index picks the second argument in the same order. [1][1] is the (0, 0) case.
        Animation animation1  = createSlideAnimation(0.35f, 0.35f);
        showAnimations[0][0] = animation1;
        Animation animation2  = createSlideAnimation(0.35f, 0f);
        showAnimations[0][1] = animation2;
        Animation animation3  = createSlideAnimation(0.35f, -0.35f);
        showAnimations[0][2] = animation3;
        Animation animation4  = createSlideAnimation(0f, 0.35f);
        showAnimations[1][0] = animation4;
        Animation animation5  = createSlideAnimation(0f, 0f);
        showAnimations[1][1] = animation5;
        Animation animation6  = createSlideAnimation(0f, -0.35f);
        showAnimations[1][2] = animation6;
        Animation animation7  = createSlideAnimation(-0.35f, 0.35f);
        showAnimations[2][0] = animation7;
        Animation animation8  = createSlideAnimation(-0.35f, 0f);
        showAnimations[2][1] = animation8;
        Animation animation9  = createSlideAnimation(-0.35f, -0.35f);
        showAnimations[2][2] = animation9;

        // Hide entries use the same argument pairs as the show table, so a show animation and its
        // hide counterpart always share indices.
        Animation hide_animation1 = createSlideAnimation2(0.35f, 0.35f);
        hideAnimations[0][0] = hide_animation1;
        Animation hide_animation2 = createSlideAnimation2(0.35f, 0f);
        hideAnimations[0][1] = hide_animation2;
        Animation hide_animation3 = createSlideAnimation2(0.35f, -0.35f);
        hideAnimations[0][2] = hide_animation3;
        Animation hide_animation4 = createSlideAnimation2(0f, 0.35f);
        hideAnimations[1][0] = hide_animation4;
        Animation hide_animation5 = createSlideAnimation2(0f, 0f);
        hideAnimations[1][1] = hide_animation5;
        Animation hide_animation6 = createSlideAnimation2(0f, -0.35f);
        hideAnimations[1][2] = hide_animation6;
        Animation hide_animation7 = createSlideAnimation2(-0.35f, 0.35f);
        hideAnimations[2][0] = hide_animation7;
        Animation hide_animation8 = createSlideAnimation2(-0.35f, 0f);
        hideAnimations[2][1] = hide_animation8;
        Animation hide_animation9 = createSlideAnimation2(-0.35f, -0.35f);
        hideAnimations[2][2] = hide_animation9;
    }
}
