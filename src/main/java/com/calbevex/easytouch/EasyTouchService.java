/*
 * Runs the floating button and its full-screen panel overlay as a sticky foreground service.
 * onCreate prepares stored data, adds the button window, inflates and hides the overlay, builds
 * the slide tables and posts a notification; onDestroy removes the windows and unregisters both
 * receivers. Taps reach onClick and onLongClick, which open system screens through intents, flip
 * device settings, send keys or capture the screen through root helpers, or move between sub
 * panels. Each move goes through animatePanelSwitch, which records the active and previous panel,
 * refreshes the target with updatePanel and plays a circular reveal from the item that started it.
 * showPanel and hidePanel swap the overlay and the button, and clickPending decides whether a
 * blank-mode activity follows a click.
 */
package com.calbevex.easytouch;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.AlarmClock;
import android.provider.CalendarContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import com.analytics.action.ActionLogger;
import com.analytics.agent.AnalyticsConfig;
import com.analytics.agent.EventTracker;
import com.calbevex.assistivetouch.pink.action.BatteryInfo;
import com.calbevex.assistivetouch.pink.action.ButtonActionConfig;
import com.calbevex.assistivetouch.pink.action.DeviceSettings;
import com.calbevex.assistivetouch.pink.action.FavouriteSettings;
import com.calbevex.assistivetouch.pink.action.RootChecker;
import com.calbevex.assistivetouch.pink.action.SystemActions;
import com.calbevex.assistivetouch.pink.action.ViewAnimator;
import com.calbevex.assistivetouch.pink.adapter.MainPanelAdapter;
import com.calbevex.assistivetouch.pink.app.AccessibilityUtil;
import com.calbevex.assistivetouch.pink.app.FiveStarPrompt;
import com.calbevex.assistivetouch.pink.app.ThemeLoader;
import com.calbevex.assistivetouch.pink.bean.AppInfo;
import com.calbevex.assistivetouch.pink.bean.EasyTouchMessage;
import com.calbevex.assistivetouch.pink.bean.FavorItem;
import com.calbevex.assistivetouch.pink.bean.ItemTag;
import com.calbevex.assistivetouch.pink.bean.PanelItem;
import com.calbevex.assistivetouch.pink.bean.SettingItem;
import com.calbevex.assistivetouch.pink.broadcastreceiver.LockScreenAdmin;
import com.calbevex.assistivetouch.pink.broadcastreceiver.ScreenActionReceiver;
import com.calbevex.assistivetouch.pink.foreground.ForegroundNotifier;
import com.calbevex.assistivetouch.pink.messagenotification.settings.NotificationSettings;
import com.calbevex.assistivetouch.pink.messagenotification.ui.EasyTouchNotificationActivity;
import com.calbevex.assistivetouch.pink.messagenotification.ui.GuideNotificationSettingDialog;
import com.calbevex.assistivetouch.pink.messagenotification.ui.NotificationPopup;
import com.calbevex.assistivetouch.pink.notification.NotificationFactory;
import com.calbevex.assistivetouch.pink.panel.TaskPanel;
import com.calbevex.assistivetouch.pink.shortcut.ShortcutLauncher;
import com.calbevex.assistivetouch.pink.ui.BlankActivity;
import com.calbevex.assistivetouch.pink.ui.CleanMasterAnimNewView;
import com.calbevex.assistivetouch.pink.ui.CleanMasterAnimOldView;
import com.calbevex.assistivetouch.pink.ui.CleanSuccessDialog;
import com.calbevex.assistivetouch.pink.ui.CustomToast;
import com.calbevex.assistivetouch.pink.ui.FloatImageButton;
import com.calbevex.assistivetouch.pink.ui.LongPressPanelGuildDialog;
import com.calbevex.assistivetouch.pink.ui.ViewPager;
import com.calbevex.assistivetouch.pink.ui.WindowView;
import com.calbevex.assistivetouch.pink.util.DeviceUtils;
import com.calbevex.assistivetouch.pink.util.LauncherUtils;
import com.calbevex.assistivetouch.pink.util.PanelUtils;
import com.calbevex.assistivetouch.pink.util.PositionUtils;
import com.calbevex.assistivetouch.pink.util.ScreenController;
import com.calbevex.assistivetouch.pink.util.ScreenUtil;
import com.calbevex.assistivetouch.pink.util.ServiceUtils;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.common.download.zip.NetworkChecker;
import com.calbevex.easytouch.material.design.anim.RevealAnimation;
import com.calbevex.easytouch.material.design.anim.RevealAnimations;
import com.calbevex.easytouch.ui350.GuideMainPanelSelectActivity;
import com.calbevex.easytouch.ui350.MainSplashActivity;
import com.calbevex.easytouch.ui350.RootDetailActivity;
import com.calbevex.easytouch.ui350.ThemeShopActivity;
import com.calbevex.easytouch.watchdog.WatchdogManager;
import com.calbevex.simpletools.common.c.SettingsStore;
import com.calbevex.simpletools.common.c.SharedHelper;
import com.rey.material.widget.Switch;
import com.root.shell.RootShell;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

/**
 * 主要功能类，浮动窗口 实现
 *
 * Long-lived service that owns the floating button and the main panel windows, stays in the
 * foreground and reacts to app and system broadcasts through one shared receiver. It runs the
 * configured button actions, switches the panels, routes root requests and handles every click on
 * them. Part of the navigation state lives in static fields, so it survives across instances in the
 * same process. Long-press handling always returns true, so the press is consumed and no click
 * follows it.
 */
public class EasyTouchService extends Service implements SurfaceHolder.Callback, View.OnClickListener, View.OnLongClickListener {

    /**
     * Created in onCreate after the button and overlay exist. showMessage uses it on Lollipop and
     * later, so it may only be called there once onCreate has set this field.
     */
    public static CustomToast customToast;
    public static List<AppInfo> items;

    static final String TAG = EasyTouchService.class.getSimpleName();

    /**
     * Shared across all instances. The main custom panel shows its red dot whenever this list
     * holds at least one entry, whatever the stored unread count says. The notification item opens
     * the message list only when this list is non-empty.
     */
    public static List<EasyTouchMessage> messages = new ArrayList<EasyTouchMessage>();

    /**
     * Static, so shared by every instance. It holds the tag index of the main item that opened a
     * sub panel, or -1. Holds the action id only while rootState is 1; it is not reset when
     * rootState becomes 2.
     */
    public static int cachedX = -1;
    /**
     * Source index of a tap that led to the root prompt; -1 when the prompt came from a long press
     * or none is pending. Reset to -1 whenever navigation returns to the main custom panel.
     */
    public static int lastSettingIndex = -1;
    /**
     * Chooses the anchor of the next reveal in animatePanelSwitch. 1 means the switch started from
     * a main panel item and uses cachedX; 2 means it started from a setting or root sub panel item
     * and uses lastSettingIndex; any other value, such as the -1 left by resetIndexes, gives
     * anchor -1.
     */
    public static int rootState = -1;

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
    /**
     * sendShowFloatButton broadcasts this action with the extra force_show set to 1, and onCreate
     * registers actionReceiver for it, so the service can ask itself to show the button.
     */
    public static final String actionShowFloatButton = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".SHOW_FLOATBUTTON";
    public static final String ACTION_HIDE_FLOATBUTTON = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".HIDE_FLOATBUTTON";
    public static final String ACTION_RESET_FULLSCREEN_FLAG = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".RESET_FULLSCREEN_FLAG";
    public static final String OPEN_MINI_CAMERA_ACTION = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".OPEN_MINI_CAMERA";
    public static final String ACTION_OPEN_FLOAT_DIALOG = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".OPEN_FLOAT_DIALOG";
    /**
     * Listed in the filter that onCreate registers on actionReceiver, like the other constants
     * here; what the receiver does with it is decided there.
     */
    public static final String CLOSE_TOUCH_ACTION = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".CLOSE_TOUCH";
    public static final String ACTION_UPDATE_FLOATBUTTON = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".UPDATE_FLOATBUTTON";
    public static final String ACTION_EDIT_MAIN_PANEL_ITEM = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".ACTION_EDIT_MAIN_PANEL_ITEM";
    public static final String actionOpenPanelHideButton = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".OPEN_PANEL_HIDE_BUTTON";
    public static final String actionHideFloatButtonApp = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".HIDE_FLOATBUTTON_APP";
    public static final String actionRestart = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".ACTION_RESTART";
    public static final String actionButtonLocation = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".ACTION_BUTTON_LOCATION";
    public static final String actionUpdateWindowFlagIsListenBack = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".action_update_window_flag_is_listenback";

    /**
     * Shared by onBind and onCreate. It is built lazily over the absolute files directory path,
     * handed out for bind requests whose extra equals 0, and set to null in onDestroy, so the next
     * onCreate or bind builds a fresh one.
     */
    private static SharedHelper cachedBinder = null;
    public static boolean isActive = false;

    /**
     * 用户设置
     */
    public DeviceSettings settings;
    /**
     * Set in onCreate before initMainPanel adds the overlay through it; setPanelTouchable and
     * onDestroy also use it. showFloatButton, refreshTheme and updateFloatButtonFlags fetch a
     * WindowManager of their own instead.
     */
    public WindowManager windowManager;

    /**
     * The sfPreview view inside the overlay. initMainPanel registers this service as the callback
     * of its holder; the three callback methods at the end of the class have empty bodies.
     */
    SurfaceView surfaceView;

    SurfaceHolder surfaceHolder;

    /**
     * The lay_easytouch frame that holds every sub panel. showPanel and onConfigurationChanged
     * move it by writing x and y into its AbsoluteLayout params, and sub panels are looked up
     * inside it by id.
     */
    public View rootView;
    /**
     * Carries the themed bg_touch background whose alpha follows DeviceSettings.getAlpha. Its
     * width and height also set the reveal radius and, through PositionUtils, the anchor point of
     * each switch.
     */
    public View mainPanelView;
    public CleanMasterAnimNewView animNewView;
    public CleanMasterAnimOldView animOldView;
    public ViewPager viewPager;

    /**
     * Its customMode flag marks main panel edit mode alongside visible delete buttons.
     * showSecondPanel, showFavorPanel and hasDefault decide which pager page edit mode opens on;
     * refreshTheme and openCustomPanelEditor replace the adapter.
     */
    public MainPanelAdapter panelAdapter;
    /**
     * Reset to 0 when the root explanation panel is opened directly without animation, in
     * handleRootItemClick and handleRootOrScreenshot.
     */
    public int panelIndex;
    /**
     * The panel switched away from by the last animatePanelSwitch; the back buttons of the sub
     * panels return to it.
     */
    public int lastPanelId;
    public FiveStarPrompt buttonLayout;
    LongPressPanelGuildDialog longPressGuideDialog;
    /**
     * Rebuilt by refreshForegroundNotification and reposted under id 10001 by showFromNotification
     * when the button returns from the notification bar.
     */
    Notification foregroundNotification;
    /**
     * Recent-task popup used below Lollipop. openRecentTasks hides and replaces any earlier one so
     * only one exists; resetFloatPanel drops the reference without hiding it.
     */
    FloatPanelPopup floatPanelPopup;
    /**
     * 经典主面板
     */
    TaskPanel classicPanelView;
    // 创建悬浮窗口时的参数
    AbsoluteLayout.LayoutParams buttonParams;

    /**
     * The message waiting for the bubble. While set, a single-click action shows the bubble
     * instead of running, and showFloatButton turns on the button's indicator. removeMessage
     * clears it only when the keys match.
     */
    public EasyTouchMessage message;
    /**
     * Freed amount from the cleanup; showCleanResultDialog formats it with Formatter when it is
     * above 0 and shows the failure text otherwise.
     */
    long cleanedMemory;

    /**
     * Holds the last seen Configuration.orientation, first read in initMainPanel.
     * onConfigurationChanged moves the panel only when the new orientation differs from it, and
     * then stores the new value.
     */
    int dragOffset;
    /**
     * active panel view id
     */
    int activePanelId;
    /**
     * The panel to reopen when the mini camera closes: the panel that was active when it opened.
     */
    int cameraPanelId;
    int touchX;
    private int touchY;
    /**
     * Created lazily by performButtonAction on the first message. refreshTheme removes it from the
     * window and sets it to null, so the next message builds a new one with the current theme.
     */
    NotificationPopup bubbleView;
    /**
     * The ThemeLoader singleton, set in onCreate before showFloatButton and initMainPanel, which
     * both draw themed images and colours through it.
     */
    ThemeLoader iconHelper;
    // 主界面的layout
    ViewGroup panelContainer;
    /**
     * Null until showFloatButton creates it and again after refreshTheme removes it.
     * updateFloatButtonFlags, removeMessage and hideFloatButton check for null; showPanel,
     * hidePanel and performButtonAction read its layout params directly, so they need the button
     * to exist.
     */
    FloatImageButton floatButton;
    int buttonSize;
    /**
     * Created in onCreate with the handler; back actions from the button and from main panel items
     * go through its performBack.
     */
    AccessibilityUtil panelController;
    /**
     * Id of the notification last passed to updateForeground. 10002 marks the
     * hidden-to-notification-bar state, which refreshForegroundNotification leaves alone;
     * showFromNotification returns it to 10001.
     */
    int notificationId;

    /**
     * Edge gap in pixels, 4 dp converted in onCreate, e.g. 12 px at three pixels per dp. The
     * clamps in showPanel and onConfigurationChanged keep this gap between the panel and each
     * screen edge.
     */
    public int currentIndex;
    /**
     * Set by handleRootAction right before it starts RootActionTask; while it is true, further
     * root actions from there return at once without hiding the panel.
     */
    boolean isDragging = false;
    /**
     * Tag index of the main item that opened the setting or favourite panel. It is part of the
     * keys those panels read and write, e.g. the favor_<page>_<group>_<slot> keys in updatePanel.
     */
    private int groupIndex = 0;
    /**
     * While true, animatePanelSwitch and hidePanel return immediately, so a second switch or close
     * cannot start during an animation.
     */
    boolean isAnimating = false;
    /**
     * Blocks a second cleanup. It is set when the clean animation starts from performButtonAction
     * or onClick and cleared in showCleanResultDialog; triggerAction also does nothing while it is
     * set.
     */
    boolean accelerateRunning;
    /**
     * Read at the end of onClick and of the main item branch of onLongClick; when it is true in
     * blank mode, BlankActivity starts and a follow-up task runs 1000 ms later.
     */
    private boolean clickPending = false;
    /**
     * True while the setting panel is in edit mode. Only setSettingsMode writes it; updatePanel,
     * onClick, onLongClick and closeTopmostPanel read it.
     */
    public boolean isFullscreen = false;
    public int state;
    private int lastState;
    private boolean longPressActive;
    /**
     * Side padding of the panel frame in pixels, read in onCreate. Positions are computed for the
     * visible panel and then shifted left by this amount, and the clamps allow that shift.
     */
    int offsetX = 0;
    /**
     * Top padding of the frame in pixels, read in onCreate; the vertical counterpart of offsetX in
     * showPanel and onConfigurationChanged.
     */
    int offsetYExtra = 0;
    private int offsetYENV;
    /**
     * Items of each panel keyed by panel layout id. The lay_setting and lay_favor lists are
     * iterated without a null check in several methods, so they must be present before those
     * panels are used.
     */
    public HashMap<Integer, ArrayList<PanelItem>> panelItemsById = new HashMap<Integer, ArrayList<PanelItem>>();
    /**
     * Maps a view id to its PanelItem. onClick and onLongClick use it to get from the clicked
     * view, or a child such as a delete icon, back to the item view that holds the tag.
     */
    public HashMap<Integer, PanelItem> buttonsById = new HashMap<Integer, PanelItem>();

    /**
     * Slide-in animations on a 3 by 3 grid, indexed by item row then column. The first index picks
     * the x start (0.35, 0 or -0.35 of the parent) and the second the y start, so [1][1] only
     * fades in.
     */
    Animation[][] showAnimations = new Animation[3][3];
    /**
     * Slide-out counterparts of showAnimations with the same indexing; built by
     * applyAnimationSetting.
     */
    Animation[][] hideAnimations = new Animation[3][3];

    private boolean isFirstStart = true;
    /**
     * Runs the ActivePanel task every 3000 ms after a 1000 ms delay while the main custom panel is
     * shown. updatePanel recreates the Timer only when this field is null.
     */
    private Timer hideTimer = new Timer();
    /**
     * TimerTask for the main custom panel. A cancelled TimerTask cannot be scheduled again, so
     * updatePanel creates a new one each time and hidePanel, hideMainPanel and updatePanel cancel
     * and null the old one.
     */
    ActivePanel activePanel = new ActivePanel(this);
    public boolean isButtonHidden = false;
    public Handler handler = new ServiceHandler(this);
    /**
     * Cleared in onCreate. openFrontCamera picks the restart task when it is true and the start
     * task, plus hiding the button, when it is false.
     */
    boolean isCameraReady = false;
    ScreenActionReceiver screenReceiver = new ScreenReceiver(this);
    /**
     * Registered twice in onCreate, once for the app and system actions and once for package add
     * and remove with the package scheme. The single unregisterReceiver call in onDestroy removes
     * both registrations.
     */
    private BroadcastReceiver actionReceiver = new ServiceBroadcastReceiver(this);
    private String tokenKey = "token";
    /**
     * When true, updatePanel for lay_favor opens straight into favourite edit mode. It is set back
     * to false after each lay_favor refresh and by the fullscreen setting branch; while true,
     * setSettingsMode and refreshFavorPanel skip their data refresh.
     */
    public boolean favorInitDone = false;
    boolean isPanelShowing = false;

    /**
     * This and the next two are looked up by reflection in onCreate. Each stays null when
     * getMethod fails, and updateForeground picks its path from which ones exist.
     */
    private Method setForegroundMethod = null;
    private Method startForegroundMethod = null;
    private Method setForegroundMethod2 = null;
    /**
     * Parameter lists for the lookups: setForeground(boolean), startForeground(int, Notification)
     * and stopForeground(boolean).
     */
    private final Class<?>[] startArgTypes = new Class[]{boolean.class};
    private final Class<?>[] foregroundArgTypes = new Class[]{int.class, Notification.class};
    private final Class<?>[] stopArgTypes = new Class[]{boolean.class};
    boolean isForeground = false;

    /**
     * Starts one WorkerThread. onCreate calls this and later also starts another WorkerThread
     * directly.
     */
    final void startBackgroundTask() {
        final Thread thread = new WorkerThread(this);
        thread.start();
    }

    /**
     * Opens the call log by its content type. A service has no task of its own, so
     * FLAG_ACTIVITY_NEW_TASK is needed to start the activity; a missing handler is caught and
     * printed.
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

    /**
     * Same pattern as openCallLog with the contacts content type; failures are printed and the
     * caller goes on.
     */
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

    /**
     * Opens the dialer with no number. Failures are printed, and the callers in onClick still
     * close the panel afterwards.
     */
    private void openDialer() {
        try {
            final Intent dialer = new Intent(Intent.ACTION_DIAL);
            dialer.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(dialer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the main action with the mms-sms directory type and the default category; if nothing
     * handles it the exception is caught and printed.
     */
    private void openMessages() {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setType("vnd.android-dir/mms-sms");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This and the next two methods differ only in the index passed to ThemeLoader.openSystemApp,
     * 0, 1 or 2. Each then closes the panel with its collapse animation.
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

    /**
     * Looks for a front-facing camera, closes the panel and 300 ms later starts or restarts the
     * mini camera. cameraPanelId is saved first, so the camera can go back to the panel that was
     * open.
     */
    @SuppressLint("NewApi")
    private void openFrontCamera() {
        cameraPanelId = activePanelId;
        int camearaIndex = -1;

        // is selected index is with front-facing camera
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            // front-facing camera
            int cameraCount = Camera.getNumberOfCameras();
            // One CameraInfo is reused for each query. The loop stops at the first front-facing
            // index, so with two front cameras the lower index is used.
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            for (int i = 0; i < cameraCount; i++) {
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {

                    camearaIndex = i;
                    break;
                }
            }
        } else {
            // Below Gingerbread the camera count API is not available, so only two hard-coded
            // device names get index 1 and every other device keeps -1.
            if (android.os.Build.DEVICE.equals("p990")
                    || android.os.Build.DEVICE.equals("p999")) {
                // p990 camera index == 1
                camearaIndex = 1;
            }
        }

        // -1 means no front camera: a toast is shown, FrontCameraMissingRunnable runs after 300 ms
        // and the panel closes. Any exception from those two calls is swallowed.
        if (camearaIndex == -1) {
            // open not found
            showMessage(getApplicationContext(), R.string.camera_cant_find_front_camera);
            try {
                handler.postDelayed(new FrontCameraMissingRunnable(this), 300);
                hidePanel(true);
            } catch (Exception ex) {
            }
        } else {
            // A prepared camera is restarted. Otherwise it is started and the button is hidden
            // after twice the animation duration, e.g. 600 ms for a 300 ms duration.
            if (isCameraReady) {
                hidePanel(true);

                handler.postDelayed(new RestartMiniCameraRunnable(this), 300);
            } else {
                hidePanel(true);

                handler.postDelayed(new StartMiniCameraRunnable(this), 300);

                handler.postDelayed(new HideFloatButtonRunnable(this), DeviceSettings.getAnimDuration() * 2);

            }
        }
    }

    /**
     * CLEAR_TASK with NEW_TASK clears any existing task of the camera app before it starts.
     * Failures are swallowed, and callers close the panel either way.
     */
    private void openVideoCamera() {

        try {
            Intent intent1 = new Intent();
            intent1.setAction("android.media.action.VIDEO_CAMERA");
            intent1.addCategory("android.intent.category.DEFAULT");
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent1);
        } catch (Exception e) {
        }
    }

    /**
     * Same intent pattern as openVideoCamera for still photos; action type 12 of
     * performButtonAction also uses it.
     */
    final void openStillCamera() {
        try {
            Intent intent1 = new Intent();
            intent1.setAction("android.media.action.STILL_IMAGE_CAMERA");
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent1);
        } catch (Exception e) {
        }
    }

    /**
     * Picks a gallery package from the device brand and model, then tries three launches in order:
     * the package's launch intent, a launcher intent limited to the package, and a plain view of
     * external images. Each failure is printed before the next attempt.
     */
    @SuppressWarnings("deprecation")
    private void openGallery() {

        try {
            String packageName = "com.android.gallery3d";
            String model = android.os.Build.MODEL;

            // Brand checks ignore letter case. Brands not listed keep the default package set
            // above, and several listed brands set that same default again.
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
                // activity; addFlags then throws a NullPointerException, which sends control to
                // the second attempt.
                Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();

                // Second attempt: an explicit launcher intent limited to the package, which lets
                // the system resolve the package's own launcher activity.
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
                        // Last attempt, independent of the chosen package: view the external
                        // images collection, so any app that handles it can open.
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
     * Closes the panel first, then starts the home category. A SecurityException and any other
     * failure each post a different task to the handler, so the feedback runs on the handler's
     * thread.
     */
    public final void handleHomeClick() {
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
            handler.post(new LauncherSecurityErrorTask(this));
        } catch (Exception ex) {
            ex.printStackTrace();
            handler.post(new LauncherSecurityErrorToastTask(this));
        }
    }


    /**
     * Returns -2 without root. Otherwise key code 4 goes through BatteryInfo: sendKey for one
     * listed brand on its own ROM and for a set of listed models, execKey with mode "1" for
     * everything else, including when the device check throws.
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

                // brand.contains and model.contains are case sensitive, so a brand or model
                // reported in other letters falls through to execKey.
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

                    BatteryInfo.getInstance();
                    state = BatteryInfo.sendKey(4);
                } else {
                    state = BatteryInfo.getInstance().execKey(this, "1", 4);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                state = BatteryInfo.getInstance().execKey(this, "1", 4);
            }
        }

        return state;
    }

    /**
     * Same routing as queryPrimaryFeature with key code 82 instead of 4, and -2 again when root is
     * not available.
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
     * Returns -2 without root and keeps 0 when root exists but access has not been given.
     * Otherwise key code 26 goes through execKeyDirect for the listed brand on its own ROM and the
     * listed models, or execKey with mode "2".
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

                // isAccessGiven gates the key; when it is false no key is sent and the method
                // returns the initial 0.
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
    final boolean isFavorVisible() {
        boolean allEmpty = true;
        // Needs the lay_favor list. The first shown delete button returns true at once, before the
        // remaining slots are checked.
        for (PanelItem holder : panelItemsById.get(R.id.lay_favor)) {
            // Every holder's view tag must be a FavorItem. Slots with a null or empty package name
            // are skipped and do not clear allEmpty.
            if (TextUtils.isEmpty(((FavorItem) holder.view.getTag()).packageName)) {
                continue;
            }
            View itemView = holder.view;
            // getFavorAppIndex turns the slot view id into 1..8, the suffix of the btn_app_delete_
            // ids; an unknown id gives 0.
            int slot = getFavorAppIndex(holder.viewId);
            if (((ImageView) itemView.findViewById(getResources()
                    .getIdentifier("btn_app_delete_" + slot, "id", getPackageName()))).isShown()) {
                return true;
            }
            allEmpty = false;
        }
        // Reached only when no delete button is shown. With every slot empty the visibility of
        // lay_favor_content decides; with any filled slot the result is false.
        return allEmpty ? rootView.findViewById(R.id.lay_favor_content).isShown() : false;
    }

    /**
     * Fills both 3 by 3 tables with fresh Animation objects, so duration changes take effect. It
     * needs settings to be set, since createSlideAnimation reads it; onCreate calls this after
     * initMainPanel.
     */
    final void applyAnimationSetting() {
        DeviceSettings.getAnimDuration();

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

        Animation hide_animation1 = createSlideOutAnimation(0.35f, 0.35f);
        hideAnimations[0][0] = hide_animation1;
        Animation hide_animation2 = createSlideOutAnimation(0.35f, 0f);
        hideAnimations[0][1] = hide_animation2;
        Animation hide_animation3 = createSlideOutAnimation(0.35f, -0.35f);
        hideAnimations[0][2] = hide_animation3;
        Animation hide_animation4 = createSlideOutAnimation(0f, 0.35f);
        hideAnimations[1][0] = hide_animation4;
        Animation hide_animation5 = createSlideOutAnimation(0f, 0f);
        hideAnimations[1][1] = hide_animation5;
        Animation hide_animation6 = createSlideOutAnimation(0f, -0.35f);
        hideAnimations[1][2] = hide_animation6;
        Animation hide_animation7 = createSlideOutAnimation(-0.35f, 0.35f);
        hideAnimations[2][0] = hide_animation7;
        Animation hide_animation8 = createSlideOutAnimation(-0.35f, 0f);
        hideAnimations[2][1] = hide_animation8;
        Animation hide_animation9 = createSlideOutAnimation(-0.35f, -0.35f);
        hideAnimations[2][2] = hide_animation9;
    }

    /**
     * Sends one analytics event per stored preference, as ON/OFF or a named option, plus the
     * favourite count and installed theme count. showPanel and onCreate call it at most once per
     * calendar day by comparing today's date with the saved one.
     */
    private void reportSettings() {
        if (DeviceSettings.getInstance().isAssistiveTouchEnabled())
            reportEvent("display_suspended_button", "ON");
        else
            reportEvent("display_suspended_button", "OFF");

        if (DeviceSettings.getInstance().shouldAutoOpen(getApplicationContext()))
            reportEvent("startup", "ON");
        else
            reportEvent("startup", "OFF");

        // This event is inverted: hide-when-screen-off true reports lockscreen_display OFF.
        if (DeviceSettings.getInstance().isHideWhenScreenOff())
            reportEvent("lockscreen_display", "OFF");
        else
            reportEvent("lockscreen_display", "ON");

        if (DeviceSettings.getInstance().isSmartHideEnabled())
            reportEvent("avoid_keyboard", "ON");
        else
            reportEvent("avoid_keyboard", "OFF");

        DeviceSettings.getInstance();
        if (SettingsStore.getBoolean("smart_displacement", false))
            reportEvent("Intelligent_display", "ON");
        else
            reportEvent("Intelligent_display", "OFF");

        DeviceSettings.getInstance();
        if (SettingsStore.getBoolean("optional_position", false))
            reportEvent("anywherestop", "ON");
        else
            reportEvent("anywherestop", "OFF");

        if (NotificationSettings.isEnabled(getApplicationContext()))
            reportEvent("receive_notification", "ON");
        else
            reportEvent("receive_notification", "OFF");

        // Notification modes 1, 2 and 3 map to the three names; any other mode sends no event.
        int notificationMode = ForegroundNotifier.getInstance(getApplicationContext()).getNotificationMode();

        if (notificationMode == 1)
            reportEvent("notice_bar_settings", "null");
        else if (notificationMode == 2)
            reportEvent("notice_bar_settings", "settingeasytouch");
        else if (notificationMode == 3)
            reportEvent("notice_bar_settings", "customshortcut");

        // Action ids 0 to 14 map to fixed names; any other id sends nothing.
        switch (DeviceSettings.getInstance().buildClickAction(1).actionId) {
        case 0:
            reportEvent("one_click_setting", "opennull");
            break;
        case 1:
            reportEvent("one_click_setting", "opentouch");
            break;
        case 2:
            reportEvent("one_click_setting", "hideToNotification");
            break;
        case 3:
            reportEvent("one_click_setting", "recentTask");
            break;
        case 4:
            reportEvent("one_click_setting", "systemRecentTask");
            break;
        case 5:
            reportEvent("one_click_setting", "lockScreen");
            break;
        case 6:
            reportEvent("one_click_setting", "applist");
            break;
        case 7:
            reportEvent("one_click_setting", "homekey");
            break;
        case 8:
            reportEvent("one_click_setting", "backkey");
            break;
        case 9:
            reportEvent("one_click_setting", "menukey");
            break;
        case 10:
            reportEvent("one_click_setting", "switchapp");
            break;
        case 11:
            reportEvent("one_click_setting", "flashlight");
            break;
        case 12:
            reportEvent("one_click_setting", "camera");
            break;
        case 13:
            reportEvent("one_click_setting", "acceleratekey");
            break;
        case 14:
            reportEvent("one_click_setting", "screenshot");
            break;
        }

        // Same mapping for the gesture whose action is built with argument 2.
        switch (DeviceSettings.getInstance().buildClickAction(2).actionId) {
        case 0:
            reportEvent("double_click_setting", "opennull");
            break;
        case 1:
            reportEvent("double_click_setting", "opentouch");
            break;
        case 2:
            reportEvent("double_click_setting", "hideToNotification");
            break;
        case 3:
            reportEvent("double_click_setting", "recentTask");
            break;
        case 4:
            reportEvent("double_click_setting", "systemRecentTask");
            break;
        case 5:
            reportEvent("double_click_setting", "lockScreen");
            break;
        case 6:
            reportEvent("double_click_setting", "applist");
            break;
        case 7:
            reportEvent("double_click_setting", "homekey");
            break;
        case 8:
            reportEvent("double_click_setting", "backkey");
            break;
        case 9:
            reportEvent("double_click_setting", "menukey");
            break;
        case 10:
            reportEvent("double_click_setting", "switchapp");
            break;
        case 11:
            reportEvent("double_click_setting", "flashlight");
            break;
        case 12:
            reportEvent("double_click_setting", "camera");
            break;
        case 13:
            reportEvent("double_click_setting", "acceleratekey");
            break;
        case 14:
            reportEvent("double_click_setting", "screenshot");
            break;
        }

        switch (DeviceSettings.getInstance().buildClickAction(2).actionId) {
        case 0:
            reportEvent("long_click_setting", "opennull");
            break;
        case 1:
            reportEvent("long_click_setting", "opentouch");
            break;
        case 2:
            reportEvent("long_click_setting", "hideToNotification");
            break;
        case 3:
            reportEvent("long_click_setting", "recentTask");
            break;
        case 4:
            reportEvent("long_click_setting", "systemRecentTask");
            break;
        case 5:
            reportEvent("long_click_setting", "lockScreen");
            break;
        case 6:
            reportEvent("long_click_setting", "applist");
            break;
        case 7:
            reportEvent("long_click_setting", "homekey");
            break;
        case 8:
            reportEvent("long_click_setting", "backkey");
            break;
        case 9:
            reportEvent("long_click_setting", "menukey");
            break;
        case 10:
            reportEvent("long_click_setting", "switchapp");
            break;
        case 11:
            reportEvent("long_click_setting", "flashlight");
            break;
        case 12:
            reportEvent("long_click_setting", "camera");
            break;
        case 13:
            reportEvent("long_click_setting", "acceleratekey");
            break;
        case 14:
            reportEvent("long_click_setting", "screenshot");
            break;
        }

        // Root status uses RootChecker.hasRootAccess, the same check the root handlers in this
        // class use.
        if (RootChecker.hasRootAccess())
            reportEvent("root_status", "ON");
        else
            reportEvent("root_status", "OFF");

        reportEvent("favourite", String.valueOf(FavouriteSettings.getInstance().getCount()));

        // The theme count goes to both trackers under the type key like reportEvent, but through
        // ActionLogger.onEvent rather than logEvent.
        String installedThemeCount = String.valueOf(ThemeLoader.getInstance()
                .listInstalledThemeNames(EasyTouchService.this.getApplicationContext()).size());
        HashMap<String, String> eventKeyValueMap = new HashMap<String, String>();
        eventKeyValueMap.put("type", installedThemeCount);
        EventTracker.onEvent(EasyTouchService.this.getApplicationContext(), "theme_count", eventKeyValueMap);
        ActionLogger.onEvent(EasyTouchService.this.getApplicationContext(), "theme_count", installedThemeCount);

    }

    /**
     * Returns the last reporting date as yyyy-MM-dd, or the empty string when none was saved; the
     * empty string never equals a formatted date, so the first run always reports.
     */
    private String getSavedTime() {
        return getSharedPreferences("save_time", Context.MODE_PRIVATE).getString("time", "");
    }

    /**
     * commit writes synchronously, so the saved date is in place before the next comparison in
     * showPanel or onCreate.
     */
    private void saveTodayDate() {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String today = format.format(new Date(System.currentTimeMillis()));
        getSharedPreferences("save_time", Context.MODE_PRIVATE).edit().putString("time", today).commit();
    }

    /**
     * Formats with the default time zone and locale, so the once-a-day report switches over at
     * local midnight.
     */
    private static String getCurrentDate() {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(new Date(System.currentTimeMillis()));
    }

    /**
     * Builds a set that moves from (xFrom, yFrom), fractions of the parent size, to the resting
     * place while fading in, slowing down at the end. For 0.35 in a 1000 px wide parent the item
     * starts 350 px to the right.
     */
    private Animation createSlideAnimation(float xFrom, float yFrom) {

        int duration = settings.getAnimDuration();

        AnimationSet animSet = new AnimationSet(true);
        animSet.setInterpolator(new DecelerateInterpolator(1.5f));

        Animation trans = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, xFrom, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, yFrom, Animation.RELATIVE_TO_PARENT, 0);

        Animation alpha = new AlphaAnimation(0, 1);

        animSet.addAnimation(trans);
        animSet.addAnimation(alpha);
        animSet.setDuration(duration);

        return animSet;
    }

    /**
     * Records the id, then picks a path by which reflected methods exist. A null notification
     * calls stopForeground(true), or cancels the notification and calls setForeground(false). A
     * notification prefers startForeground(id, notification); without it, setForeground(true) and
     * a plain notify under the same id. Reflection errors are printed only.
     */
    private void updateForeground(final int notificationId, final Notification notification) {
        this.notificationId = notificationId;
        if (notification == null) {
            if ((setForegroundMethod2) != null) {
                try {
                    setForegroundMethod2.invoke(this, new Object[] { true });
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            } else {
                final NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                // Used when stopForeground was not found: the notification is cancelled by id
                // before setForeground(false) is invoked.
                nm.cancel(notificationId);

                try {
                    setForegroundMethod.invoke(this, new Object[] { false });
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }

        } else if (startForegroundMethod != null) {
            try {
                startForegroundMethod.invoke(this,
                        new Object[] { notificationId, notification == null ? new Notification() : notification });

            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } else {

            try {
                setForegroundMethod.invoke(this, new Object[] { true });
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            // This path has no startForeground, so the notification is posted directly under the
            // same id.
            if (notification != null) {
                final NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                nm.notify(notificationId, notification);
            }
        }

    }

    /**
     * Draws one quick-setting item by its type code: a themed icon, a label and, for on/off
     * settings, a selected state read from the live system value, so the item matches the device
     * when the panel opens. Codes without a case leave the view unchanged.
     */
    private void bindItemView(int code, View v) {
        TextView labelView = (TextView) v.findViewById(R.id.label);

        ImageView iconView = (ImageView) v.findViewById(R.id.icon);
        switch (code) {
        case 1003: {
            iconHelper.setThemeImage(iconView, getApplicationContext(), "drawable", "selector_ic_auto_orientation");
            labelView.setText(R.string.auto_orientation);
            v.setSelected(settings.isAutoRotateOn(getApplicationContext()));
            labelView.setTextColor(ThemeLoader.getSelectedColorStateList(getApplicationContext(), "color",
                    "selector_color_icon_switch", "values", "stylecolors", "colors"));
            break;
        }
        case 1006: {
            iconHelper.setThemeImage(iconView, getApplicationContext(), "drawable", "selector_ic_wifi");
            labelView.setText(R.string.wifi);
            v.setLongClickable(true);
            v.setSelected(settings.isWifiEnabled(getApplicationContext()));
            labelView.setTextColor(ThemeLoader.getSelectedColorStateList(getApplicationContext(), "color",
                    "selector_color_icon_switch", "values", "stylecolors", "colors"));
            break;
        }
        case 1004: {
            iconHelper.setThemeImage(iconView, getApplicationContext(), "drawable", "selector_ic_bluetooth");
            labelView.setText(R.string.blue_tooth);
            v.setLongClickable(true);
            v.setSelected(settings.isBluetoothEnabled());
            labelView.setTextColor(ThemeLoader.getSelectedColorStateList(getApplicationContext(), "color",
                    "selector_color_icon_switch", "values", "stylecolors", "colors"));
            break;
        }
        case 1005: {
            iconHelper.setThemeImage(iconView, getApplicationContext(), "drawable", "selector_ic_mobile_network");
            labelView.setText(R.string.moblie_network);
            v.setLongClickable(true);
            v.setSelected(settings.isMobileDataEnabled(getApplicationContext()));
            labelView.setTextColor(ThemeLoader.getSelectedColorStateList(getApplicationContext(), "color",
                    "selector_color_icon_switch", "values", "stylecolors", "colors"));
            break;
        }
        case 1007: {
            if (settings.hasRootAccess()) {
                iconHelper.setThemeImage(iconView, getApplicationContext(), "drawable", "selector_ic_gps_h");
            } else {
                iconHelper.setThemeImage(iconView, getApplicationContext(), "drawable", "selector_ic_gps");
            }

            labelView.setText(R.string.gps);
            v.setSelected(settings.isGpsEnabled(getApplicationContext()));
            labelView.setTextColor(ThemeLoader.getSelectedColorStateList(getApplicationContext(), "color",
                    "selector_color_icon_switch", "values", "stylecolors", "colors"));
            break;
        }
        case 1009: {
            iconHelper.setThemeImage(iconView, getApplicationContext(), "drawable", "selector_ic_airplane");
            labelView.setText(R.string.airplane_mode);
            v.setSelected(settings.isAirplaneModeOn(getApplicationContext()));
            labelView.setTextColor(ThemeLoader.getSelectedColorStateList(getApplicationContext(), "color",
                    "selector_color_icon_switch", "values", "stylecolors", "colors"));
            break;
        }
        case 1008: {
            // Ringer items are always selected and change icon and label by mode; a mode outside
            // the three cases keeps the previous icon and label.
            switch (settings.getRingerMode(getApplicationContext())) {
            case AudioManager.RINGER_MODE_NORMAL:
                iconHelper.setThemeImageWithState(iconView, getApplicationContext(), "drawable",
                        "selector_ic_ringer_normal", 1);
                labelView.setText(R.string.normal);
                break;
            case AudioManager.RINGER_MODE_SILENT:
                iconHelper.setThemeImageWithState(iconView, getApplicationContext(), "drawable",
                        "selector_ic_ringer_silent", 1);
                labelView.setText(R.string.silent);
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                iconHelper.setThemeImageWithState(iconView, getApplicationContext(), "drawable",
                        "selector_ic_ringer_vibration", 1);
                labelView.setText(R.string.vibration);
                break;
            }
            v.setLongClickable(true);
            v.setSelected(true);
            break;
        }
        case 902: {
            iconHelper.setThemeImage(iconView, getApplicationContext(), "drawable", "selector_ic_flashlight");
            labelView.setText(R.string.flashlight);
            if (settings.isFlashOn()) {
                v.setSelected(true);
            } else {
                v.setSelected(false);
            }
            labelView.setTextColor(ThemeLoader.getSelectedColorStateList(getApplicationContext(), "color",
                    "selector_color_icon_switch", "values", "stylecolors", "colors"));
            break;
        }

        case 1011: {
            iconHelper.setThemeImage(iconView, getApplicationContext(), "drawable", "selector_ic_sync");

            boolean isAutoSyncEnabled = settings.isMasterSyncEnabled();
            v.setLongClickable(true);
            labelView.setText(R.string.auto_sync);
            v.setSelected(isAutoSyncEnabled);
            labelView.setTextColor(ThemeLoader.getSelectedColorStateList(getApplicationContext(), "color",
                    "selector_color_icon_switch", "values", "stylecolors", "colors"));
            break;
        }

        // Volume and brightness open sub panels rather than toggling, so they are always shown
        // selected and their label colour is not set here.
        case 1002: {
            iconHelper.setThemeImageWithState(iconView, getApplicationContext(), "drawable",
                    "selector_ic_volume_up", 1);
            v.setLongClickable(true);
            labelView.setText(R.string.volume);
            v.setSelected(true);
            break;
        }

        case 1001: {
            iconHelper.setThemeImageWithState(iconView, getApplicationContext(), "drawable",
                    "selector_ic_screen_lightness", 1);
            v.setLongClickable(true);
            labelView.setText(R.string.screen_lightness);
            v.setSelected(true);
            break;
        }
        case 1010: {
            iconHelper.setThemeImage(iconView, getApplicationContext(), "drawable", "selector_ic_screen_light");
            labelView.setText(R.string.screen_light);
            // Selected while the screen light activity is the top activity, checked when the item
            // is drawn.
            v.setSelected(isScreenLightOnTop());
            labelView.setTextColor(ThemeLoader.getSelectedColorStateList(getApplicationContext(), "color",
                    "selector_color_icon_switch", "values", "stylecolors", "colors"));
            break;
        }
        }
    }

    /** Restarts the background service */
    public static void restartService(Context context) {
        // stopService and then startService on the same intent; when the service was running this
        // normally gives onDestroy and then a fresh onCreate.
        final Intent i = new Intent(context, EasyTouchService.class);
        context.stopService(i);
        context.startService(i);
    }

    /**
     * On Lollipop and later the shared CustomToast shows the text; earlier versions use a short
     * system toast.
     */
    public static void showMessage(Context context, int stringResId) {
        if (DeviceUtils.isLollipop()) {
            EasyTouchService.customToast.setMessage(context.getString(stringResId)).show();
        } else {
            Toast toast = Toast.makeText(context, context.getString(stringResId), Toast.LENGTH_SHORT);
            toast.show();
        }

    }

    /**
     * The panel must contain rl_nullpanel with proceed_to_panel_setting inside; the hint text is
     * reset to its resource string and redrawn.
     */
    public static void showNullPanelHint(View panel) {
        View nullPanel = panel.findViewById(R.id.rl_nullpanel);
        TextView hintText = (TextView) nullPanel.findViewById(R.id.proceed_to_panel_setting);
        hintText.setText(R.string.proceed_to_panel_setting);
        hintText.invalidate();
    }

    /**
     * Runs the action configured for a button gesture. Id 1 is special: with a pending message it
     * shows the bubble and stops. Otherwise ButtonActionConfig maps the id to a type from 1 to 14
     * that opens the panel, hides to the bar, shows recents, locks, sends keys, cleans, captures
     * and so on; other types do nothing.
     */
    static void performButtonAction(EasyTouchService service, int actionId) {
        if (actionId == 1) {
            // A pending message is shown as a bubble next to the float button instead of running the action
            if (service.message != null) {
                WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) service.floatButton.getLayoutParams();
                int x = layoutParams.x;
                int y = layoutParams.y;
                if (service.bubbleView == null) {
                    service.bubbleView = new NotificationPopup(service);
                }
                // The bubble's x includes the edge offset so it lines up after shiftBy moves the
                // button; an offset of 0 leaves the button where it is.
                int offset = service.floatButton.getEdgeOffset();
                if (offset != 0) {
                    service.floatButton.shiftBy(offset);
                }
                service.bubbleView.show(service.floatButton.getDockSide(), x + offset, y, service.floatButton.getWidth(), service.message);
                service.floatButton.setExpanded(false);
                HashMap<String, String> logMap = new HashMap<String, String>();
                logMap.put("type", "bubble");
                EventTracker.onEvent(service.getApplicationContext(), "notice", logMap);
                ActionLogger.logEvent(service.getApplicationContext(), "notice", "bubble");
                return;
            }
            service.floatButton.setExpanded(false);
        }
        // init runs before every lookup, so getAction always reads a loaded table.
        ButtonActionConfig.init();
        switch (ButtonActionConfig.getAction(actionId).type) {
            case 1: {
                service.showPanel(R.id.lay_main_custom);
                WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) service.floatButton.getLayoutParams();
                // Saves the frame params after showPanel has positioned it, so
                // onConfigurationChanged can map the panel position on rotation.
                service.buttonParams = (AbsoluteLayout.LayoutParams) service.rootView.getLayoutParams();
                String packageName = service.getPackageName();
                // When the active theme package is this package the frame gets panel_bg; other
                // themes get a transparent frame.
                if (packageName.equals(ThemeLoader.getThemePackageName(service))) {
                    service.rootView.setBackgroundResource(R.drawable.panel_bg);
                } else {
                    service.rootView.setBackgroundResource(R.color.transparent);
                }
                int x = layoutParams.x;
                int y = layoutParams.y;
                service.panelContainer.setVisibility(View.VISIBLE);
                break;
            }
            case 2:
                service.hideToNotificationBar(true);
                break;
            case 3:
                openRecentTasks(service, (View) null);
                break;
            case 4:
                try {
                    SystemActions.getInstance();
                    SystemActions.showRecentTasks();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 5:
                SystemActions.getInstance().lockScreen(service);
                break;
            case 6:
                SystemActions.getInstance().openAllApps(service);
                break;
            case 7:
                service.handleHomeClick();
                break;
            case 8:
                // Type 8 goes through the back helper with no source position, -1.
                service.panelController.performBack(false, false, -1);
                break;
            case 9:
                // Type 9 uses the root path with showDetail false, so without root the explanation
                // panel opens directly instead of animating from a sub panel.
                service.handleRootItemClick(false, false, -1);
                break;
            case 10:
                // Type 10 picks the screen controller path by Lollipop.
                if (isLollipop()) {
                    ScreenController.runWithAccessibility(service.getApplicationContext());
                    break;
                }
                ScreenController.runWithoutAccessibility(service.getApplicationContext());
                break;
            case 11:
                // Type 11 runs AsyncActionRunnable on a new thread, off the main thread.
                new Thread(new AsyncActionRunnable(service)).start();
                break;
            case 12:
                service.openStillCamera();
                break;
            case 13:
                // Type 13 starts at most one cleanup until showCleanResultDialog clears
                // accelerateRunning. The frame is hidden while the overlay stays visible for the
                // animation, which starts at the button position.
                if (!service.accelerateRunning) {
                    service.accelerateRunning = true;
                    try {
                        service.rootView.setVisibility(View.GONE);
                        service.rootView.clearAnimation();
                        service.panelContainer.setVisibility(View.VISIBLE);
                        // Older themes that are not the built-in one use the old clean animation
                        if (ThemeLoader.readThemeVersion(ThemeLoader.getThemePackageName(service.getApplicationContext())) <= 11
                                && !service.getPackageName().equals(ThemeLoader.getThemePackageName(service))) {
                            service.animOldView.playCleanAnimation(service.floatButton.getPosition(), false, new ServiceHideCallback(service));
                        } else {
                            service.animNewView.playCleanAnimation(service.floatButton.getPosition(), false, new ServiceActionCallback(service));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The cleanup thread starts even when the animation threw.
                    new StorageCleanupThread(service).start();
                }
                break;
            case 14:
                // Type 14 passes isRoot false, so without root the explanation panel opens
                // directly.
                service.handleRootOrScreenshot(false, false, -1);
                break;
            default:
                break;
        }
    }

    /**
     * Hides the overlay and opens a recent-task panel anchored at view, or hands over to the
     * system recents.
     */
    static void openRecentTasks(EasyTouchService service, View view) {
        // Up to Android 5.0 (except 5.0.2) the built-in task panel is used, later the system recents
        if (Build.VERSION.SDK_INT <= 21 && !Build.VERSION.RELEASE.contains("5.0.2")) {
            if (service.panelContainer != null) {
                service.panelContainer.setVisibility(View.GONE);
                if (service.panelContainer.findViewById(service.activePanelId) != null) {
                    service.panelContainer.findViewById(service.activePanelId).setVisibility(View.GONE);
                }
            }
            // Only API 21 reaches here on Lollipop, where a TaskPanel is used; lower versions use
            // FloatPanelPopup. A release string containing 5.0.2 takes the system recents even on
            // API 21.
            if (isLollipop()) {
                if (service.classicPanelView != null) {
                    service.classicPanelView.dismiss();
                    service.classicPanelView = null;
                }
                service.classicPanelView = new TaskPanel(service, service.activePanelId, view);
                service.classicPanelView.show();
            } else {
                if (service.floatPanelPopup != null) {
                    service.floatPanelPopup.hide();
                    service.floatPanelPopup = null;
                }
                service.floatPanelPopup = new FloatPanelPopup(service, service.activePanelId, view);
                service.floatPanelPopup.show();
            }
        } else {
            // On later versions the panel closes with its animation before the system recents
            // open.
            if (service.panelContainer != null) {
                service.hidePanel(true);
            }
            try {
                SystemActions.getInstance();
                SystemActions.showRecentTasks();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Static bridge to reportEvent.
     */
    static void trackEvent(EasyTouchService service, String event, String value) {
        // Lets static helpers such as performButtonAction send events through the instance method.
        service.reportEvent(event, value);
    }

    /**
     * Sends the same value to both trackers: to EventTracker as a map under "type" and to
     * ActionLogger as a plain string.
     */
    void reportEvent(String event, String value) {
        HashMap<String, String> logMap = new HashMap<String, String>();
        logMap.put("type", value);
        EventTracker.onEvent(this.getApplicationContext(), event, logMap);
        ActionLogger.logEvent(this.getApplicationContext(), event, value);
    }

    /**
     * Switches the main custom items between edit and normal look. In edit mode empty slots (state
     * 0) get a ripple and the empty icon, and filled ones show a delete button wired to
     * DeleteClickListener. In normal mode empty slots lose icon and background, and filled ones
     * hide the button and drop its listener.
     */
    private void updateItemViews(ArrayList<PanelItem> items, boolean displayDeleteButton) {
        for (PanelItem item : items) {
            ItemTag tag = (ItemTag) item.view.getTag();
            int type = tag.type;
            int itemTag = tag.state;
            item.view.findViewById(R.id.label);
            ImageView imageView = (ImageView)item.view.findViewById(R.id.icon);
            ImageView clearButton = (ImageView)item.view.findViewById(R.id.btn_delete);
            // Empty slots of type 8 keep their icon and delete button state; only their background
            // changes.
            if (itemTag == 0) {
                if (displayDeleteButton) {
                    item.view.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.ripple_rectangle));
                } else {
                    item.view.setBackgroundDrawable(null);
                }
                if (type != 8) {
                    if (displayDeleteButton) {
                        iconHelper.setThemeImageWithState(imageView, this, "drawable", "selector_ic_favor_null", 1);
                    } else {
                        imageView.setImageDrawable(null);
                    }
                    clearButton.setVisibility(View.GONE);
                }
            } else {
                if (displayDeleteButton) {
                    item.view.setBackgroundDrawable(null);
                } else {
                    item.view.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.ripple_rectangle));
                }
                if (displayDeleteButton) {
                    clearButton.setOnClickListener(new DeleteClickListener(this));
                } else {
                    clearButton.setOnClickListener(null);
                }
                clearButton.setVisibility(displayDeleteButton ? View.VISIBLE : View.GONE);
            }
        }

        // The adapter is notified once after every item is updated, so the pager redraws.
        this.panelAdapter.notifyDataSetChanged();
    }

    /**
     * Without root and with the explanation setting on, by default, it records the source and
     * animates to the explanation panel from the main custom panel (fromPanel true) or the root
     * panel. With the setting off it only shows a toast. With root it starts RootCheckTask and
     * closes the panel.
     */
    private void handleRootRequest(boolean fromPanel, int actionId) {
        if (!RootChecker.hasRootAccess()) {
            if (SettingsStore.getBoolean("show_root_datail_explain", true)) {
                if (fromPanel) {
                    // rootState 1 with cachedX makes the reveal grow from the item's position on
                    // the main panel.
                    rootState = 1;
                    cachedX = actionId;
                    lastSettingIndex = -1;
                    animatePanelSwitch(R.id.lay_main_custom, R.id.lay_show_root, false);
                } else {
                    rootState = 2;
                    lastSettingIndex = actionId;
                    animatePanelSwitch(R.id.lay_root, R.id.lay_show_root, false);
                }
            } else {
                showMessage(this.getApplicationContext(), R.string.toast_error_root_not_has_root);
            }
        } else {
            new RootCheckTask(this, fromPanel).start();
            this.hidePanel(true);
        }
    }

    // itemType: 1 display, 2 volume, 3 rotation, 4 bluetooth, 5 ap, 6 wifi, 7 gps,
    // 8 ringer, 9 airplane, 10 screen light, 11 auto sync
    private void handlePanelItemClick(boolean mainOrShortcut, View v, int itemType, int position) {

        // mainOrShortcut true means the click came from the main custom panel, which selects the
        // mainpanel_click event name and rootState 1; false means the setting panel, with
        // setting_click and rootState 2. Types 1 and 2 arrive from setting panel clicks, since
        // onClick handles main panel display and volume itself.
        switch (itemType) {
        case 1:
            if (mainOrShortcut) {
                rootState = 1;
                cachedX = position;
                lastSettingIndex = -1;
            } else {
                rootState = 2;
                lastSettingIndex = position;
            }

            // The switch names lay_setting as its source, so lastPanelId becomes lay_setting and
            // the brightness back button returns there.
            animatePanelSwitch(R.id.lay_setting, R.id.lay_screen_lightness, false);

            HashMap<String, String> map = new HashMap<String, String>();
            map.put("type", "displayclick");
            EventTracker.onEvent(getApplicationContext(), "setting_click", map);
            ActionLogger.onEvent(getApplicationContext(), "setting_click", "displayclick");
            break;
        case 2:
            if (mainOrShortcut) {
                rootState = 1;
                cachedX = position;
                lastSettingIndex = -1;
            } else {
                rootState = 2;
                lastSettingIndex = position;
            }
            animatePanelSwitch(R.id.lay_setting, R.id.lay_volumn, false);
            break;

        case 3:
            // The item's selected state is read as the current value, flipped and written back.
            // The event reports the state before the tap, so rotationon is sent when rotation was
            // on.
            boolean isSysRotate = v.isSelected();
            settings.setAutoRotate(getApplicationContext(), !isSysRotate);
            v.setSelected(!isSysRotate);

            if (mainOrShortcut) {
                if (isSysRotate) {
                    map = new HashMap<String, String>();
                    map.put("type", "rotationon");
                    EventTracker.onEvent(getApplicationContext(), "mainpanel_click", map);
                    ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "rotationon");
                } else {
                    map = new HashMap<String, String>();
                    map.put("type", "rotationoff");
                    EventTracker.onEvent(getApplicationContext(), "mainpanel_click", map);
                    ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "rotationoff");
                }
            } else {
                if (isSysRotate) {
                    map = new HashMap<String, String>();
                    map.put("type", "rotationon");
                    EventTracker.onEvent(getApplicationContext(), "setting_click", map);
                    ActionLogger.onEvent(getApplicationContext(), "setting_click", "rotationon");
                } else {
                    map = new HashMap<String, String>();
                    map.put("type", "rotationoff");
                    EventTracker.onEvent(getApplicationContext(), "setting_click", map);
                    ActionLogger.onEvent(getApplicationContext(), "setting_click", "rotationoff");
                }
            }

            break;
        case 4:
            isSysRotate = v.isSelected();
            // Bluetooth switches on a new thread that gets the old state and the view; the event
            // again reports the state before the tap.
            new Thread(new ToggleSettingPlainTask(this, isSysRotate, v)).start();
            if (mainOrShortcut) {
                if (isSysRotate) {
                    map = new HashMap<String, String>();
                    map.put("type", "bluetoothon");
                    EventTracker.onEvent(getApplicationContext(), "mainpanel_click", map);
                    ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "bluetoothon");
                } else {
                    map = new HashMap<String, String>();
                    map.put("type", "bluetoothoff");
                    EventTracker.onEvent(getApplicationContext(), "mainpanel_click", map);
                    ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "bluetoothoff");
                }
            } else {
                if (isSysRotate) {
                    map = new HashMap<String, String>();
                    map.put("type", "bluetoothon");
                    EventTracker.onEvent(getApplicationContext(), "setting_click", map);
                    ActionLogger.onEvent(getApplicationContext(), "setting_click", "bluetoothon");
                } else {
                    map = new HashMap<String, String>();
                    map.put("type", "bluetoothoff");
                    EventTracker.onEvent(getApplicationContext(), "setting_click", map);
                    ActionLogger.onEvent(getApplicationContext(), "setting_click", "bluetoothoff");
                }
            }

            break;

        case 5:
            isSysRotate = v.isSelected();
            // Mobile data toggles on its own thread in the same way; APNon means data was on
            // before the tap.
            new Thread(new ToggleSettingAsyncTask(this, isSysRotate, v)).start();
            if (mainOrShortcut) {
                if (isSysRotate) {
                    map = new HashMap<String, String>();
                    map.put("type", "APNon");
                    EventTracker.onEvent(getApplicationContext(), "mainpanel_click", map);
                    ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "APNon");
                } else {
                    map = new HashMap<String, String>();
                    map.put("type", "APNoff");
                    EventTracker.onEvent(getApplicationContext(), "mainpanel_click", map);
                    ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "APNoff");
                }
            } else {
                if (isSysRotate) {
                    map = new HashMap<String, String>();
                    map.put("type", "APNon");
                    EventTracker.onEvent(getApplicationContext(), "setting_click", map);
                    ActionLogger.onEvent(getApplicationContext(), "setting_click", "APNon");
                } else {
                    map = new HashMap<String, String>();
                    map.put("type", "APNoff");
                    EventTracker.onEvent(getApplicationContext(), "setting_click", map);
                    ActionLogger.onEvent(getApplicationContext(), "setting_click", "APNoff");
                }
            }

            break;
        case 6:
            isSysRotate = v.isSelected();
            // Wi-Fi toggles on a third task type with the old state and the view.
            new Thread(new ToggleSettingWithContextTask(this, isSysRotate, v)).start();
            if (mainOrShortcut) {
                if (isSysRotate) {
                    map = new HashMap<String, String>();
                    map.put("type", "WiFion");
                    EventTracker.onEvent(getApplicationContext(), "mainpanel_click", map);
                    ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "WiFion");
                } else {
                    map = new HashMap<String, String>();
                    map.put("type", "WiFioff");
                    EventTracker.onEvent(getApplicationContext(), "mainpanel_click", map);
                    ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "WiFioff");
                }
            } else {
                if (isSysRotate) {
                    map = new HashMap<String, String>();
                    map.put("type", "WiFion");
                    EventTracker.onEvent(getApplicationContext(), "setting_click", map);
                    ActionLogger.onEvent(getApplicationContext(), "setting_click", "WiFion");
                } else {
                    map = new HashMap<String, String>();
                    map.put("type", "WiFioff");
                    EventTracker.onEvent(getApplicationContext(), "setting_click", map);
                    ActionLogger.onEvent(getApplicationContext(), "setting_click", "WiFioff");
                }
            }


            break;
        case 7:
            isSysRotate = v.isSelected();
            // setGpsEnabled returns false when the direct change failed. Then a root path runs on
            // a new thread if /system/bin/settings exists and root is available; otherwise a
            // failure helper runs and the panel closes. On success the view is flipped here.
            boolean isLocalGpsOnKitKat = settings.setGpsEnabled(getApplicationContext(), !isSysRotate);
            if (!isLocalGpsOnKitKat) {
                if (!new File("/system/bin/settings").exists() || !RootShell.getInstance().isRootAvailable()) {
                    LauncherUtils.onGpsToggleFailed(getApplicationContext());
                    hidePanel(true);
                } else {
                    new Thread(new LocationGpsTask(this, !isSysRotate, v)).start();
                }
            } else {
                v.setSelected(!isSysRotate);
            }


            if (mainOrShortcut) {
                if (isSysRotate) {
                    map = new HashMap<String, String>();
                    map.put("type", "GPSon");
                    EventTracker.onEvent(getApplicationContext(), "mainpanel_click", map);
                    ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "GPSon");
                } else {
                    map = new HashMap<String, String>();
                    map.put("type", "GPSoff");
                    EventTracker.onEvent(getApplicationContext(), "mainpanel_click", map);
                    ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "GPSoff");
                }
            } else {
                if (isSysRotate) {
                    map = new HashMap<String, String>();
                    map.put("type", "GPSon");
                    EventTracker.onEvent(getApplicationContext(), "setting_click", map);
                    ActionLogger.onEvent(getApplicationContext(), "setting_click", "GPSon");
                } else {
                    map = new HashMap<String, String>();
                    map.put("type", "GPSoff");
                    EventTracker.onEvent(getApplicationContext(), "setting_click", map);
                    ActionLogger.onEvent(getApplicationContext(), "setting_click", "GPSoff");
                }
            }

            break;
        case 8:
            // The main panel item has separate label and icon views. The setting item draws its
            // icon as the label's background, found by its one-based position, so icon stays null
            // on that path.
            TextView label = null;
            ImageView icon = null;
            if (mainOrShortcut) {
                label = (TextView) v.findViewById(R.id.label);
                icon = (ImageView) v.findViewById(R.id.icon);
            } else {
                SettingItem item = (SettingItem) v.getTag();
                label = (TextView) v.findViewById(getResources().getIdentifier("btn_setting_" + item.position, "id", getPackageName()));
            }

            int ringModel = settings.getRingerMode(getApplicationContext());
            // For one brand on Lollipop and later the cycle is only vibrate → normal → vibrate, so
            // a silent phone of that brand stays silent because no case matches.
            if ("motorola".equalsIgnoreCase(Build.BRAND) && isLollipop()) {
                switch (ringModel) {
                case AudioManager.RINGER_MODE_VIBRATE:
                    settings.setRingerMode(getApplicationContext(), AudioManager.RINGER_MODE_NORMAL);
                    if (mainOrShortcut) {
                        iconHelper.setThemeImageWithState(icon, getApplicationContext(), "drawable", "selector_ic_ringer_normal", 1);
                    } else {
                        iconHelper.setThemeTextBackground(label, getApplicationContext(), "drawable", "selector_ic_ringer_normal");
                    }
                    label.setText(R.string.normal);

                    map = new HashMap<String, String>();
                    map.put("type", "ringmoderinging");
                    EventTracker.onEvent(getApplicationContext(), "setting_click", map);
                    ActionLogger.onEvent(getApplicationContext(), "setting_click", "ringmoderinging");
                    break;

                case AudioManager.RINGER_MODE_NORMAL:
                    settings.setRingerMode(getApplicationContext(), AudioManager.RINGER_MODE_VIBRATE);
                    if (mainOrShortcut) {
                        iconHelper.setThemeImageWithState(icon, getApplicationContext(), "drawable", "selector_ic_ringer_vibration", 1);
                    } else {
                        iconHelper.setThemeTextBackground(label, getApplicationContext(), "drawable", "selector_ic_ringer_vibration");
                    }
                    label.setText(R.string.vibration);

                    map = new HashMap<String, String>();
                    map.put("type", "ringmodevibration");
                    EventTracker.onEvent(getApplicationContext(), "setting_click", map);
                    ActionLogger.onEvent(getApplicationContext(), "setting_click", "ringmodevibration");
                    break;
                }
            }
            else {
                // Elsewhere the cycle is silent → normal → vibrate → silent; each step sets the
                // mode, redraws icon and label and logs the new mode.
                switch (ringModel) {

                case AudioManager.RINGER_MODE_SILENT:
                    settings.setRingerMode(getApplicationContext(), AudioManager.RINGER_MODE_NORMAL);
                    if (mainOrShortcut) {
                        iconHelper.setThemeImageWithState(icon, getApplicationContext(), "drawable", "selector_ic_ringer_normal", 1);
                    } else {
                        iconHelper.setThemeTextBackground(label, getApplicationContext(), "drawable", "selector_ic_ringer_normal");
                    }
                    label.setText(R.string.normal);

                    map = new HashMap<String, String>();
                    map.put("type", "ringmoderinging");
                    EventTracker.onEvent(getApplicationContext(), "setting_click", map);
                    ActionLogger.onEvent(getApplicationContext(), "setting_click", "ringmoderinging");
                    break;


                case AudioManager.RINGER_MODE_VIBRATE:
                    settings.setRingerMode(getApplicationContext(), AudioManager.RINGER_MODE_SILENT);
                    if (mainOrShortcut) {
                        iconHelper.setThemeImageWithState(icon, getApplicationContext(), "drawable", "selector_ic_ringer_silent", 1);
                    } else {
                        iconHelper.setThemeTextBackground(label, getApplicationContext(), "drawable", "selector_ic_ringer_silent");
                    }
                    label.setText(R.string.silent);

                    map = new HashMap<String, String>();
                    map.put("type", "ringmodesilent");
                    EventTracker.onEvent(getApplicationContext(), "setting_click", map);
                    ActionLogger.onEvent(getApplicationContext(), "setting_click", "ringmodesilent");
                    break;
                case AudioManager.RINGER_MODE_NORMAL:
                    settings.setRingerMode(getApplicationContext(), AudioManager.RINGER_MODE_VIBRATE);
                    if (mainOrShortcut) {
                        iconHelper.setThemeImageWithState(icon, getApplicationContext(), "drawable", "selector_ic_ringer_vibration", 1);
                    } else {
                        iconHelper.setThemeTextBackground(label, getApplicationContext(), "drawable", "selector_ic_ringer_vibration");
                    }
                    label.setText(R.string.vibration);

                    map = new HashMap<String, String>();
                    map.put("type", "ringmodevibration");
                    EventTracker.onEvent(getApplicationContext(), "setting_click", map);
                    ActionLogger.onEvent(getApplicationContext(), "setting_click", "ringmodevibration");
                    break;
                }
            }
            break;

        case 9:
            isSysRotate = v.isSelected();
            // setAirplaneMode returns whether the direct change worked. The events report the old
            // state and are sent before the result is handled.
            boolean isAirPlane = settings.setAirplaneMode(getApplicationContext(), !isSysRotate);
            if (mainOrShortcut) {
                if (isSysRotate) {
                    map = new HashMap<String, String>();
                    map.put("type", "airplaneon");
                    EventTracker.onEvent(getApplicationContext(), "mainpanel_click", map);
                    ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "airplaneon");
                } else {
                    map = new HashMap<String, String>();
                    map.put("type", "airplaneoff");
                    EventTracker.onEvent(getApplicationContext(), "mainpanel_click", map);
                    ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "airplaneoff");
                }
            } else {
                if (isSysRotate) {
                    map = new HashMap<String, String>();
                    map.put("type", "airplaneon");
                    EventTracker.onEvent(getApplicationContext(), "setting_click", map);
                    ActionLogger.onEvent(getApplicationContext(), "setting_click", "airplaneon");
                } else {
                    map = new HashMap<String, String>();
                    map.put("type", "airplaneoff");
                    EventTracker.onEvent(getApplicationContext(), "setting_click", map);
                    ActionLogger.onEvent(getApplicationContext(), "setting_click", "airplaneoff");
                }
            }

            // On failure a root path runs on a thread when /system/bin/settings exists and root
            // access is granted; otherwise a failure helper runs and the panel closes.
            if (!isAirPlane) {
                if (!new File("/system/bin/settings").exists() || !RootChecker.hasRootAccess()) {
                    LauncherUtils.onAirplaneToggleFailed(getApplicationContext());
                    hidePanel(true);
                } else {
                    new Thread(new AirplaneModeTask(this, !isSysRotate, v)).start();
                }
            } else {
                v.setSelected(!isSysRotate);
            }
            break;

        case 10:
            // Screen light toggles by whether its activity is on top: start it after closing the
            // panel, or broadcast the ExitApp action.
            if (!isScreenLightOnTop()) {
                v.setSelected(true);
                hidePanel(true);
                Intent intent = new Intent(this, ScreenLightActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                v.setSelected(false);
                Intent intent = new Intent();
                intent.setAction("ExitApp");
                sendBroadcast(intent);
            }
            if (mainOrShortcut) {
                map = new HashMap<String, String>();
                map.put("type", "screenlight");
                EventTracker.onEvent(getApplicationContext(), "mainpanel_click", map);
                ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "screenlight");
            } else {
                map = new HashMap<String, String>();
                map.put("type", "screenlight");
                EventTracker.onEvent(getApplicationContext(), "setting_click", map);
                ActionLogger.onEvent(getApplicationContext(), "setting_click", "screenlight");
            }

            break;

        case 11:
            // Auto sync reads the master flag, writes the opposite and marks the view to match; an
            // exception from the write is ignored.
            boolean isSyncOpen = settings.isMasterSyncEnabled();
            try {
                ContentResolver.setMasterSyncAutomatically(!isSyncOpen);
            } catch (Exception e) {
            }
            v.setSelected(!isSyncOpen);
            if (mainOrShortcut) {
                if (!isSyncOpen) {
                    map = new HashMap<String, String>();
                    map.put("type", "autosyncon");
                    EventTracker.onEvent(getApplicationContext(), "mainpanel_click", map);
                    ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "autosyncon");
                } else {
                    map = new HashMap<String, String>();
                    map.put("type", "autosyncoff");
                    EventTracker.onEvent(getApplicationContext(), "mainpanel_click", map);
                    ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "autosyncoff");
                }
            } else {
                if (!isSyncOpen) {
                    map = new HashMap<String, String>();
                    map.put("type", "autosyncon");
                    EventTracker.onEvent(getApplicationContext(), "setting_click", map);
                    ActionLogger.onEvent(getApplicationContext(), "setting_click", "autosyncon");
                } else {
                    map = new HashMap<String, String>();
                    map.put("type", "autosyncoff");
                    EventTracker.onEvent(getApplicationContext(), "setting_click", map);
                    ActionLogger.onEvent(getApplicationContext(), "setting_click", "autosyncoff");
                }
            }

            break;
        }


        // Every type, including ones without a case, ends by broadcasting the KILL_MYSELF action
        // from the application context.
        getApplicationContext().sendBroadcast(new Intent().setAction("com.calbevex.intent.action.KILL_MYSELF"));
    }

    /**
     * With root it closes the panel, makes the overlay non-focusable and starts RootSyncTask.
     * Without root it shows the explanation like handleRootRequest when showDetail is true, or
     * opens the explanation panel directly when false; with the explanation off it only shows a
     * toast.
     */
    private void handleRootItemClick(boolean mainOrShortcut, boolean showDetail, int position) {
        if (RootChecker.hasRootAccess()) {
            hidePanel(true);
            // setPanelTouchable(false) adds FLAG_NOT_FOCUSABLE, so the overlay stops taking key
            // focus while the root task runs.
            setPanelTouchable(false);
            new RootSyncTask(this, mainOrShortcut).start();
        } else {
            if (SettingsStore.getBoolean("show_root_datail_explain", true)) {
                if (showDetail) {
                    if (mainOrShortcut) {
                        rootState = 1;
                        cachedX = position;
                        lastSettingIndex = -1;
                        animatePanelSwitch(R.id.lay_main_custom, R.id.lay_show_root, false);
                    } else {
                        rootState = 2;
                        lastSettingIndex = position;
                        animatePanelSwitch(R.id.lay_root, R.id.lay_show_root, false);
                    }
                } else {
                    // Positions are cleared and the pager is hidden, so the explanation panel
                    // opens with no saved return point and panelIndex is reset to 0.
                    resetIndexes();
                    viewPager.setVisibility(View.GONE);
                    showPanel(R.id.lay_show_root);
                    panelIndex = 0;
                }
            } else {
                showMessage(getApplicationContext(), R.string.toast_error_root_not_has_root);
            }
        }
    }

    /**
     * Scans at most 100 running services for an exact class name match. On newer Android versions
     * getRunningServices reports only the caller's own services.
     */
    public static boolean isServiceRunning(Context mContext, String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager)
                mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList
                = activityManager.getRunningServices(100);
        // An empty list returns false before the loop.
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
     * Maps favor_app_1..8 to 1..8 and any other id to 0; the number is the suffix for the slot's
     * iv_app_icon_, tv_app_name_ and btn_app_delete_ views.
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
     * Reverse of createSlideAnimation: moves from the resting place to (xDest, yDest) while fading
     * out and speeding up. fillAfter on the set and on both parts keeps the item hidden at its end
     * point until its animation is cleared.
     */
    private Animation createSlideOutAnimation(float xDest, float yDest) {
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

    /**
     * Opens the notification shade through the status bar system service by reflection: expand up
     * to API 16, expandNotificationsPanel after. Any failure, such as a missing method or
     * permission, is printed and ignored.
     */
    private static void expandStatusBar(Context context) {
        try {
            Object statusBarManager = context.getSystemService("statusbar");
            Method expand;
            if (Build.VERSION.SDK_INT <= 16) {
                expand = statusBarManager.getClass().getMethod("expand");
                Method[] methods = statusBarManager.getClass().getDeclaredMethods();
                for (int i = 0; i < methods.length; i++) {
                    Method m = methods[i];
                    Class[] parameterTypes = m.getParameterTypes();
                    int parameterCount = parameterTypes != null ? 0 : parameterTypes.length;
                    String methodInfo = m.getName() + " canshu:" + parameterCount;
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
     * Without root it behaves like handleRootRequest: explanation panel or toast. With root it
     * runs one RootActionTask at a time, guarded by isDragging, after hiding the panel without
     * animation.
     */
    private void handleRootAction(boolean isLongPress, int source) {
        if (!RootChecker.hasRootAccess()) {
            boolean needShowRootAlert = SettingsStore.getBoolean("show_root_datail_explain", true);
            if (needShowRootAlert) {
                if (isLongPress) {
                    rootState = 1;
                    cachedX = source;
                    lastSettingIndex = -1;
                    animatePanelSwitch(R.id.lay_main_custom, R.id.lay_show_root, false);
                } else {
                    rootState = 2;
                    lastSettingIndex = source;
                    animatePanelSwitch(R.id.lay_root, R.id.lay_show_root, false);
                }
                return;
            }
            showMessage(getApplicationContext(), R.string.toast_error_root_not_has_root);
            return;
        }
        if (isDragging) {
            return;
        }
        isDragging = true;
        // No collapse animation here, so the panel is gone at once before the task starts.
        hidePanel(false);
        RootActionTask rootActionTask = new RootActionTask(this, isLongPress);
        rootActionTask.start();
    }

    /**
     * Without root it shows the explanation, animated from the main or root panel when isRoot is
     * true and directly otherwise, or a toast. With root it hides the button and panel at once and
     * captures by screenshot_mode: 0 runs ScreenshotTask, 1 and 2 call two BatteryInfo capture
     * methods.
     */
    final void handleRootOrScreenshot(boolean isLongPress, boolean isRoot, int curIndex) {
        if (!RootChecker.hasRootAccess()) {
            boolean needShowRootAlert = SettingsStore.getBoolean("show_root_datail_explain", true);
            if (needShowRootAlert) {
                if (isRoot) {
                    if (isLongPress) {
                        rootState = 1;
                        cachedX = curIndex;
                        lastSettingIndex = -1;
                        animatePanelSwitch(R.id.lay_main_custom, R.id.lay_show_root, false);
                    } else {
                        rootState = 2;
                        lastSettingIndex = curIndex;
                        animatePanelSwitch(R.id.lay_root, R.id.lay_show_root, false);
                    }
                } else {
                    resetIndexes();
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
        // Modes outside 0 to 2 do nothing at all, and the button and panel stay as they were.
        int screenshotMode = SettingsStore.getInt("screenshot_mode", 0);
        switch (screenshotMode) {
            case 0:
                hideFloatButton();
                hideMainPanel(false);
                ScreenshotTask screenshotTask = new ScreenshotTask(this, isLongPress);
                screenshotTask.start();
                break;
            case 1:
                hideFloatButton();
                hideMainPanel(false);
                BatteryInfo.getInstance().startCapture(this);
                break;
            case 2:
                hideFloatButton();
                hideMainPanel(false);
                BatteryInfo.getInstance().startCaptureAlternate(this);
                break;
        }
    }

    /**
     * Handles a favourite slot click by view id; ids missing from buttonsById are ignored. In edit
     * mode an empty slot opens the app picker; outside edit mode a filled slot closes the panel
     * and launches its package. Empty slots outside edit mode and filled slots in edit mode do
     * nothing.
     */
    private void launchTaggedItem(int resId) {
        PanelItem button = buttonsById.get(resId);

        if (button == null) {
            return;
        }

        final FavorItem tag = (FavorItem) button.view.getTag();

        // isFavorVisible decides edit mode from the shown delete buttons or the all-empty content
        // view.
        final boolean configuring = isFavorVisible();

        if (tag.packageName == null || tag.packageName.equals("")) {
            if (configuring) {
                // Picker key is page, group and slot joined by underscores, the key updatePanel
                // reads the slot under; page 1, group 0 and slot 3 give "1_0_3".
                String key = tag.page + "_" + tag.group + "_" + tag.index;
                AppLauncherSelectActivity.show(getApplicationContext(), key);
                clickPending = false;
                hidePanel(true);
            }
        } else if (!configuring) {
            hidePanel(true);
            AppInfo app = new AppInfo();
            app.packageName = tag.packageName;
            // Only the package name is set on the AppInfo; LaunchPackageTask gets it after the
            // delay below.
            LaunchPackageTask launchTask = new LaunchPackageTask(this, app);
            // Launch once the closing animation has played
            handler.postDelayed(launchTask, DeviceSettings.getAnimDuration());
        }
    }

    /**
     * Used across the class to choose toast, recent-task and panel paths; API 21 and above count.
     */
    public static boolean isLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Runs only while the main custom panel is active and has items, writing the current HH:mm
     * time into each type 3 item's label_time.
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
     * runs before hidePanel inside each try, so if the activity cannot be started the exception
     * is printed and the panel stays open.
     */
    private void runSettingsShortcut(boolean isLongPress, int mPos) {
        // Every branch that starts an activity closes the panel and calls
        // PanelUtils.onShortcutLaunched only after startActivity succeeded.
        switch (mPos) {
            case 1: // 调节亮度
                try {
                    Intent intent = new Intent(Settings.ACTION_DISPLAY_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);// 启动系统设置
                    hidePanel(true);
                    PanelUtils.onShortcutLaunched(getApplicationContext());
                    // isLongPress only selects the event name: onLongClick passes true for main
                    // panel items and false for setting panel items, and both log the same value.
                    if (isLongPress) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("type", "displaylong");
                        EventTracker.onEvent(getApplicationContext(), "mainpanel_click", map);
                        ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "displaylong");
                    } else {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("type", "displaylong");
                        EventTracker.onEvent(getApplicationContext(), "setting_click", map);
                        ActionLogger.onEvent(getApplicationContext(), "setting_click", "displaylong");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2: // 音量调节
                try {
                    // A release string starting with 5. opens the general settings page; older
                    // releases use explicit components for two hard-coded model names and the
                    // sound settings action elsewhere.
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
                    hidePanel(true);
                    PanelUtils.onShortcutLaunched(getApplicationContext());
                    if (isLongPress) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("type", "volumelong");
                        EventTracker.onEvent(getApplicationContext(), "mainpanel_click", map);
                        ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "volumelong");
                    } else {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("type", "volumelong");
                        EventTracker.onEvent(getApplicationContext(), "setting_click", map);
                        ActionLogger.onEvent(getApplicationContext(), "setting_click", "volumelong");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                // Type 3 has no settings page. From the main panel it enters custom edit mode,
                // resetting the pager first when there is no second panel; from the setting panel
                // it enters setting edit mode. Types 9, 10 and GPS without root do the same.
                if (isLongPress) {
                    if (!hasShownDeleteButton() && !panelAdapter.customMode) {
                        if (panelAdapter.showSecondPanel) {
                            enterCustomEditMode();
                        } else {
                            viewPager.resetPage();
                            enterCustomEditMode();
                        }
                    }
                } else {
                    if (!isSettingDeleteVisible() && !isFullscreen) {
                        setSettingsMode(true);
                    }
                }
                break;
            case 4: // 蓝牙
                try {
                    Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);// 启动系统设置
                    hidePanel(true);
                    PanelUtils.onShortcutLaunched(getApplicationContext());
                    if (isLongPress) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("type", "bluetoothlong");
                        EventTracker.onEvent(getApplicationContext(), "mainpanel_click", map);
                        ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "bluetoothlong");
                    } else {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("type", "bluetoothlong");
                        EventTracker.onEvent(getApplicationContext(), "setting_click", map);
                        ActionLogger.onEvent(getApplicationContext(), "setting_click", "bluetoothlong");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 5:  // APN
                // Mobile data settings open only when airplane mode is off and a SIM is present;
                // otherwise nothing happens and the panel stays open.
                if (!DeviceSettings.isAirplaneModeOn(getApplication())) {
                    boolean isSimCardInserted = DeviceSettings.hasSimCard(getApplication());
                    if (isSimCardInserted) {
                        try {
                            Intent intent = new Intent(android.provider.Settings.ACTION_DATA_ROAMING_SETTINGS);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);// 启动系统设置
                            hidePanel(true);
                            PanelUtils.onShortcutLaunched(getApplicationContext());
                            if (isLongPress) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("type", "APNlong");
                                EventTracker.onEvent(getApplicationContext(), "mainpanel_click", map);
                                ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "APNlong");
                            } else {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("type", "APNlong");
                                EventTracker.onEvent(getApplicationContext(), "setting_click", map);
                                ActionLogger.onEvent(getApplicationContext(), "setting_click", "APNlong");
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
                    hidePanel(true);
                    PanelUtils.onShortcutLaunched(getApplicationContext());
                    if (isLongPress) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("type", "WiFilong");
                        EventTracker.onEvent(getApplicationContext(), "mainpanel_click", map);
                        ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "WiFilong");
                    } else {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("type", "WiFilong");
                        EventTracker.onEvent(getApplicationContext(), "setting_click", map);
                        ActionLogger.onEvent(getApplicationContext(), "setting_click", "WiFilong");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 7:  //gps
                // With root, GPS toggles directly through LauncherUtils; without root it falls
                // back to the edit-mode behaviour of type 3.
                if (DeviceSettings.hasRootAccess()) {
                    LauncherUtils.toggleGps(getApplicationContext());
                    hidePanel(true);
                    PanelUtils.onShortcutLaunched(getApplicationContext());
                    if (isLongPress) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("type", "GPSlong");
                        EventTracker.onEvent(getApplicationContext(), "mainpanel_click", map);
                        ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "GPSlong");
                    } else {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("type", "GPSlong");
                        EventTracker.onEvent(getApplicationContext(), "setting_click", map);
                        ActionLogger.onEvent(getApplicationContext(), "setting_click", "GPSlong");
                    }
                } else {
                    if (isLongPress) {
                        if (!hasShownDeleteButton() && !panelAdapter.customMode) {
                            if (panelAdapter.showSecondPanel) {
                                enterCustomEditMode();
                            } else {
                                viewPager.resetPage();
                                enterCustomEditMode();
                            }
                        }
                    } else {
                        if (!isSettingDeleteVisible() && !isFullscreen) {
                            setSettingsMode(true);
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
                    hidePanel(true);
                    PanelUtils.onShortcutLaunched(getApplicationContext());
                    if (isLongPress) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("type", "ringmodelong");
                        EventTracker.onEvent(getApplicationContext(), "mainpanel_click", map);
                        ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "ringmodelong");
                    } else {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("type", "ringmodelong");
                        EventTracker.onEvent(getApplicationContext(), "setting_click", map);
                        ActionLogger.onEvent(getApplicationContext(), "setting_click", "ringmodelong");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 9:
                if (isLongPress) {
                    if (!hasShownDeleteButton() && !panelAdapter.customMode) {
                        if (panelAdapter.showSecondPanel) {
                            enterCustomEditMode();
                        } else {
                            viewPager.resetPage();
                            enterCustomEditMode();
                        }
                    }
                } else {
                    if (!isSettingDeleteVisible() && !isFullscreen) {
                        setSettingsMode(true);
                    }
                }
                break;
            case 10:
                if (isLongPress) {
                    if (!hasShownDeleteButton() && !panelAdapter.customMode) {
                        if (panelAdapter.showSecondPanel) {
                            enterCustomEditMode();
                        } else {
                            viewPager.resetPage();
                            enterCustomEditMode();
                        }
                    }
                } else {
                    if (!isSettingDeleteVisible() && !isFullscreen) {
                        setSettingsMode(true);
                    }
                }
                break;
            case 11:  //自动同步
                try {
                    Intent intent = new Intent(Settings.ACTION_SYNC_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);// 启动系统设置
                    hidePanel(true);
                    PanelUtils.onShortcutLaunched(getApplicationContext());
                    if (isLongPress) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("type", "autosynclong");
                        EventTracker.onEvent(getApplicationContext(), "mainpanel_click", map);
                        ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "autosynclong");
                    } else {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("type", "autosynclong");
                        EventTracker.onEvent(getApplicationContext(), "setting_click", map);
                        ActionLogger.onEvent(getApplicationContext(), "setting_click", "autosynclong");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Draws a main panel item's live state: the notification clock and dot, the battery level, the
     * theme dot, an app's icon and name (an app that is gone empties the slot), else bindItemView.
     */
    public final void bindMainPanelItem(PanelItem item) {
        // A null tag leaves the view unchanged.
        ItemTag it = (ItemTag) item.view.getTag();
        if (it != null) {
            if (it.type == 3) {

                String timeStr = new SimpleDateFormat("HH:mm").format(new Date());

                TextView time = (TextView) item.view.findViewById(R.id.label_time);
                ImageView iv_hongdian = (ImageView) item.view.findViewById(R.id.iv_hongdian);
                time.setText(timeStr);

                // The dot shows when messages are pending, or when the guide state is known (not
                // -1) and the listener is off; otherwise it is hidden.
                int unread = NotificationSettings.getGuideState(getApplicationContext());
                boolean hide = NotificationSettings.isNotificationListenerEnabled(getApplicationContext());
                if (messages != null && messages.size() > 0) {
                    iv_hongdian.setVisibility(View.VISIBLE);
                    iv_hongdian.setImageResource(R.drawable.redpoint2);
                } else {
                    if (unread != -1 && !hide) {
                        iv_hongdian.setVisibility(View.VISIBLE);
                        iv_hongdian.setImageResource(R.drawable.redpoint2);
                    } else {
                        iv_hongdian.setVisibility(View.GONE);
                    }
                }
            } else if (it.type == 14) {
                // The battery level is written as a percentage, e.g. 57 gives "57%".
                String batteryStr = BatteryInfo.getInstance().getBatteryLevel() + "%";
                TextView label = (TextView) item.view.findViewById(R.id.label);
                label.setText(batteryStr);
            } else if (it.type == 16) {
                ImageView iv_hongdian = (ImageView) item.view.findViewById(R.id.iv_hongdian);
                // The theme item's dot needs both a new theme and an available network.
                if (ThemeLoader.isNewThemeExist(getApplicationContext())
                        && NetworkChecker.isNetworkAvailable(getApplicationContext())){
                    iv_hongdian.setVisibility(View.VISIBLE);
                    iv_hongdian.setImageResource(R.drawable.redpoint2);
                }else{
                    iv_hongdian.setVisibility(View.GONE);
                }
            } else if (it.type == 100) {
                TextView label = (TextView) item.view.findViewById(R.id.label);
                ImageView icon = (ImageView) item.view.findViewById(R.id.icon);
                PackageManager packageManager = getApplicationContext().getPackageManager();
                // Favourite slot key is position, underscore and item id, e.g. position 0 and id 3
                // give "0_3". The stored value is package, class and icon path joined by
                // "_easytouch_".
                String itemKey = item.position + "_" + it.id;
                FavouriteSettings instance = FavouriteSettings.getInstance();
                String favoriteStr = instance.getFavorite(getApplicationContext(), itemKey);
                String iconPath = null;
                // A stored value must split into at least three parts, since indices 0 to 2 are
                // read.
                if (favoriteStr != null && favoriteStr != "") {
                    String[] splitStr = favoriteStr.split("_easytouch_");
                    it.packageName = splitStr[0];
                    it.className = splitStr[1];
                    iconPath = splitStr[2];
                }
                if (it.packageName != null && it.packageName != "") {
                    try {
                        ActivityInfo actInfo = packageManager.getActivityInfo(new ComponentName(it.packageName, it.className), 0);
                        if (!it.packageName.equals("")) {
                            ThemeLoader themeLoader = ThemeLoader.getInstance();
                            String key = item.position + new Integer(it.id).toString();
                            icon.setImageBitmap(themeLoader.loadThemeIcon(this, it.packageName, it.className, iconPath, 0));
                        }
                        String appName = actInfo.loadLabel(packageManager).toString();
                        label.setText(appName);
                    } catch (PackageManager.NameNotFoundException e) {
                        it.packageName = "";
                        it.className = "";
                        it.type = 0;
                        DeviceSettings.saveFavoriteByKey(this, itemKey, "", "");
                        instance.saveItemTag(item.position, it);
                        icon.setImageDrawable(null);
                        label.setText("");
                    }
                } else {
                    // With no stored package the slot is reset and saved the same way, so it stays
                    // empty on later binds.
                    it.packageName = "";
                    it.className = "";
                    it.type = 0;
                    DeviceSettings.saveFavoriteByKey(this, itemKey, "", "");
                    instance.saveItemTag(item.position, it);
                    icon.setImageDrawable(null);
                    label.setText("");
                }

            } else {
                bindItemView(it.type, item.view);
            }
        }
    }

    // Refreshes the contents of the panel with the given id.
    private void updatePanel(int id) {
        // Showing the main custom panel schedules a new ActivePanel every 3000 ms after 1000 ms;
        // any other panel cancels it, so the task runs only while the main custom panel is shown.
        if (id == R.id.lay_main_custom) {
            activePanel = new ActivePanel(this);
            if (hideTimer == null) {
                hideTimer = new Timer();
            }
            hideTimer.schedule(activePanel, 1000, 3000);
        } else {
            if (activePanel != null) {
                activePanel.cancel();
                activePanel = null;
            }
        }
        switch (id) {
            // Root panel buttons get their text, pressed colour list and themed background;
            // buttons with other ids are left as they are.
            case R.id.lay_root:
                for (PanelItem item : panelItemsById.get(R.id.lay_root)) {
                    switch (item.viewId) {
                        case R.id.btn_root_back:
                            TextView btn_root_back = (TextView) item.view;
                            btn_root_back.setText(R.string.str_root_back);
                            btn_root_back.setTextColor(iconHelper.getPressedColorStateList(getApplicationContext(), "color", "selector_color_icon", "values", "colors", "stylecolors"));
                            iconHelper.setThemeTextBackground(btn_root_back, getApplicationContext(), "drawable", "selector_ic_back_key");
                            break;
                        case R.id.btn_root_screenshot:
                            TextView btn_root_screenshot = (TextView) item.view;
                            btn_root_screenshot.setText(R.string.str_root_screenshot);
                            btn_root_screenshot.setTextColor(iconHelper.getPressedColorStateList(getApplicationContext(), "color", "selector_color_icon", "values", "colors", "stylecolors"));
                            iconHelper.setThemeTextBackground(btn_root_screenshot, getApplicationContext(), "drawable", "selector_ic_screenshot");
                            break;
                        case R.id.btn_root_menu:
                            TextView btn_root_menu = (TextView) item.view;
                            btn_root_menu.setText(R.string.str_root_menu);
                            btn_root_menu.setTextColor(iconHelper.getPressedColorStateList(getApplicationContext(), "color", "selector_color_icon", "values", "colors", "stylecolors"));
                            iconHelper.setThemeTextBackground(btn_root_menu, getApplicationContext(), "drawable", "selector_ic_menu");
                            break;
                        case R.id.btn_root_power:


                            TextView btn_root_power = (TextView) item.view;
                            btn_root_power.setText(R.string.str_root_power);
                            btn_root_power.setTextColor(iconHelper.getPressedColorStateList(getApplicationContext(), "color", "selector_color_icon", "values", "colors", "stylecolors"));
                            iconHelper.setThemeTextBackground(btn_root_power, getApplicationContext(), "drawable", "selector_ic_power");
                            break;

                    }
                }
                break;
            // Explanation panel: both texts become fully underlined, hint-coloured links through
            // LinkMovementMethod, one span opening RootDetailLinkSpan and one
            // RootDetailLinkSpanSecond. The detail block fades in over the animation duration.
            case R.id.lay_show_root:
                TextView tv_desc = (TextView) rootView.findViewById(R.id.tv_show_root_title);
                TextView tv_show_root_summary = (TextView) rootView.findViewById(R.id.tv_show_root_summary);

                String text = getString(R.string.toast_error_root_not_has_root);
                SpannableString spannableString = new SpannableString(text);
                UnderlineSpan underlineSpan = new UnderlineSpan();
                spannableString.setSpan(underlineSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                RootDetailLinkSpan wrapRootDetail = new RootDetailLinkSpan(this);
                spannableString.setSpan(wrapRootDetail, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                int themeColorHint = getResources().getColor(R.color.color_hint_title);
                ForegroundColorSpan themeColorForegroundSpan = new ForegroundColorSpan(themeColorHint);
                spannableString.setSpan(themeColorForegroundSpan, 0, text.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                tv_desc.setText(spannableString);
                tv_desc.setMovementMethod(LinkMovementMethod.getInstance());

                AlphaAnimation aAnim = new AlphaAnimation(0f, 1f);
                aAnim.setInterpolator(new AccelerateInterpolator(1.0f));
                aAnim.setFillAfter(true);
                aAnim.setDuration(settings.getAnimDuration());

                String summary = getString(R.string.str_what_is_root);
                SpannableString spannableSummary = new SpannableString(summary);
                UnderlineSpan summaryUnderlineSpan = new UnderlineSpan();
                spannableSummary.setSpan(summaryUnderlineSpan, 0, summary.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                RootDetailLinkSpanSecond rootDetailLinkSpanSecond = new RootDetailLinkSpanSecond(this);
                spannableSummary.setSpan(rootDetailLinkSpanSecond, 0, summary.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                int summaryColorHint = getResources().getColor(R.color.color_hint_title);
                ForegroundColorSpan summaryThemeColorForegroundSpan = new ForegroundColorSpan(summaryColorHint);
                spannableSummary.setSpan(summaryThemeColorForegroundSpan, 0, summary.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                tv_show_root_summary.setText(spannableSummary);
                tv_show_root_summary.setMovementMethod(LinkMovementMethod.getInstance());

                AlphaAnimation aAnimSummary = new AlphaAnimation(0f, 1f);
                aAnimSummary.setInterpolator(new AccelerateInterpolator(1.0f));
                aAnimSummary.setFillAfter(true);
                aAnimSummary.setDuration(settings.getAnimDuration());


                rootView.findViewById(R.id.lay_show_root_detail).startAnimation(aAnimSummary);
                break;
            case R.id.lay_setting:

                Context context = getApplicationContext();
                // loadSettings returns the slots for the current page and group. Items are matched
                // to it by position, so the list needs at least as many entries as the panel has
                // items.
                ArrayList<SettingItem> settingArray = settings.loadSettings(viewPager.getCurrentPage(), groupIndex);

                boolean isSettingEmpty = true;

                int index = 0;
                for (PanelItem item : panelItemsById.get(R.id.lay_setting)) {
                    SettingItem settingItem = settingArray.get(index);
                    item.view.setTag(settingItem);

                    int itemIndex = getSettingIndex(item.viewId);


                    TextView tv_icon = (TextView) item.view.findViewById(getResources().getIdentifier("btn_setting_" + itemIndex, "id", getPackageName()));
                    ImageView btn_set_delete = (ImageView) item.view.findViewById(getResources().getIdentifier("btn_set_delete_" + itemIndex, "id", getPackageName()));
                    btn_set_delete.setVisibility(View.GONE);
                    item.view.setClickable(true);
                    item.view.setOnClickListener(this);
                    item.view.setOnLongClickListener(this);
                    tv_icon.setVisibility(View.VISIBLE);

                    // isSettingEmpty stays true only while every slot so far has type 0.
                    isSettingEmpty = settingItem.type == 0 ? isSettingEmpty : false;
                    switch (settingItem.type) {
                        case 0:
                            tv_icon.setText("");
                            iconHelper.setThemeTextBackground(tv_icon, getApplicationContext(), "drawable", "selector_ic_favor_null");
                            tv_icon.setVisibility(View.GONE);
                            // Empty slots drop their long-click listener, so a long press on them
                            // does nothing.
                            item.view.setOnLongClickListener(null);
                            break;
                        case 1:
                            iconHelper.setThemeTextBackground(tv_icon, getApplicationContext(), "drawable", "selector_ic_screen_lightness");
                            item.view.setLongClickable(true);
                            tv_icon.setText(R.string.screen_lightness);
                            tv_icon.setSelected(true);
                            item.view.setBackgroundDrawable(null);
                            break;
                        case 2:
                            iconHelper.setThemeTextBackground(tv_icon, getApplicationContext(), "drawable", "selector_ic_volume_up");
                            item.view.setLongClickable(true);
                            tv_icon.setText(R.string.volume);
                            tv_icon.setSelected(true);
                            item.view.setBackgroundDrawable(null);
                            break;
                        case 3:
                            iconHelper.setThemeTextViewBackground(tv_icon, getApplicationContext(), "drawable", "selector_ic_auto_orientation");
                            tv_icon.setText(R.string.auto_orientation);
                            item.view.setLongClickable(true);
                            item.view.setSelected(settings.isAutoRotateOn(getApplicationContext()));
                            break;
                        case 4:
                            iconHelper.setThemeTextViewBackground(tv_icon, getApplicationContext(), "drawable", "selector_ic_bluetooth");
                            tv_icon.setText(R.string.blue_tooth);
                            item.view.setLongClickable(true);
                            boolean isBluetoothOn = settings.isBluetoothEnabled();
                            item.view.setSelected(isBluetoothOn);

                            break;
                        case 7:
                            if (settings.hasRootAccess()) {
                                iconHelper.setThemeTextViewBackground(tv_icon, getApplicationContext(), "drawable", "selector_ic_gps_h");
                                item.view.setLongClickable(true);
                            } else {
                                iconHelper.setThemeTextViewBackground(tv_icon, getApplicationContext(), "drawable", "selector_ic_gps");
                                item.view.setLongClickable(true);
                            }
                            tv_icon.setText(R.string.gps);
                            boolean is_gps_on = settings.isGpsEnabled(context);
                            item.view.setSelected(is_gps_on);
                            break;
                        case 5:
                            iconHelper.setThemeTextViewBackground(tv_icon, getApplicationContext(), "drawable", "selector_ic_mobile_network");
                            tv_icon.setText(R.string.moblie_network);
                            item.view.setLongClickable(true);
                            boolean isMobileNetworkOn = settings.isMobileDataEnabled(context);
                            item.view.setSelected(isMobileNetworkOn);
                            break;
                        case 6:
                            iconHelper.setThemeTextViewBackground(tv_icon, getApplicationContext(), "drawable", "selector_ic_wifi");
                            tv_icon.setText(R.string.wifi);
                            item.view.setLongClickable(true);
                            boolean is_wifi_on = settings.isWifiEnabled(context);
                            item.view.setSelected(is_wifi_on);
                            break;
                        case 8:
                            // The switch reads raw ringer values: 0 draws the silent icon, 1 the
                            // vibration icon and 2 the normal icon; any other value keeps the
                            // previous drawing.
                            switch (settings.getRingerMode(getApplicationContext())) {
                                case 0:
                                    iconHelper.setThemeTextBackground(tv_icon, getApplicationContext(), "drawable", "selector_ic_ringer_silent");
                                    tv_icon.setText(R.string.silent);
                                    break;
                                case 1:
                                    iconHelper.setThemeTextBackground(tv_icon, getApplicationContext(), "drawable", "selector_ic_ringer_vibration");
                                    tv_icon.setText(R.string.vibration);
                                    break;
                                case 2:
                                    iconHelper.setThemeTextBackground(tv_icon, getApplicationContext(), "drawable", "selector_ic_ringer_normal");
                                    tv_icon.setText(R.string.normal);
                                    break;
                            }
                            item.view.setLongClickable(true);
                            tv_icon.setSelected(true);
                            break;
                        case 9:
                            iconHelper.setThemeTextViewBackground(tv_icon, getApplicationContext(), "drawable", "selector_ic_airplane");
                            tv_icon.setText(R.string.airplane_mode);
                            item.view.setLongClickable(true);
                            boolean is_airplane_mode_on = settings.isAirplaneModeOn(context);
                            item.view.setSelected(is_airplane_mode_on);
                            break;
                        case 10:
                            iconHelper.setThemeTextViewBackground(tv_icon, getApplicationContext(), "drawable", "selector_ic_screen_light");
                            tv_icon.setText(R.string.screen_light);
                            item.view.setLongClickable(true);
                            if (isScreenLightOnTop()) {
                                item.view.setSelected(true);
                            } else {
                                item.view.setSelected(false);
                            }
                            break;
                        case 11:
                            iconHelper.setThemeTextViewBackground(tv_icon, getApplicationContext(), "drawable", "selector_ic_sync");
                            boolean sync_status = settings.isMasterSyncEnabled();
                            item.view.setLongClickable(true);
                            tv_icon.setText(R.string.auto_sync);
                            item.view.setSelected(sync_status);
                            break;
                    }
                    index++;
                }

                // In setting edit mode the empty hint is hidden and edit mode is applied again
                // after the refresh; favorInitDone is cleared here too.
                if (isFullscreen) {
                    setSettingNullPanelVisible(false);
                    setSettingsMode(true);
                    favorInitDone = false;
                } else {
                    setSettingNullPanelVisible(isSettingEmpty);
                }

                break;
            case R.id.lay_telephone:

                for (PanelItem item : panelItemsById.get(R.id.lay_telephone)) {
                    switch (item.viewId) {
                        case R.id.btn_telephone_dial:
                            TextView btn_telephone_dial = (TextView) item.view;
                            btn_telephone_dial.setText(R.string.str_telephone_dial);
                            btn_telephone_dial.setTextColor(iconHelper.getPressedColorStateList(getApplicationContext(), "color", "selector_color_icon", "values", "colors", "stylecolors"));
                            iconHelper.setThemeTextBackground(btn_telephone_dial, getApplicationContext(), "drawable", "selector_ic_dial");
                            break;
                        case R.id.btn_telephone_sms:
                            TextView btn_telephone_sms = (TextView) item.view;
                            btn_telephone_sms.setText(R.string.str_telephone_sms);
                            btn_telephone_sms.setTextColor(iconHelper.getPressedColorStateList(getApplicationContext(), "color", "selector_color_icon", "values", "colors", "stylecolors"));
                            iconHelper.setThemeTextBackground(btn_telephone_sms, getApplicationContext(), "drawable", "selector_ic_sms");
                            break;
                        case R.id.btn_telephone_contacts:
                            TextView btn_telephone_contacts = (TextView) item.view;
                            btn_telephone_contacts.setText(R.string.str_telephone_contacts);
                            btn_telephone_contacts.setTextColor(iconHelper.getPressedColorStateList(getApplicationContext(), "color", "selector_color_icon", "values", "colors", "stylecolors"));
                            iconHelper.setThemeTextBackground(btn_telephone_contacts, getApplicationContext(), "drawable", "selector_ic_contacts");
                            break;
                        case R.id.btn_telephone_calls:
                            TextView btn_telephone_calls = (TextView) item.view;
                            btn_telephone_calls.setText(R.string.str_telephone_calls);
                            btn_telephone_calls.setTextColor(iconHelper.getPressedColorStateList(getApplicationContext(), "color", "selector_color_icon", "values", "colors", "stylecolors"));
                            iconHelper.setThemeTextBackground(btn_telephone_calls, getApplicationContext(), "drawable", "selector_ic_calls");
                            break;
                    }
                }

                break;
            case R.id.lay_main_custom:

                // Two passes: the first prunes app slots whose activity no longer exists, removing
                // them through the iterator and saving them as empty; the second binds what
                // remains. The adapter is notified only when something was pruned.
                if (panelItemsById.get(R.id.lay_main_custom) != null) {
                    Iterator<PanelItem> it = panelItemsById.get(R.id.lay_main_custom).iterator();
                    boolean sync = false;
                    while (it.hasNext()) {
                        PanelItem item = it.next();
                        if (item != null) {
                            ItemTag itemTag = (ItemTag) item.view.getTag();
                            if (itemTag != null) {
                                if (itemTag.type == 100) {
                                    PackageManager packageManager = getApplicationContext().getPackageManager();
                                    String itemKey = item.position + "_" + itemTag.id;
                                    FavouriteSettings instance = FavouriteSettings.getInstance();
                                    String favoriteStr = instance.getFavorite(getApplicationContext(), itemKey);
                                    if (favoriteStr != null && favoriteStr != "") {
                                        String[] splitStr = favoriteStr.split("_easytouch_");
                                        itemTag.packageName = splitStr[0];
                                        itemTag.className = splitStr[1];
                                        if (itemTag.packageName != null && itemTag.packageName != "") {
                                            try {
                                                ActivityInfo actInfo = packageManager.getActivityInfo(new ComponentName(itemTag.packageName, itemTag.className), 0);
                                            } catch (PackageManager.NameNotFoundException e) {
                                                e.printStackTrace();
                                                sync = true;
                                                itemTag.packageName = "";
                                                itemTag.className = "";
                                                itemTag.type = 0;
                                                DeviceSettings.saveFavoriteByKey(this, itemKey, "", "");
                                                instance.saveItemTag(item.position, itemTag);
                                                it.remove();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    if (sync) {
                        panelAdapter.notifyDataSetChanged();
                    }
                }


                // Second pass binds the items that survived pruning.
                if (panelItemsById.get(R.id.lay_main_custom) != null && panelItemsById.get(R.id.lay_main_custom).size() > 0) {
                    for (PanelItem item : panelItemsById.get(R.id.lay_main_custom)) {
                        bindMainPanelItem(item);
                    }
                }
                break;
            case R.id.lay_favor:
                PackageManager manager = getPackageManager();

                boolean isFavorEmpty = true;
                for (PanelItem item : panelItemsById.get(R.id.lay_favor)) {

                    View favorView = item.view;
                    int itemIndex = getFavorAppIndex(item.viewId);

                    // Keys include page, group and slot, e.g. page 1, group 0, slot 3 give
                    // "favor_1_0_3"; the acname and icon keys use the same suffix.
                    String key = "favor_" + viewPager.getCurrentPage() + "_" + groupIndex + "_" + itemIndex;
                    String keyClass = "favor_acname_" + viewPager.getCurrentPage() + "_" + groupIndex + "_" + itemIndex;
                    String keyIcon = "favor_icon_" + viewPager.getCurrentPage() + "_" + groupIndex + "_" + itemIndex;
                    String favorPackageName = SettingsStore.getString(key, "");
                    String favorClassName = SettingsStore.getString(keyClass, "");
                    // Fall back to the keys that do not include page and group
                    if (favorPackageName.isEmpty()) {
                        favorPackageName = SettingsStore.getString("favor_" + itemIndex, "");
                    }
                    if (favorClassName.isEmpty()) {
                        favorClassName = SettingsStore.getString("favor_acname_" + itemIndex, "");
                    }

                    FavorItem favorItem = new FavorItem();
                    favorItem.index = itemIndex;
                    favorItem.position = itemIndex;
                    favorItem.packageName = favorPackageName;
                    favorItem.className = favorClassName;
                    favorItem.page = viewPager.getCurrentPage();
                    favorItem.group = groupIndex;

                    ImageView btn_app_icon = (ImageView) favorView.findViewById(getResources().getIdentifier("iv_app_icon_" + itemIndex, "id", getPackageName()));
                    ImageView btn_app_delete = (ImageView) favorView.findViewById(getResources().getIdentifier("btn_app_delete_" + itemIndex, "id", getPackageName()));
                    TextView tv_app_name = (TextView) favorView.findViewById(getResources().getIdentifier("tv_app_name_" + itemIndex, "id", getPackageName()));
                    btn_app_delete.setVisibility(View.GONE);
                    favorView.setBackgroundDrawable(getResources().getDrawable(R.drawable.ripple_rectangle));
                    if (itemIndex != 8) {
                        favorView.setBackgroundDrawable(getResources().getDrawable(R.drawable.ripple_rectangle));
                    } else {
                        favorView.setBackgroundDrawable(null);
                    }

                    Drawable icon = null;
                    SettingsStore.getString("default_favor_position", "");
                    String pagePos = String.valueOf(viewPager.getCurrentPage())
                            + String.valueOf(groupIndex);
                    if (!favorPackageName.equals("")) {
                        try {
                            ApplicationInfo appInfo;
                            // A package without a launch intent, or one that throws
                            // NameNotFoundException, is cleared, saved as empty and shown as an
                            // empty slot.
                            if (manager.getLaunchIntentForPackage(favorPackageName) == null) {
                                favorItem.packageName = "";
                                favorItem.icon = null;
                                favorItem.appName = null;
                                settings.saveFavorite(getApplicationContext(), favorItem.page, favorItem.group, itemIndex, "", "");
                                favorPackageName = "";
                                icon = null;
                            } else if (TextUtils.isEmpty(favorClassName)) {
                                appInfo = manager.getApplicationInfo(favorPackageName, 0);
                                ThemeLoader themeLoader = ThemeLoader.getInstance();
                                String key2 = new Integer(favorItem.page).toString() + new Integer(favorItem.group).toString() + new Integer(favorItem.index).toString();
                                Bitmap result = themeLoader.loadThemeIcon(this, favorItem.packageName, favorItem.className, keyIcon, 2);
                                icon = new BitmapDrawable(result);
                                String appName = appInfo.loadLabel(manager).toString();
                                favorItem.icon = icon;
                                favorItem.appName = appName;
                            } else {
                                ActivityInfo actInfo = manager.getActivityInfo(new ComponentName(favorPackageName, favorClassName), 0);
                                ThemeLoader themeLoader = ThemeLoader.getInstance();
                                String key2 = new Integer(favorItem.page).toString() + new Integer(favorItem.group).toString() + new Integer(favorItem.index).toString();
                                Bitmap result = themeLoader.loadThemeIcon(this, favorItem.packageName, favorItem.className, keyIcon, 2);
                                icon = new BitmapDrawable(result);
                                String appName = actInfo.loadLabel(manager).toString();
                                favorItem.icon = icon;
                                favorItem.appName = appName;
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                            favorItem.packageName = "";
                            favorItem.icon = null;
                            favorItem.appName = null;
                            settings.saveFavorite(getApplicationContext(), favorItem.page, favorItem.group, itemIndex, "", "");
                            favorPackageName = "";
                            icon = null;

                        }
                    }
                    // icon is never null here, since every path that leaves favorPackageName
                    // non-empty sets it. Bounds are 48 dp square.
                    if (!favorPackageName.equals("")) {
                        isFavorEmpty = false;
                        icon.setBounds(0, 0, iconHelper.dpToPx(getApplicationContext(), 48.0F), iconHelper.dpToPx(getApplicationContext(), 48.0F));
                        item.view.setVisibility(View.VISIBLE);
                        btn_app_icon.setVisibility(View.VISIBLE);
                        tv_app_name.setVisibility(View.VISIBLE);
                        tv_app_name.setText(favorItem.appName);

                        ThemeLoader themeLoader = ThemeLoader.getInstance();
                        String key2 = new Integer(favorItem.page).toString() + new Integer(favorItem.group).toString() + new Integer(favorItem.index).toString();
                        Bitmap result = themeLoader.loadThemeIcon(this, favorItem.packageName, favorItem.className, keyIcon, 2);
                        btn_app_icon.setImageBitmap(result);

                    } else {
                        btn_app_icon.setBackgroundDrawable(null);
                        tv_app_name.setText("");
                        iconHelper.setThemeImageWithState(btn_app_icon, getApplicationContext(), "drawable", "selector_ic_favor_null", 1);

                        item.view.setVisibility(View.GONE);
                        btn_app_icon.setVisibility(View.GONE);
                        tv_app_name.setVisibility(View.GONE);
                    }
                    item.view.setTag(favorItem);
                }
                // favorInitDone opens the panel straight into edit mode; otherwise the empty hint
                // shows when no slot has an app. The flag is cleared either way.
                if (favorInitDone) {
                    refreshFavorPanel(true);
                } else {
                    setFavorNullPanelVisible(isFavorEmpty);
                }
                favorInitDone = false;

                break;
            case R.id.lay_toolbox:
                for (PanelItem item : panelItemsById.get(R.id.lay_toolbox)) {
                    switch (item.viewId) {
                        case R.id.btn_toolbox_calendar:
                            TextView btn_toolbox_calendar = (TextView) item.view;
                            btn_toolbox_calendar.setText(R.string.str_toolbox_calendar);
                            iconHelper.setThemeTextBackground(btn_toolbox_calendar, getApplicationContext(), "drawable", "selector_ic_calendar");
                            btn_toolbox_calendar.setTextColor(iconHelper.getPressedColorStateList(getApplicationContext(), "color", "selector_color_icon", "values", "colors", "stylecolors"));

                            break;
                        case R.id.btn_toolbox_flashlight:
                            TextView btn_toolbox_flashlight = (TextView) item.view;
                            btn_toolbox_flashlight.setText(R.string.str_toolbox_flashlight);
                            iconHelper.setThemeTextViewBackground(btn_toolbox_flashlight, getApplicationContext(), "drawable", "selector_ic_flashlight");
                            btn_toolbox_flashlight.setTextColor(iconHelper.getSelectedColorStateList(getApplicationContext(), "color", "selector_color_icon_switch", "values", "colors", "stylecolors"));

                            // The flashlight button is selected while the flash is on, using the
                            // selected colour list rather than the pressed one.
                            if (settings.isFlashOn()) {
                                btn_toolbox_flashlight.setSelected(true);
                            } else {
                                btn_toolbox_flashlight.setSelected(false);
                            }

                            break;
                        case R.id.btn_toolbox_alarmclock:
                            TextView btn_toolbox_alarmclock = (TextView) item.view;
                            btn_toolbox_alarmclock.setText(R.string.str_toolbox_alarmclock);
                            iconHelper.setThemeTextBackground(btn_toolbox_alarmclock, getApplicationContext(), "drawable", "selector_ic_alarmclock");
                            btn_toolbox_alarmclock.setTextColor(iconHelper.getPressedColorStateList(getApplicationContext(), "color", "selector_color_icon", "values", "colors", "stylecolors"));
                            break;
                        case R.id.btn_toolbox_calculator:
                            TextView btn_toolbox_calculator = (TextView) item.view;
                            btn_toolbox_calculator.setText(R.string.str_toolbox_calculator);
                            iconHelper.setThemeTextBackground(btn_toolbox_calculator, getApplicationContext(), "drawable", "selector_ic_calculator");
                            btn_toolbox_calculator.setTextColor(iconHelper.getPressedColorStateList(getApplicationContext(), "color", "selector_color_icon", "values", "colors", "stylecolors"));
                            break;
                    }
                }
                break;
            case R.id.lay_camera_group:
                for (PanelItem item : panelItemsById.get(R.id.lay_camera_group)) {
                    switch (item.viewId) {
                        case R.id.btn_camera_album:
                            TextView btn_camera_album = (TextView) item.view;
                            btn_camera_album.setText(R.string.str_camera_album);
                            btn_camera_album.setTextColor(iconHelper.getPressedColorStateList(getApplicationContext(), "color", "selector_color_icon", "values", "colors", "stylecolors"));
                            iconHelper.setThemeTextBackground(btn_camera_album, getApplicationContext(), "drawable", "selector_ic_album");
                            break;
                        case R.id.btn_camera_photograph:
                            TextView btn_camera_photograph = (TextView) item.view;
                            btn_camera_photograph.setText(R.string.str_camera_photograph);
                            btn_camera_photograph.setTextColor(iconHelper.getPressedColorStateList(getApplicationContext(), "color", "selector_color_icon", "values", "colors", "stylecolors"));
                            iconHelper.setThemeTextBackground(btn_camera_photograph, getApplicationContext(), "drawable", "selector_ic_camera");

                            break;
                        case R.id.btn_camera_video:
                            TextView btn_camera_video = (TextView) item.view;
                            btn_camera_video.setText(R.string.str_camera_video);
                            btn_camera_video.setTextColor(iconHelper.getPressedColorStateList(getApplicationContext(), "color", "selector_color_icon", "values", "colors", "stylecolors"));
                            iconHelper.setThemeTextBackground(btn_camera_video, getApplicationContext(), "drawable", "selector_ic_video");
                            break;
                        case R.id.btn_camera_selfie:
                            TextView btn_camera_selfie = (TextView) item.view;
                            btn_camera_selfie.setText(R.string.str_camera_selfie);
                            btn_camera_selfie.setTextColor(iconHelper.getPressedColorStateList(getApplicationContext(), "color", "selector_color_icon", "values", "colors", "stylecolors"));
                            iconHelper.setThemeTextBackground(btn_camera_selfie, getApplicationContext(), "drawable", "selector_ic_selfile");
                            break;
                    }
                }
                break;
            case R.id.lay_screen_lightness:
                Switch cb_auto = (Switch) rootView.findViewById(R.id.cb_auto_screen_lightness);
                SeekBar sb_screen_lightness = (SeekBar) rootView.findViewById(R.id.sb_screen_lightness);
                TextView tv_desc2 = (TextView) rootView.findViewById(R.id.tv_auto_screen_desc);
                tv_desc2.setTextColor(iconHelper.getThemeColor(this, "values", "stylecolors", "color_icon_text", R.color.color_show_text));

                int previousBright = settings.getScreenBrightness(getApplicationContext());
                cb_auto.setChecked(settings.isAutoBrightnessOn(getApplicationContext()));

                // Brightness 10 to 255 maps to progress 0 to 245 by subtracting 10, clamped at 0:
                // brightness 138 gives 128 and brightness 5 gives 0.
                sb_screen_lightness.setMax(245);
                sb_screen_lightness.setProgress(previousBright - 10 <= 0 ? 0 : previousBright - 10);
                iconHelper.setThemeSeekBar(sb_screen_lightness, getApplicationContext(), "seekbar_control_float_button", "seekbar_button_bg.9", "seekbar_button_progress.9");

                AlphaAnimation aAnim3 = new AlphaAnimation(0f, 1f);
                aAnim3.setInterpolator(new AccelerateInterpolator(1.0f));
                aAnim3.setFillAfter(true);
                aAnim3.setDuration(settings.getAnimDuration());
                rootView.findViewById(R.id.lay_screen_lightness_operation).startAnimation(aAnim3);

                SeekBar seekBar = (SeekBar) rootView.findViewById(R.id.sb_screen_timeout);

                // Timeout steps double from 15 s. The loop stops at the first step not below the
                // current value: 60000 ms gives step 2 (15, 30, 60 s), and any value above 480 s
                // gives step 6, the bar's maximum.
                int previousTime = settings.getScreenOffTimeout(getApplicationContext());
                int offsetTime = 15000;
                int i = 0;
                for (; i < 6; i++) {
                    if (previousTime > offsetTime) {
                        offsetTime *= 2;
                    } else {
                        break;
                    }
                }

                seekBar.setProgress(i);
                iconHelper.setThemeSeekBar(seekBar, getApplicationContext(), "seekbar_control_float_button", "seekbar_button_bg.9", "seekbar_button_progress.9");

                // Under a minute the text shows seconds, otherwise whole minutes: 90000 ms shows 1
                // minute.
                String timeStr = previousTime < 60000 ? getString(R.string.screen_timeout_second, previousTime / 1000) : getString(R.string.screen_timeout_minutes, (previousTime / 60000));
                TextView tv_screen_timeout = (TextView) rootView.findViewById(R.id.tv_screen_timeout);
                tv_screen_timeout.setText(timeStr);
                tv_screen_timeout.setTextColor(iconHelper.getThemeColor(this, "values", "stylecolors", "color_icon_text", R.color.color_show_text));


                break;
            case R.id.lay_volumn:
                // Bars show each stream's current volume; initMainPanel set their maxima to the
                // stream maximum.
                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                SeekBar sb_volumn_media = (SeekBar) rootView.findViewById(R.id.sb_volumn_media);
                sb_volumn_media.setProgress(audioManager.getStreamVolume(audioManager.STREAM_MUSIC));

                SeekBar sb_volumn_ringer = (SeekBar) rootView.findViewById(R.id.sb_volumn_ringer);
                sb_volumn_ringer.setProgress(audioManager.getStreamVolume(audioManager.STREAM_RING));

                SeekBar sb_volumn_voice_call = (SeekBar) rootView.findViewById(R.id.sb_volumn_voice_call);
                sb_volumn_voice_call.setProgress(audioManager.getStreamVolume(audioManager.STREAM_VOICE_CALL));

                SeekBar sb_volumn_alarm = (SeekBar) rootView.findViewById(R.id.sb_volumn_alarm);
                sb_volumn_alarm.setProgress(audioManager.getStreamVolume(audioManager.STREAM_ALARM));

                break;
        }
    }

    /**
     * The view's selected state is read on this thread and passed with the view to SelectionTask
     * on a new thread.
     */
    private void runSelectionTask(View view) {
        boolean bl = view.isSelected();
        new Thread(new SelectionTask(this, bl, view)).start();
    }

    /**
     * Maps rl_setting_1..8 to 1..8 and any other id to 0; the number is the suffix of the
     * btn_setting_ and btn_set_delete_ ids.
     */
    private static int getSettingIndex(int n) {
        int n2 = 0;
        switch (n) {
            case R.id.rl_setting_1: {
                n2 = 1;
                break;
            }
            case R.id.rl_setting_2: {
                n2 = 2;
                break;
            }
            case R.id.rl_setting_3: {
                n2 = 3;
                break;
            }
            case R.id.rl_setting_4: {
                n2 = 4;
                break;
            }
            case R.id.rl_setting_5: {
                n2 = 5;
                break;
            }
            case R.id.rl_setting_6: {
                n2 = 6;
                break;
            }
            case R.id.rl_setting_7: {
                n2 = 7;
                break;
            }
            case R.id.rl_setting_8: {
                n2 = 8;
                break;
            }
        }
        return n2;
    }

    /**
     * true enters favourite edit mode: empty slots show the empty icon with a ripple and filled
     * slots show delete buttons. false leaves it: empty slots hide their icon and text, and the
     * empty hint shows when no slot has an app name. initFavorData runs on entry unless
     * favorInitDone is set.
     */
    final void refreshFavorPanel(boolean bl) {
        if (bl && !this.favorInitDone) {
            ServiceUtils.initFavorData(this);
        }
        // The back row loses its background on entering edit mode; leaving does not change it.
        View noOpClickLayout = this.rootView.findViewById(R.id.rl_btn_back_favor);
        if (bl) {
            noOpClickLayout.setBackgroundDrawable(null);
        }
        boolean bl2 = true;
        for (PanelItem panelItem : this.panelItemsById.get(R.id.lay_favor)) {
            FavorItem panelItemTag = (FavorItem)panelItem.view.getTag();
            View view = panelItem.view;
            int n2 = EasyTouchService.getFavorAppIndex(panelItem.viewId);
            ImageView imageView = (ImageView)view.findViewById(this.getResources().getIdentifier("iv_app_icon_" + n2, "id", this.getPackageName()));
            ImageView imageView2 = (ImageView)view.findViewById(this.getResources().getIdentifier("btn_app_delete_" + n2, "id", this.getPackageName()));
            if (bl) {
                panelItem.view.setBackgroundDrawable(null);
            } else {
                panelItem.view.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.ripple_rectangle));
            }
            // A slot counts as empty when its tag has no app name; its background is the reverse
            // of a filled slot's.
            if (TextUtils.isEmpty(panelItemTag.appName)) {
                if (bl) {
                    panelItem.view.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.ripple_rectangle));
                } else {
                    panelItem.view.setBackgroundDrawable(null);
                }
                TextView textView = (TextView)view.findViewById(this.getResources().getIdentifier("tv_app_name_" + n2, "id", this.getPackageName()));
                imageView.setBackgroundDrawable(null);
                textView.setText("");
                this.iconHelper.setThemeImageWithState(imageView, this.getApplicationContext(), "drawable", "selector_ic_favor_null", 1);
                panelItem.view.setVisibility(View.VISIBLE);
                imageView.setVisibility(bl ? 0 : 8);
                textView.setVisibility(View.GONE);
                imageView2.setVisibility(View.GONE);
                continue;
            }
            // Filled slots only toggle their delete button; their icon and name stay as
            // updatePanel drew them.
            imageView2.setVisibility(bl ? 0 : 8);
            bl2 = false;
        }
        // Leaving edit mode shows the empty hint only when every slot was empty; entering always
        // hides it.
        if (!bl) {
            this.setFavorNullPanelVisible(bl2);
        } else {
            this.setFavorNullPanelVisible(false);
        }
    }

    /**
     * true swaps the content for the empty hint and wires its listeners again on each call:
     * ServiceNoOpClickListener on the hint, ViewSwapClickListener with both views on the settings
     * row and FavorClickListener on the back row.
     */
    private void setFavorNullPanelVisible(boolean bl) {
        View view = this.rootView.findViewById(R.id.lay_favor);
        View view2 = view.findViewById(R.id.lay_favor_content);
        View view3 = view.findViewById(R.id.rl_nullpanel);
        if (bl) {
            view3.setOnClickListener(new ServiceNoOpClickListener(this));
            view3.findViewById(R.id.layout_2_panelsetting).setOnClickListener(new ViewSwapClickListener(this, view3, view2));
            View view4 = view3.findViewById(R.id.btn_nullpanel_back_layout);
            ImageView imageView = (ImageView)view3.findViewById(R.id.btn_nullpanel_back);
            this.iconHelper.setThemeImageWithState(imageView, this.getApplicationContext(), "drawable", "selector_ic_back", 0);
            view4.setOnClickListener(new FavorClickListener(this));
            view4.setVisibility(View.VISIBLE);
            view3.setVisibility(View.VISIBLE);
            view2.setVisibility(View.GONE);
        } else {
            view3.setVisibility(View.GONE);
            view2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Moves the button into a notification: tapping it broadcasts ACTION_BUTTON_SHOW through a
     * PendingIntent, and the notification is posted under id 10002 through updateForeground. The
     * stored flag lets onCreate restore this state after a restart.
     */
    final void hideToNotificationBar(boolean bl) {
        // The request code is the current time cast to int, which keeps only the low 32 bits and
        // so can be negative; recent Android versions require the explicit mutability flag.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this.getApplicationContext(), (int)System.currentTimeMillis(), new Intent(ACTION_BUTTON_SHOW), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        android.support.v4.app.NotificationCompat.Builder builder = new android.support.v4.app.NotificationCompat.Builder(this.getApplicationContext());
        builder.setSmallIcon(R.drawable.ic_notification);
        builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher));
        builder.setContentTitle(this.getString(R.string.easy_touch_in_here));
        builder.setContentText(this.getString(R.string.click_here_back_to_screen));
        builder.setContentIntent(pendingIntent);
        // true adds a ticker and a higher priority; false, as used from onCreate on restart, posts
        // at a lower priority without a ticker.
        if (bl) {
            builder.setPriority(0);
            builder.setTicker(this.getString(R.string.easy_touch_in_here));
        } else {
            builder.setPriority(-2);
        }
        builder.setAutoCancel(false);
        // refreshForegroundNotification leaves the foreground notification alone while notificationId
        // is 10002, so this notification is not replaced there.
        this.updateForeground(10002, builder.build());
        // ServiceDelayedCallTask runs 200 ms after the notification is posted.
        this.handler.postDelayed(new ServiceDelayedCallTask(this), 200L);
        DeviceSettings deviceSettings = this.settings;
        SettingsStore.putBoolean("hide_to_notification_bar", true);
    }

    /**
     * Same as setFavorNullPanelVisible for the setting panel, with SettingPanelClickListener on
     * the settings row and SettingBackClickListener on the back row.
     */
    private void setSettingNullPanelVisible(boolean bl) {
        View view = this.rootView.findViewById(R.id.lay_setting);
        View view2 = view.findViewById(R.id.lay_setting_content);
        View view3 = view.findViewById(R.id.rl_nullpanel);
        if (bl) {
            view3.setOnClickListener(new ServiceNoOpClickListener(this));
            view3.findViewById(R.id.layout_2_panelsetting).setOnClickListener(new SettingPanelClickListener(this, view3, view2));
            View view4 = view3.findViewById(R.id.btn_nullpanel_back_layout);
            ImageView imageView = (ImageView)view3.findViewById(R.id.btn_nullpanel_back);
            this.iconHelper.setThemeImageWithState(imageView, this.getApplicationContext(), "drawable", "selector_ic_back", 0);
            view4.setOnClickListener(new SettingBackClickListener(this));
            view4.setVisibility(View.VISIBLE);
            view3.setVisibility(View.VISIBLE);
            view2.setVisibility(View.GONE);
        } else {
            view3.setVisibility(View.GONE);
            view2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Always rebuilds the notification, but posts it under 10001 only when the hidden-to-bar
     * notification is not current; showFromNotification posts it later in that case.
     */
    final void refreshForegroundNotification() {
        foregroundNotification = NotificationFactory.getInstance(getApplicationContext()).createNotification();
        if (notificationId != 10002) {
            updateForeground(10001, foregroundNotification);
        }
    }

    /**
     * Reapplies the flag choice of showFloatButton to an existing button and pushes it to the
     * window manager; with no button it does nothing. Smart hide adds FLAG_ALT_FOCUSABLE_IM unless
     * the window has the system-error type.
     */
    static void updateFloatButtonFlags(EasyTouchService service) {
        if (service.floatButton != null) {
            WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams)service.floatButton.getLayoutParams();
            DeviceSettings.getInstance();
            if (DeviceSettings.isSmartHideEnabled() && layoutParams.type != WindowManager.LayoutParams.TYPE_SYSTEM_ERROR) {
                layoutParams.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            } else {
                layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            }
            ((WindowManager)service.getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(service.floatButton, layoutParams);
        }
    }

    /**
     * Sets all three static position fields back to -1, so the next reveal has no anchor item.
     */
    private static void resetIndexes() {
        EasyTouchService.cachedX = -1;
        EasyTouchService.rootState = -1;
        EasyTouchService.lastSettingIndex = -1;
    }

    /**
     * Configures and starts ActionLogger: logging on, server address, report policy, the channel
     * from AnalyticsConfig, then startReport. onCreate and each showPanel call run it again.
     */
    private void initAnalytics() {
        ActionLogger.initSdk();
        ActionLogger.setLogEnabled();
        ActionLogger.setServerUrl("http://analytics.example/analysis/index.php?");
        ActionLogger.setReportPolicy(this);
        ActionLogger.setChannel(this, AnalyticsConfig.getChannel(this));
        ActionLogger.startReport(this);
    }

    /**
     * Inflates the overlay, adds it hidden to the window manager, creates the pager adapter,
     * registers this service as click and long-click listener on the panels, back buttons and tool
     * buttons, and wires the brightness, timeout and volume bars. windowManager and iconHelper
     * must be set first.
     */
    private void initMainPanel() {
        // initialize main panel
        panelContainer = (ViewGroup) LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.layout_easytouch, null);
        surfaceView = (SurfaceView) panelContainer.findViewById(R.id.sfPreview);
        /// Get the holder
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        WindowManager.LayoutParams panelParams = new WindowManager.LayoutParams();
        // From API 26 apps may only use TYPE_APPLICATION_OVERLAY for such windows; before it the
        // screen-off setting picks the system-error type and otherwise the system-alert type,
        // matching showFloatButton.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            panelParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (DeviceSettings.isHideWhenScreenOff()) {
            panelParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        } else {
            panelParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        // Only FLAG_NOT_TOUCH_MODAL is set, so unlike the button window the overlay can take focus
        // and key input; setPanelTouchable changes this later.
        panelParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        panelParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        panelParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        panelParams.windowAnimations = 0;
        panelParams.format = PixelFormat.TRANSLUCENT;
        panelParams.screenBrightness = -1f;
        panelContainer.setLayoutParams(panelParams);
        ((WindowView) panelContainer).setKeyListener(new PanelKeyListener(this));
        panelContainer.setOnClickListener(new ToggleMenuClickListener(this));
        // 新版清理加速动画
        animNewView = (CleanMasterAnimNewView) panelContainer.findViewById(R.id.iv_cleanmaster);
        // 老版清理加速动画
        animOldView = (CleanMasterAnimOldView) panelContainer.findViewById(R.id.iv_old_cleanmaster);
        rootView = panelContainer.findViewById(R.id.lay_easytouch);
        mainPanelView = panelContainer.findViewById(R.id.lay_easytouch_anim);
        iconHelper.setThemeBackground(mainPanelView, this.getApplicationContext(), "drawable-hdpi", "bg_touch");
        // Added while GONE; showPanel and hidePanel only change visibility, and the window stays
        // attached until onDestroy removes it.
        panelContainer.setVisibility(View.GONE);
        windowManager.addView(panelContainer, panelParams);

        Configuration config = getResources().getConfiguration();

        // dragOffset starts with the current orientation, the baseline for onConfigurationChanged.
        dragOffset = config.orientation;

        // The main custom panel is the pager itself, so lay_main_custom is both a panel id and the
        // ViewPager.
        viewPager = (ViewPager) rootView.findViewById(R.id.lay_main_custom);
        viewPager.setOnClickListener(this);
        panelAdapter = new MainPanelAdapter(this);
        handler.sendEmptyMessage(12);
        viewPager.setOnPageChangeListener(new PanelPageChangeListener(this));

        Resources r = getResources();
        String packageName = EasyTouchService.this.getPackageName();
        // Main Panel setting group and its back button
        View v = rootView.findViewById(R.id.lay_setting);
        View settingButton;
        v.setOnClickListener(this);
        v.setLongClickable(true);
        v.setOnLongClickListener(this);
        v = rootView.findViewById(R.id.rl_btn_back_setting);
        v.setOnClickListener(this);
        v.setLongClickable(true);
        v.setOnLongClickListener(this);
        // Slots 1 to 8, since the bound 9 is exclusive; each slot and its delete button get this
        // service as listener, and layouts must define all eight ids.
        for (int i = 1; i < 9; i++) {
            v = rootView.findViewById(r.getIdentifier("rl_setting_" + i, "id", packageName));
            v.setOnClickListener(this);
            v.setLongClickable(true);
            v.setOnLongClickListener(this);
            settingButton = v.findViewById(r.getIdentifier("btn_set_delete_" + i, "id", packageName));
            settingButton.setOnClickListener(this);
        }
        // Main Panel favor group and its back button
        v = rootView.findViewById(R.id.lay_favor);
        v.setOnClickListener(this);
        v.setLongClickable(true);
        v.setOnLongClickListener(this);
        v = rootView.findViewById(R.id.rl_btn_back_favor);
        v.setOnClickListener(this);
        v.setLongClickable(true);
        v.setOnLongClickListener(this);
        for (int i = 1; i < 9; i++) {
            v = rootView.findViewById(r.getIdentifier("favor_app_" + i, "id", packageName));
            v.setOnClickListener(this);
            v.setLongClickable(true);
            v.setOnLongClickListener(this);
            settingButton = v.findViewById(r.getIdentifier("btn_app_delete_" + i, "id", packageName));
            settingButton.setOnClickListener(this);
        }

        // Main Panel telephone group and its back button
        v = rootView.findViewById(R.id.lay_telephone);
        v.setOnClickListener(this);
        v = rootView.findViewById(R.id.rl_btn_back_telephone);
        v.setOnClickListener(this);

        // Call/SMS/Contacts/Calls Layout tools button
        v = rootView.findViewById(R.id.btn_telephone_dial);
        v.setOnClickListener(this);
        v = rootView.findViewById(R.id.btn_telephone_sms);
        v.setOnClickListener(this);
        v = rootView.findViewById(R.id.btn_telephone_contacts);
        v.setOnClickListener(this);
        v = rootView.findViewById(R.id.btn_telephone_calls);
        v.setOnClickListener(this);

        // Main Panel toolbox group and its back button
        v = rootView.findViewById(R.id.lay_toolbox);
        v.setOnClickListener(this);
        v = rootView.findViewById(R.id.rl_btn_back_toolbox);
        v.setOnClickListener(this);
        // Toolbox Layout tools button
        v = rootView.findViewById(R.id.btn_toolbox_calculator);
        v.setOnClickListener(this);
        v = rootView.findViewById(R.id.btn_toolbox_alarmclock);
        v.setOnClickListener(this);
        v = rootView.findViewById(R.id.btn_toolbox_flashlight);
        v.setOnClickListener(this);
        v = rootView.findViewById(R.id.btn_toolbox_calendar);
        v.setOnClickListener(this);

        // Main Panel root group and its back button
        v = rootView.findViewById(R.id.lay_root);
        v.setOnClickListener(this);
        v = rootView.findViewById(R.id.rl_btn_back_root);
        v.setOnClickListener(this);
        // Root Layout tools button
        v = rootView.findViewById(R.id.btn_root_back);
        v.setOnClickListener(this);
        v = rootView.findViewById(R.id.btn_root_menu);
        v.setOnClickListener(this);
        v = rootView.findViewById(R.id.btn_root_power);
        v.setOnClickListener(this);
        v = rootView.findViewById(R.id.btn_root_screenshot);
        v.setOnClickListener(this);

        // Main Panel camera group and its back button
        v = rootView.findViewById(R.id.lay_camera_group);
        v.setOnClickListener(this);
        v = rootView.findViewById(R.id.rl_btn_back_camera_group);
        v.setOnClickListener(this);
        // Camera Group Layout tools button
        v = rootView.findViewById(R.id.btn_camera_album);
        v.setOnClickListener(this);
        v = rootView.findViewById(R.id.btn_camera_video);
        v.setOnClickListener(this);
        v = rootView.findViewById(R.id.btn_camera_photograph);
        v.setOnClickListener(this);
        v = rootView.findViewById(R.id.btn_camera_selfie);
        v.setOnClickListener(this);


        // Brightness
        v = rootView.findViewById(R.id.lay_screen_lightness);
        v.setOnClickListener(this);
        v.setOnTouchListener(new DownTouchListener(this));
        v = rootView.findViewById(R.id.btn_back_screen_lightness);
        v.setOnClickListener(this);
        // Brightness back button
        v = rootView.findViewById(R.id.btn_back_screen_lightness_layout);
        v.setOnClickListener(this);
        // Tint the auto brightness switch for its current state
        Switch cbAutoBrightness = (Switch) rootView.findViewById(R.id.cb_auto_screen_lightness);
        // Colours follow the switch state when the overlay is built; AutoBrightnessCheckedListener
        // receives the switch for later changes.
        if (cbAutoBrightness.isChecked()) {
            cbAutoBrightness.setTrackColor(iconHelper.getThemeColor(this, "values", "stylecolors",
                    "controlactivatedhalf", R.color.colorControlActivatedHalf));
            cbAutoBrightness.setThumbColor(iconHelper.getThemeColor(this, "values", "stylecolors",
                    "primary", R.color.colorPrimary));
        } else {
            cbAutoBrightness.setThumbColor(iconHelper.getThemeColor(this, "values", "stylecolors",
                    "switchtumbnormal", R.color.colorSwitchThumbNormal));
            cbAutoBrightness.setTrackColor(iconHelper.getThemeColor(this, "values", "stylecolors",
                    "controlnormalhalf", R.color.colorControlNormalHalf));
        }
        cbAutoBrightness.setOnCheckedChangeListener(new AutoBrightnessCheckedListener(this, cbAutoBrightness));

        TextView autoDesc = (TextView) rootView.findViewById(R.id.tv_auto_screen_desc);
        autoDesc.setTextColor(iconHelper.getThemeColor(this, "values", "stylecolors",
                "color_icon_text", R.color.color_show_text));

        // Set screen brightness seekbar
        SeekBar sb = (SeekBar) rootView.findViewById(R.id.sb_screen_lightness);
        iconHelper.setThemeSeekBar(sb, this, "seekbar_control_float_button", "seekbar_control_bg.9",
                "seekbar_control_float_progress.9");
        sb.setOnSeekBarChangeListener(new BrightnessListener(this));

        // Set screen timeout seekbar
        sb = (SeekBar) rootView.findViewById(R.id.sb_screen_timeout);
        iconHelper.setThemeSeekBar(sb, this, "seekbar_control_float_button", "seekbar_control_bg.9",
                "seekbar_control_float_progress.9");
        // The timeout bar has steps 0 to 6, matching the doubling steps that updatePanel computes.
        sb.setMax(6);
        sb.setOnSeekBarChangeListener(new ScreenTimeoutListener(this));

        // Main Panel show root group and its back button
        v = rootView.findViewById(R.id.lay_show_root);
        v.setOnClickListener(this);
        v = rootView.findViewById(R.id.btn_show_root_back);
        v.setOnClickListener(this);

        v = rootView.findViewById(R.id.bt_main_panel_close);
        v.setOnClickListener(this);

        v = rootView.findViewById(R.id.btn_finger_to_summary);
        v.setOnClickListener(this);
        // Volume
        v = rootView.findViewById(R.id.lay_volumn);
        v.setOnClickListener(this);
        v.setOnTouchListener(new DownTouchListener(this));
        v = rootView.findViewById(R.id.btn_back_volumn);
        v.setOnClickListener(this);
        // Volumn back button
        v = rootView.findViewById(R.id.btn_back_volumn_layout);
        v.setOnClickListener(this);
        // Set volumn seekbar
        SeekBar.OnSeekBarChangeListener volumnListener = new VolumeSeekListener(this);
        AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
        // media
        sb = (SeekBar) rootView.findViewById(R.id.sb_volumn_media);
        sb.setMax(am.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        sb.setOnSeekBarChangeListener(volumnListener);
        // ringer
        sb = (SeekBar) rootView.findViewById(R.id.sb_volumn_ringer);
        sb.setMax(am.getStreamMaxVolume(AudioManager.STREAM_RING));
        sb.setOnSeekBarChangeListener(volumnListener);
        // voice call
        sb = (SeekBar) rootView.findViewById(R.id.sb_volumn_voice_call);
        sb.setMax(am.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL));
        sb.setOnSeekBarChangeListener(volumnListener);
        // alarm
        sb = (SeekBar) rootView.findViewById(R.id.sb_volumn_alarm);
        sb.setMax(am.getStreamMaxVolume(AudioManager.STREAM_ALARM));
        sb.setOnSeekBarChangeListener(volumnListener);
    }


    /**
     * Starts a SettingsLoaderThread; onCreate, refreshTheme and openCustomPanelEditor call this.
     */
    private void startWorkerThread() {
        SettingsLoaderThread loaderThread = new SettingsLoaderThread(this);
        loaderThread.start();
    }

    /**
     * Closes the current panel the way its own control would: performClick on the overlay for the
     * main custom panel, on the back layout for brightness, or on the panel view for others. If no
     * shown view applies, or a step throws, the panel is hidden. Nothing happens during a cleanup.
     */
    public final void triggerAction() {
        if (accelerateRunning) {
            return;
        }
        try {
            if (activePanelId > 0) {
                if (activePanelId == R.id.lay_main_custom && panelContainer != null) {
                    panelContainer.performClick();
                    return;
                }
                // The screen lightness panel is closed through its layout back button.
                int id = activePanelId == R.id.lay_screen_lightness ? R.id.btn_back_screen_lightness_layout
                        : activePanelId;
                View v = rootView.findViewById(id);
                // Only a shown view is clicked; a hidden or missing one falls through to
                // hidePanel.
                if (v != null && v.isShown()) {
                    v.performClick();
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        hidePanel(true);
    }

    // Shows the panel next to the float button when smart displacement is on, else centered
    public final void showPanel(int viewId) {
        // Status bar height from the system dimen, kept free at the bottom by the clamp.
        int statusBar = Resources.getSystem().getDimensionPixelSize(
                Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android"));
        int[] screenParams = ScreenUtil.getScreenSize(getApplicationContext());
        AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) rootView
                .getLayoutParams();
        // The frame width also serves as its height in the centred branch.
        int screenPadding = params.width;
        int size = getResources().getDimensionPixelSize(R.dimen.size_dialog);
        int xPos = 0;
        int yPos = 0;

        DeviceSettings.getInstance();
        if (SettingsStore.getBoolean("smart_displacement", false)) {
            WindowManager.LayoutParams startViewParam = (WindowManager.LayoutParams) floatButton
                    .getLayoutParams();
            int startX = startViewParam.x;
            int startY = startViewParam.y;
            if (startX < 0) {
                startX = 0;
            }
            if (startX >= screenParams[0]) {
                startX = screenParams[0];
            }
            if (startY < 0) {
                startY = 0;
            }
            if (startY >= screenParams[1]) {
                startY = screenParams[1];
            }
            // The panel is centred on the clamped button centre, shifted by the padding, then
            // clamped to keep currentIndex from each edge. Button x 900, width 120, size 600,
            // offsetX 20 gives 640; 640 + 600 + 12 ≥ 1080 moves it to 1080 − 600 − 12 − 20 = 448.
            int middleX = startX + startViewParam.width / 2;
            int middleY = startY + startViewParam.height / 2;
            getResources();
            xPos = middleX - size / 2 - this.offsetX;
            yPos = middleY - size / 2 - this.offsetYExtra;
            if (xPos - currentIndex < 0 - this.offsetX) {
                xPos = 0 + currentIndex - this.offsetX;
            }
            if (xPos + size + currentIndex >= screenParams[0]) {
                xPos = screenParams[0] - size - currentIndex - this.offsetX;
            }
            if (yPos - currentIndex < 0 - this.offsetYExtra) {
                yPos = 0 + currentIndex - this.offsetYExtra;
            }
            if (yPos + size + currentIndex >= screenParams[1] - statusBar) {
                yPos = screenParams[1] - size - statusBar - currentIndex - this.offsetYExtra;
            }
        } else {
            getResources();
            // Centred branch: (screen − frame width) / 2 on both axes, e.g. (1080 − 600) / 2 =
            // 240.
            xPos = (screenParams[0] - screenPadding) / 2;
            yPos = (screenParams[1] - screenPadding) / 2;
        }
        params.x = xPos;
        params.y = yPos;
        rootView.setLayoutParams(params);
        rootView.setOnClickListener(new ServiceNoOpClickListener(this));
        // The button hides while the panel shows; hidePanel shows it again.
        hideFloatButton();
        panelContainer.setVisibility(View.VISIBLE);
        //background control background alpha
        Drawable bg = mainPanelView.getBackground();
        // The background alpha is read from DeviceSettings on each open, so alpha changes apply
        // the next time the panel opens.
        bg.setAlpha(DeviceSettings.getAlpha());
        mainPanelView.invalidate();
        if (viewId == R.id.lay_main_custom) {
            viewPager.setVisibility(View.VISIBLE);
        }
        if (viewId == R.id.lay_main_custom) {
            // Opening the main panel clears the position fields, so the first reveal from it has
            // no anchor item.
            resetIndexes();
        }
        // fromId 0 takes the no-source path of animatePanelSwitch: the target shows and its items
        // appear or slide in without a reveal.
        animatePanelSwitch(0, viewId, false);
        if (viewId == R.id.lay_main_custom) {
            WindowManager.LayoutParams startViewParam = (WindowManager.LayoutParams) floatButton
                    .getLayoutParams();
            int startX = startViewParam.x;
            int startY = startViewParam.y;
            AbsoluteLayout.LayoutParams panelParam = (AbsoluteLayout.LayoutParams) rootView
                    .getLayoutParams();
            // The main panel grows from the button; the offsets are the button position relative
            // to the frame.
            ViewAnimator.animateIn(rootView, startX - panelParam.x, startY - panelParam.y,
                    new GuildPanelAnimListener(this));
        }
        EventTracker.recordOpen(getApplicationContext());
        initAnalytics();
        ActionLogger.begin(getApplicationContext());
        ActionLogger.refresh(getApplicationContext());
        // The once-a-day settings report also runs here, not only in onCreate.
        String today = getCurrentDate();
        String savedTime = getSavedTime();
        if (!today.equals(savedTime)) {
            reportSettings();
            saveTodayDate();
        }
        ActionLogger.logEvent(getApplicationContext(), "mainpanel_click", "open");
    }

    /**
     * Switches from panel fromId to toId, where 0 means none. It records the active and previous
     * ids, picks the reveal centre from the item that started it, refreshes the target with
     * updatePanel, then grows the target (collapse false) or shrinks the current panel (collapse
     * true) over 500 ms. Ignored while isAnimating.
     */
    public final void animatePanelSwitch(int fromId, int toId, boolean collapse){
        if (isAnimating){
            return;
        }
        
        // activePanelId follows the target, or the source when there is no target, so
        // hideMainPanel's (active, 0) call keeps it.
        if (toId > 0){
            this.activePanelId = toId;
        }else if (fromId > 0){
            this.activePanelId = fromId;
        }
        // lastPanelId is written even for fromId 0, so a panel opened through showPanel has 0 here
        // and the explanation back button then closes the panel.
        lastPanelId = fromId;
        int index = 0;
        // rootState 1 anchors at cachedX, 2 at lastSettingIndex, anything else at -1.
        switch(rootState){
        case 1: index = cachedX; break;
        case 2: index = lastSettingIndex; break;
        default: index = -1; break;
        }
    
        int[] point = PositionUtils.getAnchorPosition(mainPanelView, index);
        
        //Create reveal animation from current panel to another panel
        if (fromId > 0){
            final View currentView = rootView.findViewById(fromId);
            if (toId > 0){
                updatePanel(toId);
                final View targetPanel = rootView.findViewById(toId);
                if (!collapse){
                    String packName = getPackageName();
                    String packName2 = ThemeLoader.getThemePackageName(this);
                    // With the built-in theme the source gets the switch colour and the target
                    // bg_touch, both at the set alpha. Other themes load the background
                    // asynchronously and show the target in the callback.
                    if(packName.equals(packName2)){
                        currentView.setBackgroundColor(getResources().getColor(R.color.color_change_panle));
                        currentView.getBackground().setAlpha(DeviceSettings.getAlpha());
                        currentView.invalidate();
                        targetPanel.setBackgroundResource(R.drawable.bg_touch);
                        targetPanel.getBackground().setAlpha(DeviceSettings.getAlpha());
                        targetPanel.invalidate();
                        targetPanel.setVisibility(View.VISIBLE);
                    }else{
                        iconHelper.setThemeBackgroundCallback(targetPanel, getApplicationContext()
                                , "drawable-hdpi", "bg_touch"
                                , new FadeInCallback(this, targetPanel));
                    }
                }else{
                    String packName = getPackageName();
                    String packName2 = ThemeLoader.getThemePackageName(this);
                    if(packName.equals(packName2)){
                        currentView.setBackgroundColor(getResources().getColor(R.color.color_change_panle));
                        currentView.getBackground().setAlpha(DeviceSettings.getAlpha());
                        currentView.invalidate();
                        targetPanel.setBackgroundResource(R.drawable.bg_touch);
                        targetPanel.getBackground().setAlpha(DeviceSettings.getAlpha());
                        targetPanel.invalidate();
                        targetPanel.setVisibility(View.VISIBLE);
                    }else{
                        iconHelper.setThemeBackgroundCallback(currentView, getApplicationContext()
                                , "drawable-hdpi", "bg_touch"
                                , new FadeInPairCallback(this, targetPanel, currentView));
                    }
                }
                // Radius is the hypotenuse of 5/6 of the frame: 600 by 480 px gives hypot(500,
                // 400), about 640 px.
                float endRadius = (float) Math.hypot(mainPanelView.getWidth()*5/6, mainPanelView.getHeight()*5/6);
                RevealAnimation revealAnim = null;
                if (!collapse){
                    revealAnim = RevealAnimations.createReveal(targetPanel, point[0], point[1], 0, endRadius);
                }else{
                    revealAnim = RevealAnimations.createReveal(currentView, point[0], point[1], endRadius, 0);
                }
                // PanelAnimListener receives both views and handles the end of the switch.
                revealAnim.addListener(new PanelAnimListener(this, currentView, targetPanel));
                if (!collapse){
                    revealAnim.setInterpolator(new DecelerateInterpolator());
                }else{
                    revealAnim.setInterpolator(new AccelerateInterpolator());
                }
                revealAnim.setDuration(500);
                revealAnim.start();
            }
        }else{
            if (toId > 0){
                View targetPanel = rootView.findViewById(toId);
                targetPanel.setVisibility(View.VISIBLE);
                updatePanel(toId);
                ArrayList<PanelItem> list = panelItemsById.get(toId);
                if (list != null && list.size() > 0){
                    for (PanelItem item : list){
                        // Main custom items appear at once with their animations cleared; other
                        // panels slide items in by row and column from the tables.
                        if (toId == R.id.lay_main_custom){
                            item.view.setVisibility(View.VISIBLE);
                            item.view.clearAnimation();
                        }else{
                            Animation showAnim = showAnimations[item.row][item.column];
                            if (showAnim != null)
                                showAnim.setAnimationListener(new MessageAnimationListener(this, item));
                            if (showAnim != null)
                                item.view.startAnimation(showAnim);
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes msg from the shared list and, when its key matches the pending message, clears it
     * and the button's indicator. Null does nothing.
     */
    public final void removeMessage(EasyTouchMessage msg){
        if (msg != null){
            if (message != null && message.key.equals(msg.key)){
                message = null;
                if (floatButton != null){
                    floatButton.setMessageIndicator(false);
                }
            }
            if (messages != null){
                messages.remove(msg);
            }
        }
    }

    /**
     * @param animate 隐藏主面板时是否播放收起动画
     */
    public final void hidePanel(boolean animate) {
        // Ignored while a switch animation runs; otherwise the clock task is cancelled first.
        if (!isAnimating){
            if (activePanel != null){
                activePanel.cancel();
                activePanel = null;
            }
            if (animate){
                if (panelContainer != null){
                    // With an active panel in the overlay, the frame collapses toward the button
                    // centre and PanelHideAnimListener finishes. Button at (900, 600) size 120 and
                    // frame at (240, 300) give centre (720, 360). Without one the overlay just
                    // hides.
                    if (panelContainer.findViewById(activePanelId) != null){
                        LayoutParams containerParams = (LayoutParams) floatButton.getLayoutParams();
                        int containerX = containerParams.x;
                        int containerY = containerParams.y;
                        int centerX = containerX - rootView.getLeft() + containerParams.width/2;
                        int centerY = containerY - rootView.getTop() + containerParams.height/2;
                        String pivotLog = "pivotX:" + centerX + "---" + centerY;
                        ViewAnimator.startCircularAnimation(rootView, centerX, centerY, new PanelHideAnimListener(this));
                    }else{
                        panelContainer.setVisibility(View.GONE);
                    }
                }
                // The button shows at once, before the collapse ends.
                showFloatButton();
            }else{
                if (panelContainer != null){
                    panelContainer.setVisibility(View.GONE);
                    if (panelContainer.findViewById(activePanelId) != null){
                        panelContainer.findViewById(activePanelId).setVisibility(View.GONE);
                    }
                }
                showFloatButton();
            }
            // Analytics are flushed on every close, animated or not.
            EventTracker.report(getApplicationContext());
            ActionLogger.record(getApplicationContext());
        }
    }

    /**
     * DelayedCleanTask runs 170 ms later on the handler's thread.
     */
    protected final void postDelayedUpdate() {
        handler.postDelayed(new DelayedCleanTask(this), 170);
    }
    
    /**
     * The insert runs on a new thread with the given context and path.
     */
    public final void insertToMediaStore(final Context context, final String filePath){
        new Thread(new MediaStoreInsertTask(this, context, filePath)).start();
    }
    
    /**
     * With an item, the frame shrinks to the item's anchor in 300 ms and FadeOutListener ends it;
     * the item's tag must be an ItemTag. With null, CancelAnimationTask runs after one animation
     * duration, as used by onConfigurationChanged.
     */
    public final void closePanelFromItem(View item){
        if (item != null){
            final int index = ((ItemTag)item.getTag()).id;
            try{
                int[] point = PositionUtils.getAnchorPosition(mainPanelView, index);
                float endRadius = (float) Math.hypot(mainPanelView.getWidth()*5/6, mainPanelView.getHeight()*5/6);
                RevealAnimation revealAnim = RevealAnimations.createReveal(mainPanelView, point[0], point[1], endRadius, 0);
                revealAnim.addListener(new FadeOutListener(this, item));
                revealAnim.setInterpolator(new AccelerateDecelerateInterpolator());
                revealAnim.setDuration(300);
                revealAnim.start();
            }catch(Exception e){
                e.printStackTrace();
            }
        }else{
            handler.postDelayed(new CancelAnimationTask(this, item), DeviceSettings.getAnimDuration());
        }
    }

    /**
     * Hides the overlay at once without the collapse and without showing the button, and clears
     * the position fields; the screenshot path hides the button itself beforehand.
     */
    public final void hideMainPanel(boolean resetPanel){
        if (activePanel != null){
            activePanel.cancel();
            activePanel = null;
        }
        resetIndexes();
        // resetPanel first runs a switch from the active panel to none, which keeps activePanelId
        // and sets lastPanelId.
        if (resetPanel){
            animatePanelSwitch(activePanelId, 0, false);
        }
        if (panelContainer != null){
            panelContainer.setVisibility(View.GONE);
            if (panelContainer.findViewById(activePanelId) != null){
                panelContainer.findViewById(activePanelId).setVisibility(View.GONE);
            }
        }
    }

    public final void clearPanelItem(View item){
        ItemTag tag = (ItemTag)item.getTag();
        // A favourite group, type 1, clears its 8 app slots on the current page and asks
        // ThemeLoader to reload each slot's cached icon.
        if (tag.type == 1){
            for (int i = 1; i <= 8; i++){
                DeviceSettings.saveFavorite(getApplicationContext()
                        , viewPager.getCurrentItem(), tag.id, i, "", "");
                ThemeLoader.getInstance().scheduleThemeReload(tag.keyPrefix + tag.keySuffix
                        , new Integer(viewPager.getCurrentItem()).toString() + new Integer(tag.id).toString() + new Integer(i).toString(), 2);
            }
        }
        // A setting group, type 10, saves 0 for all 8 of its slots.
        if (tag.type == 10){
            for (int i = 1; i <= 8; i++){
                DeviceSettings.saveSetting(viewPager.getCurrentItem(), tag.id, i, 0);
            }
        }
        // On page 1 an app slot also records mainpanel_1_<id> and hands the stored package to
        // ShortcutLauncher.
        if (viewPager.getCurrentItem() == 1 && tag.type == 100){
            getApplicationContext().getSharedPreferences("mainpanel_record", Context.MODE_PRIVATE).edit()
                    .putBoolean("mainpanel_1_" + tag.id, true).commit();
            ShortcutLauncher launcher = new ShortcutLauncher(getApplicationContext());
            String packageName = SettingsStore
                    .getString("mainpanel_pkgname_" + tag.id, "");
            launcher.launch(packageName);
        }
        
        // App slots with a key prefix have their cached icon reloaded.
        if (tag.type == 100 && tag.keyPrefix != null && !tag.keyPrefix.equals("")){
            ThemeLoader.getInstance().scheduleThemeReload(tag.keyPrefix + tag.keySuffix
                    , new Integer(viewPager.getCurrentItem()).toString() + new Integer(tag.id).toString(), 0);
        }
        tag.type = 0;
        // Key example: page 1 and id 4 give main_panel_1_4, stored with type 0.
        SettingsStore.putInt("main_panel_" + viewPager.getCurrentItem() 
                + "_" + tag.id, tag.type);
        TextView labelView = (TextView)item.findViewById(R.id.label);
        ImageView iconView = (ImageView)item.findViewById(R.id.icon);
        ImageView deleteBtn = (ImageView)item.findViewById(R.id.btn_delete);
        TextView labelTime = (TextView)item.findViewById(R.id.label_time);
        iconHelper.setThemeImageWithState(iconView, this, "drawable", "selector_ic_favor_null", 1);
        labelView.setText("");
        deleteBtn.setVisibility(View.GONE);
        labelTime.setVisibility(View.GONE);
        // The adapter redraws, and ACTION_EDIT_MAIN_PANEL_ITEM is broadcast after the slot is
        // cleared.
        viewPager.getAdapter().notifyDataSetChanged();
        Intent intent = new Intent();
        intent.setAction(ACTION_EDIT_MAIN_PANEL_ITEM);
        sendBroadcast(intent);
    }
    
    /**
     * true leaves only FLAG_NOT_TOUCH_MODAL so the overlay can take focus; false adds
     * FLAG_NOT_FOCUSABLE. The flags are replaced, not combined, then pushed with updateViewLayout.
     */
    public final void setPanelTouchable(boolean focusable){
        if (panelContainer != null){
            LayoutParams lp = (LayoutParams)panelContainer.getLayoutParams();
            if (focusable){
                lp.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL;
            }else{
                lp.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL;
            }
            windowManager.updateViewLayout(panelContainer, lp);
        }
    }

    /**
     * GONE keeps the window attached; showFloatButton only has to make it visible again.
     */
    public final void hideFloatButton(){
        if (floatButton != null){
            floatButton.setVisibility(View.GONE);
        }
    }

    /**
     * Enters (true) or leaves main panel edit mode by setting customMode and restyling the items.
     * Entering refreshes fullscreen data first and jumps to page 1 without animation when the
     * adapter has a default page.
     */
    public final void updateCustomPanelMode(boolean fullscreen) {
        if (fullscreen){
            ServiceUtils.refreshFullscreen(this);
        }
        ThemeLoader.getInstance();
        panelAdapter.customMode = fullscreen;
        int resId = R.id.lay_main_custom;
        ArrayList<PanelItem> list = panelItemsById.get(resId);
        if (list != null){
            updateItemViews(list, fullscreen);
            if (fullscreen && panelAdapter.hasDefault){
                viewPager.setCurrentItem(1, false);
            }
        }
    }

    /**
     * Brings back the button and panel, reposts the normal notification under 10001, which also
     * ends the 10002 state for refreshForegroundNotification, and clears the stored flag.
     */
    public final void showFromNotification() {
        showEasyTouchPanel();
        updateForeground(10001, foregroundNotification);
        SettingsStore.putBoolean("hide_to_notification_bar", false);
    }

        
    /**
     * Enters or leaves setting edit mode. Only items tagged SettingItem change: empty slots show
     * the empty icon and ripple in edit mode and hide otherwise; filled slots show delete buttons
     * in edit mode and a ripple outside it. Leaving shows the empty hint when no slot is filled.
     */
    public final void setSettingsMode(boolean fullscreen){
        if (fullscreen && !favorInitDone){
            ServiceUtils.refreshFullscreen(this);
        }

        View itemSysBack = rootView.findViewById(R.id.rl_btn_back_setting);
        if (fullscreen){
            itemSysBack.setBackgroundDrawable(null);
        }
        boolean emptyItemVisible = true;
        ArrayList<PanelItem> list = panelItemsById.get(R.id.lay_setting);
        for (PanelItem item : list){
            Object object = item.view.getTag();
            if (object instanceof SettingItem){
                SettingItem settings = (SettingItem) object;
                View view = item.view;
                int res = getSettingIndex(item.viewId);
                //Look up text view
                int textViewId = getResources().getIdentifier("btn_setting_" + res, "id", getPackageName());
                TextView textView = (TextView) item.view.findViewById(textViewId);
                //Look up delete icon
                int deleteId = getResources().getIdentifier("btn_set_delete_" + res, "id", getPackageName());
                ImageView deleteBtn = (ImageView) view.findViewById(deleteId);
                if (settings.type == 0) {
                    //Empty slot
                    textView.setText("");
                    iconHelper.setThemeBackgroundAsync(textView, getApplicationContext()
                            , "drawable", "selector_ic_favor_null");
                    textView.setVisibility(fullscreen ? View.VISIBLE : View.GONE);
                    if (!fullscreen) {
                        view.setBackgroundDrawable(null);
                    } else {
                        view.setBackgroundDrawable(getResources().getDrawable(R.drawable.ripple_rectangle));
                    }
                } else {
                    //Display delete icon
                    deleteBtn.setVisibility(fullscreen ? View.VISIBLE : View.GONE);
                    //Set click listener
                    if (fullscreen){
                        deleteBtn.setOnClickListener(this);
                    }
                    //Set background
                    if (fullscreen) {
                        emptyItemVisible = false;
                        view.setBackgroundDrawable(null);
                    } else {
                        emptyItemVisible = false;
                        view.setBackgroundDrawable(getResources().getDrawable(R.drawable.ripple_rectangle));
                    }
                }
                view.setClickable(true);
                view.setOnClickListener(this);
            }
        }
        isFullscreen = fullscreen;
        if(!fullscreen) {
            setSettingNullPanelVisible(emptyItemVisible);
        } else {
            setSettingNullPanelVisible(false);
        }
    }
    
    /**
     * Removes and rebuilds the button window, rethemes the frame, restarts the loader, replaces
     * the pager adapter and drops the bubble, so every view picks up the current theme and locale.
     */
    public final void refreshTheme(){
        WindowManager wManager = (WindowManager)getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        if (floatButton != null){
            wManager.removeView(floatButton);
            floatButton = null;
        }
        showFloatButton();
        if (rootView != null){
            iconHelper.setThemeBackground(mainPanelView, getApplicationContext()
                    , "drawable-hdpi", "bg_touch");
            rootView.invalidate();
            startWorkerThread();
            panelAdapter = new MainPanelAdapter(this);
            viewPager.setAdapter(panelAdapter);
            viewPager.invalidate();
        }
        if (bubbleView != null){
            bubbleView.removeFromWindow();
            bubbleView = null;
        }
        if (animNewView != null){
            animNewView.release();
        }
    }
    
    public final void showFloatButton() {
        if (floatButton == null) {

            WindowManager wManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

            DeviceSettings.getInstance();
            final LayoutParams layoutParams = new LayoutParams();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams.type = LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else if (DeviceSettings.isHideWhenScreenOff()) {
                // Hiding when the screen is off uses the system-error window type. The smart-hide
                // flags below apply to every other type.
                layoutParams.type = LayoutParams.TYPE_SYSTEM_ERROR;
            } else {
                layoutParams.type = LayoutParams.TYPE_SYSTEM_ALERT;
            }
            DeviceSettings.getInstance();
            if (DeviceSettings.isSmartHideEnabled() && 
                    layoutParams.type != LayoutParams.TYPE_SYSTEM_ERROR) {
                layoutParams.flags = LayoutParams.FLAG_ALT_FOCUSABLE_IM | LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | LayoutParams.FLAG_NOT_FOCUSABLE;
            } else {
                layoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL;
            }
            floatButton = new FloatImageButton(this);
            
            floatButton.setCallbackListener(new ServiceCallbackListener(this));

            // The window is twice the button's own size plus half the dimen plus the user size:
            // dimen 120 and user size 20 give 80, and button size 30 gives 140 px.
            int buttonSize = getResources().getDimensionPixelSize(R.dimen.size_float_button) / 2
                    + DeviceSettings.getFloatButtonSize(this);
            layoutParams.width = floatButton.getButtonSize() * 2 + buttonSize;
            layoutParams.height = floatButton.getButtonSize() * 2 + buttonSize;
            layoutParams.format = PixelFormat.TRANSLUCENT;
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            layoutParams.windowAnimations = android.R.style.Animation_Toast;

            // -1 for both means no saved position, so the button goes to the right edge, half-way
            // down.
            int bX = SettingsStore.getInt("float_button_x", -1);
            int bY = SettingsStore.getInt("float_button_y", -1);
            DisplayMetrics disPlayMet = new DisplayMetrics();
            
            wManager.getDefaultDisplay().getMetrics(disPlayMet);
            if (bX == -1 && bY == -1){
                bX = disPlayMet.widthPixels - buttonSize;
                bY = disPlayMet.heightPixels / 2 - buttonSize;
            }
            //检查边界
            int rightBoundry = disPlayMet.widthPixels - buttonSize - floatButton.getEdgeMargin();
            int bottomBoundry = disPlayMet.heightPixels - buttonSize - floatButton.getEdgeMargin() - floatButton.getBottomMargin();
            // x and y are clamped into the margins, then y again to keep one button size at the
            // top and two at the bottom. Height 1920, size 80, margins 10 and 40 give bottom 1790;
            // y 1770 then becomes 1790 − 60 = 1730.
            if (bX < floatButton.getEdgeMargin()){
                bX = floatButton.getEdgeMargin();
            }else if (bX > rightBoundry){
                bX = rightBoundry;
            }
            
            if (bY < floatButton.getEdgeMargin()){
                bY = floatButton.getEdgeMargin();
            }else if (bY > bottomBoundry){
                bY = bottomBoundry;
            }
            
            if (bY < floatButton.getButtonSize()){
                bY = floatButton.getButtonSize();
            }else if (bY > bottomBoundry - floatButton.getButtonSize() * 2){
                bY = bottomBoundry - floatButton.getButtonSize() * 2;
            }

            layoutParams.x = bX;
            layoutParams.y = bY;
            iconHelper.setThemeImageWithState(floatButton.getImageView(), getApplicationContext(), "drawable"
                    , "selector_btn_assistive", 0);
            floatButton.setTouchListener(new RootTouchListener(this));
            floatButton.setDragListener(new FloatDragListener(this, this));
            floatButton.setClickListener(new FloatClickListener(this));
            wManager.addView(floatButton, layoutParams);
        } else {
            iconHelper.setThemeImageWithState(floatButton.getImageView(), getApplicationContext(), "drawable"
                    , "selector_btn_assistive", 0);
            floatButton.setVisibility(View.VISIBLE);
        }
        // Both branches end here, so the indicator follows the pending message and the fade timer
        // restarts.
        floatButton.setMessageIndicator(message != null);
        resetAutoHideTimer();
    }
    
    /**
     * Makes the button fully opaque and restarts the 5000 ms delay of handler message 8, so each
     * call pushes the fade back. floatButton must exist.
     */
    public final void resetAutoHideTimer(){
        handler.removeMessages(8);
        floatButton.getImageView().getBackground().setAlpha(255);
        handler.sendEmptyMessageDelayed(8, 5000);
    }

    /**
     * Ends the cleanup: hides the overlay, shows the frame again, clears accelerateRunning and
     * shows the freed amount, or the failure text when nothing was freed.
     */
    protected final void showCleanResultDialog() {
        panelContainer.setVisibility(View.GONE);
        rootView.setVisibility(View.VISIBLE);
        accelerateRunning = false;
        final CleanSuccessDialog successDialog = new CleanSuccessDialog(
                getApplicationContext(), cleanedMemory > 0 ? 
        getString(R.string.cleaned_ram_n, Formatter.formatFileSize
                (getApplicationContext(), cleanedMemory))
        : getString(R.string.error_clean_memory_cleanly));
        successDialog.show();
    }

    /**
     * Redraws the pager through its current adapter without rebuilding it.
     */
    public final void refreshMainPanel(){
        viewPager.getAdapter().notifyDataSetChanged();
        viewPager.invalidate();
    }

    /**
     * Shows the button when needed, then opens the panel 200 ms later through
     * DelayedPanelShowTask, only when the overlay is not already visible.
     */
    public final void showEasyTouchPanel(){
        if (panelContainer == null){
            panelContainer = (ViewGroup)LayoutInflater.from(getApplicationContext())
                    .inflate(R.layout.layout_easytouch, null);
        }
        boolean needShowPanel = panelContainer.getVisibility() != View.VISIBLE;
        if (needShowPanel){
            if (floatButton == null || floatButton.getVisibility() != View.VISIBLE){
                showFloatButton();
            }
            handler.postDelayed(new DelayedPanelShowTask(this), 200);
        }
    }

    /**
     * Broadcasts actionShowFloatButton with force_show 1; actionReceiver is registered for it in
     * onCreate.
     */
    public final void sendShowFloatButton() {
        Intent intent = new Intent();
        intent.setAction(actionShowFloatButton);
        intent.putExtra("force_show", 1);
        sendBroadcast(intent);
    }

    /**
     * Looks at the top activity of the most recent task. On newer Android versions getRunningTasks
     * reports only the caller's own tasks. Any failure, such as an empty list, returns false.
     */
    public final boolean isScreenLightOnTop() {
        try {
            ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
            ActivityManager.RunningTaskInfo cinfo = runningTaskInfos.get(0);
            ComponentName component = cinfo.topActivity;
            if (component.getClassName().equals("com.calbevex.easytouch.ScreenLightActivity")) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }


    public final FloatImageButton getFloatButton() {
        return floatButton;
    }

    /**
     * True when any non-empty main custom item has its delete button on screen; isShown also
     * checks the ancestors, so a hidden panel returns false.
     */
    public final boolean hasShownDeleteButton() {
        ArrayList<PanelItem> itemArray = panelItemsById.get(R.id.lay_main_custom);
        if (itemArray != null) {
            for (PanelItem item : itemArray) {
                if (((ItemTag) item.view.getTag()).type != 0) {
                    ImageView iv = (ImageView) item.view.findViewById(R.id.btn_delete);
                    if (iv.isShown()) {
                        return true;
                    }
                }


            }
        }

        return false;
    }

    /**
     * Returns the shared SharedHelper when the int extra is 0 and null for any other value, in
     * which case no binder is given to the client.
     */
    @Override
    public IBinder onBind(Intent intent) {
        IBinder result = null;
        int type = intent.getIntExtra("com.calbevex.assistivetouch.pink", -1);

        switch (type) {
            case 0:
                if (cachedBinder == null) {
                    cachedBinder = new SharedHelper(this.getApplicationContext().getFilesDir().getAbsolutePath());
                }
                result = cachedBinder;
                break;
        }
        return result;

    }

    /**
     * Dispatches every panel click by view id; the existing note inside explains the role of
     * clickPending.
     */
    @Override
    public void onClick(View v) {
        // Set before dispatch. Any id no branch clears counts as leaving the panel for the
        // BlankActivity step at the end, and that includes everything routed to launchTaggedItem.
        clickPending = true;
        switch (v.getId()) {


            // The close button falls through to the explanation back handling: back to the main
            // panel, back to the root panel, or close when lastPanelId is 0.
            case R.id.bt_main_panel_close:


            case R.id.lay_show_root:
            case R.id.btn_show_root_back: {
                if (lastPanelId == R.id.lay_main_custom) {
                    rootState = 1;
                    lastSettingIndex = -1;
                    animatePanelSwitch(R.id.lay_show_root, R.id.lay_main_custom, true);
                } else if (lastPanelId == 0) {
                    hidePanel(true);
                } else {
                    rootState = 2;
                    animatePanelSwitch(R.id.lay_show_root, R.id.lay_root, true);
                }
            }
            break;


            case R.id.btn_main_panel_0:
            case R.id.btn_main_panel_1:
            case R.id.btn_main_panel_2:
            case R.id.btn_main_panel_3:
            case R.id.btn_main_panel_4:
            case R.id.btn_main_panel_5:
            case R.id.btn_main_panel_6:
            case R.id.btn_main_panel_7:

            case R.id.btn_second_panel_0:
            case R.id.btn_second_panel_1:
            case R.id.btn_second_panel_2:
            case R.id.btn_second_panel_3:
            case R.id.btn_second_panel_4:
            case R.id.btn_second_panel_5:
            case R.id.btn_second_panel_6:
            case R.id.btn_second_panel_7: {

                // Main and second page items start with clickPending false; only branches that
                // leave the panel set it back to true.
                clickPending = false;
                ItemTag tag = (ItemTag) v.getTag();
                int type = tag.type;
                // In edit mode only empty slots react, opening the item picker for the current
                // page; filled slots ignore the tap.
                if (hasShownDeleteButton() || panelAdapter.customMode) {

                    if (type == 0) {
                        GuideMainPanelSelectActivity.start(this, 1, tag, viewPager.getCurrentItem());
                        hidePanel(true);
                        clickPending = true;
                    }


                    break;

                } else {
                    switch (type) {


                        case 100: {

                            hidePanel(true);
                            // App items launch 300 ms after the panel starts closing.
                            handler.postDelayed(new LaunchPackageRunnable(this, tag), 300);


                        }

                        break;
                        case 10: {
                            // Groups store their tag index as groupIndex and as cachedX, so the
                            // setting panel loads that group and grows from that item.
                            groupIndex = tag.index;
                            rootState = 1;
                            cachedX = tag == null ? -1 : tag.index;
                            lastSettingIndex = -1;
                            animatePanelSwitch(R.id.lay_main_custom, R.id.lay_setting, false);

                            HashMap<String, String> event = new HashMap<String, String>();
                            event.put("type", "settingclick");
                            EventTracker.onEvent(getApplicationContext(), "mainpanel_click", event);
                            ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "settingclick");
                        }
                        break;
                        case 1: {
                            groupIndex = tag.index;
                            rootState = 1;
                            cachedX = tag == null ? -1 : tag.index;
                            lastSettingIndex = -1;
                            animatePanelSwitch(R.id.lay_main_custom, R.id.lay_favor, false);

                            HashMap<String, String> event = new HashMap<String, String>();
                            event.put("type", "common");
                            EventTracker.onEvent(getApplicationContext(), "mainpanel_click", event);
                            ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "common");

                        }
                        break;
                        case 2: {

                            SystemActions.getInstance().lockScreen(this);

                            HashMap<String, String> event = new HashMap<String, String>();
                            event.put("type", "lockscreen");
                            EventTracker.onEvent(getApplicationContext(), "mainpanel_click", event);
                            ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "lockscreen");

                            hidePanel(true);
                            clickPending = true;
                        }
                        break;
                        case 3: {
                            clickPending = true;
                            // -1 is the unknown guide state, which skips the guide dialog.
                            int count = NotificationSettings.getGuideState(getApplicationContext());
                            boolean enabled = NotificationSettings.isNotificationListenerEnabled(getApplicationContext());
                            // The guide dialog shows only when the service state is known (not -1)
                            // and the listener is off. Otherwise pending messages open the message
                            // list and HideFloatViewRunnable runs after twice the animation duration,
                            // e.g. 600 ms for a 300 ms delay. With no messages the status bar
                            // expands instead.
                            if (count != -1 && !enabled) {
                                GuideNotificationSettingDialog.showGuide(getApplicationContext());
                                hidePanel(true);
                            } else {
                                if (messages != null && messages.size() > 0) {
                                    hidePanel(true);
                                    EasyTouchNotificationActivity.show(getApplicationContext());

                                    handler.postDelayed(new HideFloatViewRunnable(this), settings.getAnimDuration() * 2);
                                } else {
                                    expandStatusBar(this);
                                    hidePanel(true);
                                    HashMap<String, String> event = new HashMap<String, String>();
                                    event.put("type", "notification");
                                    EventTracker.onEvent(getApplicationContext(), "mainpanel_click", event);
                                    ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "notification");
                                }
                            }



                            // The list event is sent on every path through this item.
                            HashMap<String, String> event = new HashMap<String, String>();
                            event.put("type", "list");
                            EventTracker.onEvent(getApplicationContext(), "notice", event);
                            ActionLogger.onEvent(getApplicationContext(), "notice", "list");


                        }
                        break;

                        case 5: {

                            // Camera, telephone, toolbox, root and other group items follow the
                            // same pattern: record the source position, then animate to the group.
                            rootState = 1;
                            cachedX = tag == null ? -1 : tag.index;
                            lastSettingIndex = -1;
                            animatePanelSwitch(R.id.lay_main_custom, R.id.lay_camera_group, false);

                            HashMap<String, String> event = new HashMap<String, String>();
                            event.put("type", "camera");
                            EventTracker.onEvent(getApplicationContext(), "mainpanel_click", event);
                            ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "camera");
                        }
                        break;
                        case 7: {
                            HashMap<String, String> event = new HashMap<String, String>();
                            event.put("type", "homeclick");
                            EventTracker.onEvent(getApplicationContext(), "mainpanel_click", event);
                            ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "homeclick");

                            handleHomeClick();
                        }
                        break;
                        case 11: {
                            rootState = 1;
                            cachedX = tag == null ? -1 : tag.index;
                            lastSettingIndex = -1;
                            animatePanelSwitch(R.id.lay_main_custom, R.id.lay_root, false);

                            HashMap<String, String> event = new HashMap<String, String>();
                            event.put("type", "root");
                            EventTracker.onEvent(getApplicationContext(), "mainpanel_click", event);
                            ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "root");
                        }
                        break;
                        case 12: {
                            // Recent tasks are anchored at the tapped view.
                            openRecentTasks(this, v);

                            HashMap<String, String> event = new HashMap<String, String>();
                            event.put("type", "recentlyapp");
                            EventTracker.onEvent(getApplicationContext(), "mainpanel_click", event);
                            ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "recentlyapp");
                        }
                        break;
                        case 6: {
                            HashMap<String, String> event = new HashMap<String, String>();
                            event.put("type", "back");
                            EventTracker.onEvent(getApplicationContext(), "mainpanel_click", event);
                            ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "back");
                            // Back goes through the helper with the item's index as source.
                            panelController.performBack(true, true, tag != null ? tag.index : -1);
                        }
                        break;

                        case 8:
                            // Acceleration runs only when no cleanup is already running; a second
                            // tap does nothing until it ends.
                            if (!accelerateRunning) {
                                accelerateRunning = true;
                                // Older themes from another package use the old clean animation
                                if ((iconHelper.readThemeVersion(iconHelper.getThemePackageName(getApplicationContext())) > 11) || getPackageName().equals(iconHelper.getThemePackageName(this))) {
                                    animNewView.play(v, true, new ServiceActionCallback(this));
                                } else {
                                    animOldView.play(v, true, new ServiceHideCallback(this));
                                }
                                // The cleanup thread starts alongside the animation.
                                new StorageCleanupThread(this).start();

                                clickPending = true;

                                HashMap<String, String> event = new HashMap<String, String>();
                                event.put("type", "accelerate");
                                EventTracker.onEvent(getApplicationContext(), "mainpanel_click", event);
                                ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "accelerate");


                            }
                            break;
                        case 4: {

                            rootState = 1;
                            cachedX = tag == null ? -1 : tag.index;
                            lastSettingIndex = -1;
                            animatePanelSwitch(R.id.lay_main_custom, R.id.lay_telephone, false);

                            HashMap<String, String> event = new HashMap<String, String>();
                            event.put("type", "phone");
                            EventTracker.onEvent(getApplicationContext(), "mainpanel_click", event);
                            ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "phone");
                        }
                        break;
                        case 16: {
                            Intent launchIntent = new Intent();
                            launchIntent.setComponent(new ComponentName(getPackageName(), ThemeShopActivity.class.getName()));
                            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(launchIntent);

                            // The theme update check runs only with a network.
                            if (NetworkChecker.isNetworkAvailable(getApplicationContext())) {
                                ThemeLoader.getInstance().checkThemeUpdate(getApplicationContext(), false);
                            }

                            hidePanel(true);


                            HashMap<String, String> event = new HashMap<String, String>();
                            event.put("type", "theme");
                            EventTracker.onEvent(getApplicationContext(), "mainpanel_click", event);
                            ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "theme");

                            clickPending = true;
                        }
                        break;
                        case 15: {
                            Intent launchIntent = new Intent();
                            launchIntent.setComponent(new ComponentName(getApplicationContext(), MainSplashActivity.class));
                            launchIntent.setAction("android.intent.action.MAIN");
                            launchIntent.addCategory("android.intent.category.LAUNCHER");
                            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(launchIntent);
                            hidePanel(true);

                            HashMap<String, String> event = new HashMap<String, String>();
                            event.put("type", "mainmenu");
                            EventTracker.onEvent(getApplicationContext(), "mainpanel_click", event);
                            ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "mainmenu");

                            clickPending = true;
                        }
                        break;
                        case 14: {


                            HashMap<String, String> event = new HashMap<String, String>();
                            event.put("type", "batteryclick");
                            EventTracker.onEvent(getApplicationContext(), "mainpanel_click", event);
                            ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "batteryclick");
                            Context applicationContext = getApplicationContext();
                            try {
                                // Opens the battery usage screen; a missing screen is printed and
                                // the panel still closes.
                                Intent intent = new Intent("android.intent.action.POWER_USAGE_SUMMARY");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                applicationContext.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            hidePanel(true);

                            clickPending = true;
                        }
                        break;

                        case 13: {

                            // All apps opens from the application context; the panel hides without
                            // animation.
                            SystemActions.getInstance().openAllApps(getApplicationContext());
                            HashMap<String, String> event = new HashMap<String, String>();
                            event.put("type", "apps");
                            EventTracker.onEvent(getApplicationContext(), "mainpanel_click", event);
                            ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "apps");

                            hidePanel(false);
                            clickPending = true;
                        }
                        break;

                        case 9: {

                            rootState = 1;
                            cachedX = tag == null ? -1 : tag.index;
                            lastSettingIndex = -1;
                            animatePanelSwitch(R.id.lay_main_custom, R.id.lay_toolbox, false);

                            HashMap<String, String> event = new HashMap<String, String>();
                            event.put("type", "toolbox");
                            EventTracker.onEvent(getApplicationContext(), "mainpanel_click", event);
                            ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "toolbox");
                        }
                        break;

                        case 402: {
                            openDialer();
                            hidePanel(true);


                            HashMap<String, String> event = new HashMap<String, String>();
                            event.put("type", "dial");
                            EventTracker.onEvent(getApplicationContext(), "mainpanel_click", event);
                            ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "dial");

                            clickPending = true;
                        }
                        break;
                        case 403: {
                            openMessages();
                            hidePanel(true);


                            HashMap<String, String> event = new HashMap<String, String>();
                            event.put("type", "sms");
                            EventTracker.onEvent(getApplicationContext(), "mainpanel_click", event);
                            ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "sms");

                            clickPending = true;
                        }
                        break;
                        case 404: {
                            openCallLog();
                            hidePanel(true);


                            HashMap<String, String> event = new HashMap<String, String>();
                            event.put("type", "callrecords");
                            EventTracker.onEvent(getApplicationContext(), "mainpanel_click", event);
                            ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "callrecords");

                            clickPending = true;
                        }
                        break;
                        case 401: {
                            openContacts();
                            hidePanel(true);


                            HashMap<String, String> event = new HashMap<String, String>();
                            event.put("type", "contacts");
                            EventTracker.onEvent(getApplicationContext(), "mainpanel_click", event);
                            ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "contacts");

                            clickPending = true;
                        }
                        break;
                        case 503: {
                            openFrontCamera();
                            hidePanel(true);

                            HashMap<String, String> event = new HashMap<String, String>();
                            event.put("type", "selfshot");
                            EventTracker.onEvent(getApplicationContext(), "mainpanel_click", event);
                            ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "selfshot");

                            clickPending = true;
                        }
                        break;
                        case 502: {
                            openVideoCamera();
                            hidePanel(true);


                            HashMap<String, String> event = new HashMap<String, String>();
                            event.put("type", "video");
                            EventTracker.onEvent(getApplicationContext(), "mainpanel_click", event);
                            ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "video");

                            clickPending = true;
                        }
                        break;
                        case 504: {
                            openStillCamera();
                            hidePanel(true);


                            HashMap<String, String> event = new HashMap<String, String>();
                            event.put("type", "photo");
                            EventTracker.onEvent(getApplicationContext(), "mainpanel_click", event);
                            ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "photo");

                            clickPending = true;
                        }
                        break;
                        case 501: {
                            openGallery();
                            hidePanel(true);


                            HashMap<String, String> event = new HashMap<String, String>();
                            event.put("type", "gallery");
                            EventTracker.onEvent(getApplicationContext(), "mainpanel_click", event);
                            ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "gallery");

                            clickPending = true;
                        }
                        break;
                        case 1101: {


                            // Root items pass true for fromPanel and the item index as anchor.
                            handleRootRequest(true, tag != null ? tag.index : -1);


                            HashMap<String, String> event = new HashMap<String, String>();
                            event.put("type", "rootpower");
                            EventTracker.onEvent(getApplicationContext(), "mainpanel_click", event);
                            ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "rootpower");
                        }
                        break;
                        case 1102: {


                            handleRootAction(true, tag != null ? tag.index : -1);


                            HashMap<String, String> event = new HashMap<String, String>();
                            event.put("type", "rootback");
                            EventTracker.onEvent(getApplicationContext(), "mainpanel_click", event);
                            ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "rootback");
                        }
                        break;


                        case 1103: {
                            handleRootItemClick(true, true, tag != null ? tag.index : -1);

                            HashMap<String, String> event = new HashMap<String, String>();
                            event.put("type", "menu");
                            EventTracker.onEvent(getApplicationContext(), "mainpanel_click", event);
                            ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "menu");
                        }
                        break;

                        case 1104: {
                            try {
                                // Any exception from the screenshot path is printed, and the event
                                // is still sent.
                                handleRootOrScreenshot(true, true, tag != null ? tag.index : -1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            HashMap<String, String> event = new HashMap<String, String>();
                            event.put("type", "rootscreenshots");
                            EventTracker.onEvent(getApplicationContext(), "mainpanel_click", event);
                            ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "rootscreenshots");
                        }
                        break;


                        case 902: {


                            // The flashlight toggles the registered item view for this id, not
                            // necessarily v.
                            v = buttonsById.get(v.getId()).view;
                            runSelectionTask(v);


                            HashMap<String, String> event = new HashMap<String, String>();
                            event.put("type", "flashlight");
                            EventTracker.onEvent(getApplicationContext(), "mainpanel_click", event);
                            ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "flashlight");
                        }
                        break;
                        case 901: {
                            openAlarmClock();


                            HashMap<String, String> event = new HashMap<String, String>();
                            event.put("type", "alarm");
                            EventTracker.onEvent(getApplicationContext(), "mainpanel_click", event);
                            ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "alarm");

                            clickPending = true;
                        }
                        break;
                        case 903: {

                            openCalendar();

                            HashMap<String, String> event = new HashMap<String, String>();
                            event.put("type", "calendar");
                            EventTracker.onEvent(getApplicationContext(), "mainpanel_click", event);
                            ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "calendar");
                            clickPending = true;
                        }
                        break;

                        case 904: {
                            openCalculator();


                            HashMap<String, String> event = new HashMap<String, String>();
                            event.put("type", "calculator");
                            EventTracker.onEvent(getApplicationContext(), "mainpanel_click", event);
                            ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "calculator");

                            clickPending = true;
                        }
                        break;


                        case 1001: {
                            rootState = 1;
                            cachedX = tag == null ? -1 : tag.index;
                            lastSettingIndex = -1;
                            animatePanelSwitch(R.id.lay_main_custom, R.id.lay_screen_lightness, false);
                            HashMap<String, String> event = new HashMap<String, String>();
                            event.put("type", "displayclick");
                            EventTracker.onEvent(getApplicationContext(), "mainpanel_click", event);
                            ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "displayclick");
                        }
                        break;
                        case 1002: {
                            rootState = 1;
                            cachedX = tag == null ? -1 : tag.index;
                            lastSettingIndex = -1;
                            animatePanelSwitch(R.id.lay_main_custom, R.id.lay_volumn, false);
                            HashMap<String, String> event = new HashMap<String, String>();
                            event.put("type", "volumeclick");
                            EventTracker.onEvent(getApplicationContext(), "mainpanel_click", event);
                            ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "volumeclick");
                        }
                        break;

                        case 1008: {
                            TextView labelView = (TextView) v.findViewById(R.id.label);
                            ImageView iconView = (ImageView) v.findViewById(R.id.icon);

                            // Main panel ringer cycle, the same two cycles as handlePanelItemClick
                            // type 8.
                            int mode = settings.getRingerMode(getApplicationContext());


                            // Here Motorola devices only toggle between vibrate and normal
                            if ("motorola".equalsIgnoreCase(Build.BRAND) && isLollipop()) {

                                switch (mode) {
                                    case AudioManager.RINGER_MODE_VIBRATE:

                                        settings.setRingerMode(getApplicationContext(), AudioManager.RINGER_MODE_NORMAL);
                                        iconHelper.setThemeImageWithState(iconView, getApplicationContext(), "drawable", "selector_ic_ringer_normal", 1);
                                        labelView.setText(R.string.normal);
                                        HashMap<String, String> event = new HashMap<String, String>();
                                        event.put("type", "ringmoderinging");
                                        EventTracker.onEvent(getApplicationContext(), "mainpanel_click", event);
                                        ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "ringmoderinging");

                                        break;
                                    case AudioManager.RINGER_MODE_NORMAL:

                                        settings.setRingerMode(getApplicationContext(), AudioManager.RINGER_MODE_VIBRATE);
                                        iconHelper.setThemeImageWithState(iconView, getApplicationContext(), "drawable", "selector_ic_ringer_vibration", 1);
                                        labelView.setText(R.string.vibration);


                                        event = new HashMap<String, String>();
                                        event.put("type", "ringmodevibration");
                                        EventTracker.onEvent(getApplicationContext(), "mainpanel_click", event);
                                        ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "ringmodevibration");

                                        break;
                                }
                                break;
                            }

                            // Here the cycle is silent → normal → vibrate → silent.
                            switch (mode) {
                                case AudioManager.RINGER_MODE_SILENT:

                                    settings.setRingerMode(getApplicationContext(), AudioManager.RINGER_MODE_NORMAL);
                                    iconHelper.setThemeImageWithState(iconView, getApplicationContext(), "drawable", "selector_ic_ringer_normal", 1);
                                    labelView.setText(R.string.normal);


                                    HashMap<String, String> event = new HashMap<String, String>();
                                    event.put("type", "ringmoderinging");
                                    EventTracker.onEvent(getApplicationContext(), "mainpanel_click", event);
                                    ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "ringmoderinging");

                                    break;
                                case AudioManager.RINGER_MODE_NORMAL:

                                    settings.setRingerMode(getApplicationContext(), AudioManager.RINGER_MODE_VIBRATE);
                                    iconHelper.setThemeImageWithState(iconView, getApplicationContext(), "drawable", "selector_ic_ringer_vibration", 1);
                                    labelView.setText(R.string.vibration);


                                    event = new HashMap<String, String>();
                                    event.put("type", "ringmodevibration");
                                    EventTracker.onEvent(getApplicationContext(), "mainpanel_click", event);
                                    ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "ringmodevibration");

                                    break;
                                case AudioManager.RINGER_MODE_VIBRATE:

                                    settings.setRingerMode(getApplicationContext(), AudioManager.RINGER_MODE_SILENT);
                                    iconHelper.setThemeImageWithState(iconView, getApplicationContext(), "drawable", "selector_ic_ringer_silent", 1);
                                    labelView.setText(R.string.silent);


                                    event = new HashMap<String, String>();
                                    event.put("type", "ringmodesilent");
                                    EventTracker.onEvent(getApplicationContext(), "mainpanel_click", event);
                                    ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "ringmodesilent");

                                    break;
                            }
                        }

                        break;
                        case 1003:
                        case 1004:
                        case 1005:
                        case 1006:
                        case 1007:
                        case 1009:
                        case 1010:
                        case 1011: {
                            v = buttonsById.get(v.getId()).view;
                            // Maps the item type onto the number handlePanelItemClick takes: type - 1001 +
                            // 1, so 1003 passes 3 and 1011 passes 11. Type 1008 is not in this
                            // group because the ringer case above handles it.
                            type = type - 1001;
                            handlePanelItemClick(true, v, type + 1, tag != null ? tag.index : -1);

                        }


                        break;
                    }

                    break;
                }


            }


            // Page buttons: in edit mode they leave edit mode; otherwise second_panel_8 goes to
            // page 0 and main_panel_8 to page 1, both animated.
            case R.id.btn_second_panel_8:
                if (hasShownDeleteButton() || panelAdapter.customMode) {
                    updateCustomPanelMode(false);
                } else {
                    viewPager.setCurrentItem(0, true);
                }
                clickPending = false;
                break;
            case R.id.btn_main_panel_8:
                if (hasShownDeleteButton() || panelAdapter.customMode) {
                    updateCustomPanelMode(false);
                } else {
                    viewPager.setCurrentItem(1, true);
                }

                clickPending = false;

                break;
            case R.id.rl_btn_back_setting:
            case R.id.lay_setting: {
                // In edit mode the first tap leaves edit mode; otherwise it returns to the main
                // panel, collapsing from the setting panel.
                if (isSettingDeleteVisible() || isFullscreen) {
                    setSettingsMode(false);
                } else {
                    rootState = 1;
                    lastSettingIndex = -1;
                    animatePanelSwitch(R.id.lay_setting, R.id.lay_main_custom, true);
                }

                clickPending = false;
            }
            break;
            case R.id.rl_btn_back_telephone:
            case R.id.lay_telephone: {
                rootState = 1;
                lastSettingIndex = -1;
                animatePanelSwitch(R.id.lay_telephone, R.id.lay_main_custom, true);
                clickPending = false;
            }
            break;
            case R.id.btn_telephone_dial:
            case R.id.btn_telephone_sms:
            case R.id.btn_telephone_calls:
            case R.id.btn_telephone_contacts: {

                switch (v.getId()) {

                    case R.id.btn_telephone_dial: {
                        openDialer();

                        HashMap<String, String> event = new HashMap<String, String>();
                        event.put("type", "dial");
                        EventTracker.onEvent(getApplicationContext(), "phone_click", event);
                        ActionLogger.onEvent(getApplicationContext(), "phone_click", "dial");
                    }
                    break;
                    case R.id.btn_telephone_sms: {
                        openMessages();

                        HashMap<String, String> event = new HashMap<String, String>();
                        event.put("type", "sms");
                        EventTracker.onEvent(getApplicationContext(), "phone_click", event);
                        ActionLogger.onEvent(getApplicationContext(), "phone_click", "sms");
                    }
                    break;
                    case R.id.btn_telephone_calls: {
                        openCallLog();

                        HashMap<String, String> event = new HashMap<String, String>();
                        event.put("type", "callrecords");
                        EventTracker.onEvent(getApplicationContext(), "phone_click", event);
                        ActionLogger.onEvent(getApplicationContext(), "phone_click", "callrecords");
                    }
                    break;
                    case R.id.btn_telephone_contacts: {
                        openContacts();

                        HashMap<String, String> event = new HashMap<String, String>();
                        event.put("type", "contacts");
                        EventTracker.onEvent(getApplicationContext(), "phone_click", event);
                        ActionLogger.onEvent(getApplicationContext(), "phone_click", "contacts");
                    }
                    break;
                }
                hidePanel(true);
            }
            break;
            case R.id.rl_btn_back_toolbox:
            case R.id.lay_toolbox: {
                rootState = 1;
                lastSettingIndex = -1;
                animatePanelSwitch(R.id.lay_toolbox, R.id.lay_main_custom, true);
                clickPending = false;
            }
            break;
            case R.id.btn_toolbox_calculator:
            case R.id.btn_toolbox_flashlight:
            case R.id.btn_toolbox_calendar:
            case R.id.btn_toolbox_alarmclock: {
                int id = v.getId();
                View itemView = buttonsById.get(id).view;
                switch (id) {

                    case R.id.btn_toolbox_calculator: {
                        openCalculator();

                        HashMap<String, String> event = new HashMap<String, String>();
                        event.put("type", "calculator");
                        EventTracker.onEvent(getApplicationContext(), "toolbox_click", event);
                        ActionLogger.onEvent(getApplicationContext(), "toolbox_click", "calculator");
                    }
                    break;
                    case R.id.btn_toolbox_flashlight: {
                        runSelectionTask(itemView);

                        HashMap<String, String> event = new HashMap<String, String>();
                        event.put("type", "flashlight");
                        EventTracker.onEvent(getApplicationContext(), "toolbox_click", event);
                        ActionLogger.onEvent(getApplicationContext(), "toolbox_click", "flashlight");
                    }
                    break;
                    case R.id.btn_toolbox_calendar: {
                        openCalendar();

                        HashMap<String, String> event = new HashMap<String, String>();
                        event.put("type", "calendar");
                        EventTracker.onEvent(getApplicationContext(), "toolbox_click", event);
                        ActionLogger.onEvent(getApplicationContext(), "toolbox_click", "calendar");
                    }
                    break;
                    case R.id.btn_toolbox_alarmclock: {
                        openAlarmClock();

                        HashMap<String, String> event = new HashMap<String, String>();
                        event.put("type", "alarm");
                        EventTracker.onEvent(getApplicationContext(), "toolbox_click", event);
                        ActionLogger.onEvent(getApplicationContext(), "toolbox_click", "alarm");
                    }
                    break;
                }
            }
            break;
            case R.id.btn_back_volumn_layout:
            case R.id.btn_back_volumn:
            case R.id.lay_volumn: {

                // Volume returns to the panel that opened it; any other lastPanelId does nothing
                // and the panel stays.
                if (lastPanelId == R.id.lay_setting) {
                    rootState = 2;
                    animatePanelSwitch(R.id.lay_volumn, R.id.lay_setting, true);
                } else if (lastPanelId == R.id.lay_main_custom) {
                    rootState = 1;
                    lastSettingIndex = -1;
                    animatePanelSwitch(R.id.lay_volumn, R.id.lay_main_custom, true);
                }


                clickPending = false;
            }
            break;

            case R.id.btn_back_screen_lightness_layout:
            case R.id.btn_back_screen_lightness: {
                if (lastPanelId == R.id.lay_setting) {
                    rootState = 2;
                    animatePanelSwitch(R.id.lay_screen_lightness, R.id.lay_setting, true);
                } else if (lastPanelId == R.id.lay_main_custom) {
                    rootState = 1;
                    lastSettingIndex = -1;
                    animatePanelSwitch(R.id.lay_screen_lightness, R.id.lay_main_custom, true);
                }


                clickPending = false;
            }
            break;
            case R.id.rl_btn_back_favor:
            case R.id.lay_favor: {


                // In edit mode a tap leaves edit mode; the next tap returns to the main panel.
                if (isFavorVisible()) {
                    refreshFavorPanel(false);
                } else {
                    rootState = 1;
                    lastSettingIndex = -1;
                    animatePanelSwitch(R.id.lay_favor, R.id.lay_main_custom, true);
                }
            }

            clickPending = false;

            break;
            case R.id.btn_app_delete_1:
            case R.id.btn_app_delete_2:
            case R.id.btn_app_delete_3:
            case R.id.btn_app_delete_4:
            case R.id.btn_app_delete_5:
            case R.id.btn_app_delete_6:
            case R.id.btn_app_delete_7:
            case R.id.btn_app_delete_8: {
                try {
                    clickPending = false;
                    // The delete icon sits two levels below the slot layout, whose id finds the
                    // PanelItem.
                    LinearLayout layout = (LinearLayout) v.getParent().getParent();
                    if (layout != null) {
                        int layoutId = layout.getId();
                        PanelItem button = buttonsById.get(layoutId);
                        if (button != null) {
                            FavorItem item = (FavorItem) button.view.getTag();
                            // The slot is saved empty for its page, group and position, and its
                            // icon, name and delete button are cleared.
                            DeviceSettings.saveFavorite(getApplicationContext(), item.page, item.group, item.position, "", "");
                            ImageView appIcon = (ImageView) button.view.findViewById(getResources().getIdentifier("iv_app_icon_" + item.position, "id", getPackageName()));
                            ImageView ivDelete = (ImageView) button.view.findViewById(getResources().getIdentifier("btn_app_delete_" + item.position, "id", getPackageName()));
                            ((TextView) button.view.findViewById(getResources().getIdentifier("tv_app_name_" + item.position, "id", getPackageName()))).setText("");
                            appIcon.setBackgroundDrawable(null);
                            iconHelper.setThemeImageWithState(appIcon, getApplicationContext(), "drawable", "selector_ic_favor_null", 1);
                            ivDelete.setVisibility(View.GONE);
                            ThemeLoader themeLoader = ThemeLoader.getInstance();
                            // The cached icon keyed by page, group and position is reloaded, e.g.
                            // page 1, group 0, position 3 gives "103".
                            themeLoader.scheduleThemeReload(item.packageName + item.className,
                                    Integer.toString(item.page) + Integer.toString(item.group)
                                            + Integer.toString(item.position), 2);
                            button.view.setBackgroundDrawable(getResources().getDrawable(R.drawable.ripple_rectangle));
                            // Clearing the package makes later clicks treat the slot as empty.
                            item.packageName = "";
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;

            case R.id.rl_setting_1:
            case R.id.rl_setting_2:
            case R.id.rl_setting_3:
            case R.id.rl_setting_4:
            case R.id.rl_setting_5:
            case R.id.rl_setting_6:
            case R.id.rl_setting_7:
            case R.id.rl_setting_8: {
                int id = v.getId();
                v = buttonsById.get(id).view;
                SettingItem tag = (SettingItem) v.getTag();


                // In edit mode only empty setting slots react, opening the picker for the page and
                // group; filled ones ignore the tap.
                if (isSettingDeleteVisible() || isFullscreen) {
                    SettingItem item = (SettingItem) v.getTag();
                    if (item.type == 0) {
                        SwitchPanelItemSelectActivity.start(this, viewPager.getCurrentItem(), groupIndex, item);
                        hidePanel(true);
                    }
                } else {
                    // Setting positions are one-based and handlePanelItemClick takes a zero-based index,
                    // so position 1 passes 0.
                    handlePanelItemClick(false, v, tag.type, tag != null ? tag.position - 1 : -1);
                }


                clickPending = false;
            }
            break;
            case R.id.btn_set_delete_1:
            case R.id.btn_set_delete_2:
            case R.id.btn_set_delete_3:
            case R.id.btn_set_delete_4:
            case R.id.btn_set_delete_5:
            case R.id.btn_set_delete_6:
            case R.id.btn_set_delete_7:
            case R.id.btn_set_delete_8: {

                try {
                    clickPending = false;
                    // The delete icon's direct parent is the slot layout, whose id finds the
                    // PanelItem.
                    RelativeLayout layout = (RelativeLayout) v.getParent();
                    if (layout != null) {
                        int layoutId = layout.getId();
                        PanelItem button = buttonsById.get(layoutId);
                        if (button != null) {
                            v = button.view;
                            SettingItem item = (SettingItem) v.getTag();
                            DeviceSettings.getInstance();
                            // Saves type 0 for page, group and the slot position, then redraws the
                            // slot as empty with a ripple and no long-click listener.
                            DeviceSettings.saveSetting(viewPager.getCurrentItem(), groupIndex, item.position, 0);
                            item.type = 0;
                            // The resource-name suffix comes from getSettingIndex(button.viewId),
                            // not from item.position.
                            int index = getSettingIndex(button.viewId);
                            ImageView ivDelete = (ImageView) v.findViewById(getResources().getIdentifier("btn_set_delete_" + index, "id", getPackageName()));
                            TextView appName = (TextView) v.findViewById(getResources().getIdentifier("btn_setting_" + index, "id", getPackageName()));
                            appName.setText("");
                            iconHelper.setThemeTextBackground(appName, getApplicationContext(), "drawable", "selector_ic_favor_null");
                            ivDelete.setVisibility(View.GONE);
                            v.setBackgroundDrawable(getResources().getDrawable(R.drawable.ripple_rectangle));
                            v.setClickable(true);
                            v.setOnClickListener(this);
                            v.setOnLongClickListener(null);
                            v.setTag(item);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            break;
            case R.id.btn_finger_to_summary: {
                hidePanel(true);


                // Opens the root detail screen after the panel starts closing.
                Intent intent = new Intent(EasyTouchService.this, RootDetailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            break;

            case R.id.lay_root:
            case R.id.rl_btn_back_root:
                // Root panel back returns to the main panel with rootState 1.
                rootState = 1;
                lastSettingIndex = -1;
                animatePanelSwitch(R.id.lay_root, R.id.lay_main_custom, true);


                clickPending = false;

                break;

            case R.id.lay_camera_group:
            case R.id.rl_btn_back_camera_group:
                rootState = 1;
                lastSettingIndex = -1;
                animatePanelSwitch(R.id.lay_camera_group, R.id.lay_main_custom, true);

                clickPending = false;

                break;
            case R.id.btn_camera_selfie:
            case R.id.btn_camera_video:
            case R.id.btn_camera_photograph:
            case R.id.btn_camera_album: {

                switch (v.getId()) {

                    case R.id.btn_camera_selfie: {
                        openFrontCamera();

                        HashMap<String, String> event = new HashMap<String, String>();
                        event.put("type", "selfshot");
                        EventTracker.onEvent(getApplicationContext(), "camera_click", event);
                        ActionLogger.onEvent(getApplicationContext(), "camera_click", "selfshot");
                    }
                    break;
                    case R.id.btn_camera_video: {
                        openVideoCamera();

                        HashMap<String, String> event = new HashMap<String, String>();
                        event.put("type", "video");
                        EventTracker.onEvent(getApplicationContext(), "camera_click", event);
                        ActionLogger.onEvent(getApplicationContext(), "camera_click", "video");
                    }
                    break;
                    case R.id.btn_camera_photograph: {
                        openStillCamera();

                        HashMap<String, String> event = new HashMap<String, String>();
                        event.put("type", "photo");
                        EventTracker.onEvent(getApplicationContext(), "camera_click", event);
                        ActionLogger.onEvent(getApplicationContext(), "camera_click", "photo");
                    }
                    break;
                    case R.id.btn_camera_album: {
                        openGallery();

                        HashMap<String, String> event = new HashMap<String, String>();
                        event.put("type", "gallery");
                        EventTracker.onEvent(getApplicationContext(), "camera_click", event);
                        ActionLogger.onEvent(getApplicationContext(), "camera_click", "gallery");
                    }
                    break;
                }
                hidePanel(true);
            }
            break;
            case R.id.btn_root_back:
            case R.id.btn_root_menu:
            case R.id.btn_root_screenshot:
            case R.id.btn_root_power: {

                switch (v.getId()) {

                    case R.id.btn_root_menu:


                        // Root panel buttons pass fixed anchor positions, 3, 7, 1 and 5, so the
                        // explanation panel grows from those spots.
                        handleRootItemClick(false, true, 3);

                        HashMap<String, String> event = new HashMap<String, String>();
                        event.put("type", "rootmenu");
                        EventTracker.onEvent(getApplicationContext(), "root_click", event);
                        ActionLogger.onEvent(getApplicationContext(), "root_click", "rootmenu");

                        break;
                    case R.id.btn_root_back:
                        handleRootAction(false, 7);

                        event = new HashMap<String, String>();
                        event.put("type", "back");
                        EventTracker.onEvent(getApplicationContext(), "root_click", event);
                        ActionLogger.onEvent(getApplicationContext(), "root_click", "back");
                        break;
                    case R.id.btn_root_power:


                        handleRootRequest(false, 1);

                        event = new HashMap<String, String>();
                        event.put("type", "power");
                        EventTracker.onEvent(getApplicationContext(), "root_click", event);
                        ActionLogger.onEvent(getApplicationContext(), "root_click", "power");
                        break;
                    case R.id.btn_root_screenshot:
                        handleRootOrScreenshot(false, true, 5);

                        event = new HashMap<String, String>();
                        event.put("type", "screenshots");
                        EventTracker.onEvent(getApplicationContext(), "root_click", event);
                        ActionLogger.onEvent(getApplicationContext(), "root_click", "screenshots");
                        break;
                }
                clickPending = false;
            }
            break;
            default:
                // Unlisted ids go to launchTaggedItem with clickPending still true.
                launchTaggedItem(v.getId());
                break;
        }

        // clickPending decides this last step. Branches that stay inside the panel clear it, and
        // branches that launch something or close the panel leave it true or set it true. Only
        // then, and only in blank mode, BlankActivity starts and ShowBlankActivityTask
        // runs 1000 ms later.
        if (BatteryInfo.getInstance().isBlankModeEnabled(getApplicationContext()) && clickPending) {
            BlankActivity.start(getApplicationContext(), false);
            handler.postDelayed(new ShowBlankActivityTask(this), 1000);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration orent) {
        // Captures the active panel's state before super runs; -1 means that panel object does not
        // exist yet, and 0 leads to closePanelFromItem(null) below.
        int oldOrentation;
        // Below Lollipop the popup's window visibility is used, on Lollipop and later the
        // TaskPanel's state.
        if (!isLollipop()) {
            if (floatPanelPopup != null) {
                oldOrentation = floatPanelPopup.getWindowVisibility();
            } else {
                oldOrentation = -1;
            }
        } else {
            if (classicPanelView != null) {
                oldOrentation = classicPanelView.getState();
            } else {
                oldOrentation = -1;
            }
        }
        // 在这里更新floatButton的location数据
        if (floatButton != null) {
            // The screen location is read before super runs, so it reflects the layout before the
            // change.
            int[] location = new int[2];
            floatButton.getLocationOnScreen(location);
            floatButton.locationX = location[0];
            floatButton.locationY = location[1];
        }
        super.onConfigurationChanged(orent);
        int newconfig = orent.orientation;
        if (floatButton != null) {
            // The button moves only when the orientation it recorded differs.
            if (floatButton.getScreenOrientation() != newconfig) {
                floatButton.setScreenOrientation(newconfig);
                floatButton.refreshPosition();
            }
        }

        // A shown bubble hides on any configuration change.
        if (bubbleView != null && bubbleView.isShowing()) {
            bubbleView.hide(true);
        }

        // Changes that keep the orientation, such as locale, stop here.
        if (dragOffset == newconfig) {
            return;
        }
        dragOffset = newconfig;
        if (oldOrentation == 0) {
            isLollipop();
            closePanelFromItem((View) null);
        }
        // Repositioning runs only when the overlay is visible.
        if (panelContainer != null
                && panelContainer.getVisibility() == View.VISIBLE) {
            // 重新定位一下
            DeviceSettings.getInstance();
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
            // With smart displacement and a saved position, portrait scales x and y by the screen
            // ratio and landscape rotates the point. Old (400, 300) on a 1080 by 1920 screen gives
            // (225, 533).
            if (b) {
                if (buttonParams != null) {
                    if (newconfig == Configuration.ORIENTATION_PORTRAIT) {
                        newY = (int) ((float) buttonParams.y * ca[1] / ca[0]);
                        newX = (int) ((float) buttonParams.x * ca[0] / ca[1]);
                    } else {
                      newX = buttonParams.y;
                      newY = ca[0] - buttonParams.x;
                    }
                } else {
                    newX = (ca[0] - panelWidth) / 2;
                    newY = (ca[1] - panelWidth) / 2;
                }
            } else {
                // Otherwise the panel is centred, using the frame width for both axes.
                newX = (ca[0] - panelWidth) / 2;
                newY = (ca[1] - panelWidth) / 2;
            }

            // Clamps keep a currentIndex gap inside the padded area. Left/top run before
            // right/bottom, so when the panel cannot fit, the right/bottom values win.
            if (newX - currentIndex < 0 - offsetX) {
                newX = 0 - offsetX + currentIndex;
            }
            // Width 1080, panel size 600, gap 12 and offsetX 20: x 500 gives 500 + 600 + 12 ≥
            // 1080, so x becomes 1080 − 600 − 20 − 12 = 448.
            if (newX + panelHeight + currentIndex >= ca[0]) {
                newX = ca[0] - panelHeight - offsetX - currentIndex;
            }
            if (newY - currentIndex < 0 - offsetYExtra) {
                newY = 0 - offsetYExtra + currentIndex;
            }

            if (newY + panelHeight + currentIndex >= ca[1] - statusBarHeight) {
                newY = ca[1] - panelHeight - statusBarHeight - currentIndex
                        - offsetYExtra;
            }

            l.x = newX;
            l.y = newY;

            rootView.setLayoutParams(l);
            // The clamped params become the saved position, so the next rotation starts from them.
            buttonParams = l;
            // The long-press guide follows the frame, shifted back by the padding.
            if (longPressGuideDialog != null) {
                longPressGuideDialog.moveTo(newX + offsetX, newY
                        + offsetYExtra);

                longPressGuideDialog.applyConfiguration(orent);
            }

        }

    }

    /**
     * Sets up data, analytics, theme and windows, then receivers and foreground state; the order
     * matters because initMainPanel and applyAnimationSetting read fields set earlier here.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        currentIndex = ThemeLoader.dpToPx(getApplicationContext(), 4.0F);
        // dataDir is set before any SettingsStore call below.
        SettingsStore.dataDir = getFilesDir().getAbsolutePath();
        offsetX = getResources().getDimensionPixelSize(
                com.calbevex.assistivetouch.pinkbggfdersesc.R.dimen.size_project_padding_side);
        offsetYENV = getResources().getDimensionPixelSize(
                com.calbevex.assistivetouch.pinkbggfdersesc.R.dimen.size_project_padding_bottom);
        offsetYExtra = getResources().getDimensionPixelSize(
                com.calbevex.assistivetouch.pinkbggfdersesc.R.dimen.size_project_padding_top);

        initAnalytics();
        EventTracker.init(this);
        AnalyticsConfig.update();
        String currentData = getCurrentDate();
        String savedDate = getSavedTime();
        // Daily settings report, the same check as in showPanel.
        if(!currentData.equals(savedDate)) {
            reportSettings();
            saveTodayDate();
        }
        IntentFilter intent = new IntentFilter();
        intent.addAction(Intent.ACTION_SCREEN_OFF);
        intent.addAction(Intent.ACTION_SCREEN_ON);
        // screenReceiver handles screen on and off separately from actionReceiver, which also
        // lists them.
        registerReceiver(screenReceiver, intent);
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        settings = DeviceSettings.getInstance();
        iconHelper = ThemeLoader.getInstance();
        // Without the update switch and with no installed theme under the saved name, the built-in
        // theme, this package, is saved.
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
        // Without initialized data, TutorialService builds the database and this service asks
        // itself to stop; the rest of onCreate still runs.
        if (!noNewDatebase) {
            Intent newDatabase = new Intent(getApplicationContext(),
                    TutorialService.class);
            newDatabase.putExtra("action", "create_and_init_database_data");
            startService(newDatabase);
            stopService(new Intent(getApplicationContext(), EasyTouchService.class));
        }else if(noNewDatebase && !updateFlag) {
            Thread t = new Thread(new DataUpgradeTask(this));
            t.start();
        }
        // First run only: default favourites are installed and settings reset, then the flag is
        // stored.
        boolean isNb = SettingsStore.getBoolean("first_login_in_panel", false);
        if (isNb == false) {
            FavouriteSettings.getInstance();
            FavouriteSettings.initDefaults();
            DeviceSettings.getInstance();
            DeviceSettings.resetSettings();
            SettingsStore.putBoolean("first_login_in_panel", true);
        }

        // Once: without root, replaceRootbox is applied to the favourites.
        boolean checked = SettingsStore.getBoolean("check_replace_rootbox",
                false);
        if (!checked) {
            if (!RootChecker.hasRootAccess()) {
                FavouriteSettings.getInstance();
                FavouriteSettings.replaceRootbox();
            }
            SettingsStore.putBoolean("check_replace_rootbox", true);
        }

        // The button is created before the overlay; customToast, panelController and buttonLayout
        // are set after both.
        showFloatButton();
        // 主面板
        initMainPanel();
        applyAnimationSetting();

        startWorkerThread();
        customToast = new CustomToast(getApplicationContext());
        panelController = new AccessibilityUtil(this, handler);
        buttonLayout = new FiveStarPrompt(getApplicationContext());

        // One receiver handles all these app and system actions.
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

        // Package add and remove need the package data scheme, so they use a second filter on the
        // same receiver.
        IntentFilter filterRefresh = new IntentFilter();
        filterRefresh.addAction(Intent.ACTION_PACKAGE_ADDED);
        filterRefresh.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filterRefresh.addDataScheme("package");
        registerReceiver(actionReceiver, filterRefresh);

        IntentFilter lightFilterAction = new IntentFilter();
        lightFilterAction.addAction("com.calbevex.easytouch.screen.lightchange");

        // 通过反射查找前台服务相关的方法，找不到时保持为空
        Class<? extends Service> mService = getClass();

        // Each lookup stays null when absent; getMethod finds only public methods, including
        // inherited ones.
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

        foregroundNotification = ForegroundNotifier.getInstance(getApplicationContext())
                .getNotification();
        // Posts the foreground notification under 10001 right away.
        updateForeground(10001, foregroundNotification);

        // 启动所有后台线程
        startBackgroundTask();

        Thread aet = new AssetExtractTask(this);
        aet.start();

        // When the app is an active device admin, UninstallActivity is disabled without killing
        // the app; failures are ignored.
        boolean isActive = ((DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE))
                .isAdminActive(new ComponentName(getPackageName(), LockScreenAdmin.class.getName()));

        // 锁屏管理器已激活时，屏蔽卸载组件
        if (isActive) {
            ComponentName uninstallComponent = new ComponentName(getApplicationContext(), UninstallActivity.class);
            PackageManager packageManager = getPackageManager();
            try {
                packageManager.setComponentEnabledSetting(uninstallComponent, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            } catch (Exception e) {
            }
        }

        // The favourite prompt shows once, 1000 ms after start, unless either store already
        // recorded it; only SettingsStore is updated.
        boolean haveShown = SettingsStore.getBoolean("AddETFavor", false);
        if (!haveShown) {
            boolean old = getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("AddETFavor", false);
            if (!old) {
                SettingsStore.putBoolean("AddETFavor", true);
                handler.postDelayed(new FavorPromptTask(this), 1000L);
            }
        }
        WatchdogManager.getInstance().start(getApplicationContext(), handler);
        // Restores the hidden-to-notification state at the lower priority.
        if (SettingsStore.getBoolean("hide_to_notification_bar", false))
            hideToNotificationBar(false);
        new WorkerThread(this).start();
        new BackgroundCheckThread(this).start();

        // Stores the current version code and name for later starts.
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

    /**
     * Unregisters both receivers, removes the overlay, button and bubble windows, releases
     * BatteryInfo and ThemeLoader and drops the shared binder.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (actionReceiver != null) {
            unregisterReceiver(actionReceiver);
        }

        if (windowManager != null) {
            try {
                // removeView throws when the view is null or not attached; the catch lets the rest
                // of the teardown run.
                windowManager.removeView(panelContainer);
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
        if (cachedBinder != null) {
            cachedBinder = null;
        }
    }

    /**
     * START_STICKY asks the system to recreate the service after it is killed, calling
     * onStartCommand with a null intent; the intent is not read here.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    /**
     * Enters main panel edit mode, rebuilding loader and adapter when the main custom items are
     * missing, then picks page 0 when both the second and favourite panels exist, or page 1 when
     * only the second does.
     */
    public final void openCustomPanelEditor() {
        ThemeLoader.getInstance();
        panelAdapter.customMode = true;
        ArrayList<PanelItem> items = panelItemsById.get(R.id.lay_main_custom);
        if (items == null) {
            startWorkerThread();
            panelAdapter = new MainPanelAdapter(this);
            panelAdapter.customMode = true;
            viewPager.setAdapter(panelAdapter);
            items = panelItemsById.get(R.id.lay_main_custom);
        }
        updateItemViews(items, true);
        if (panelAdapter.showSecondPanel && panelAdapter.showFavorPanel) {
            viewPager.setCurrentItem(0, false);
        } else if (panelAdapter.showSecondPanel) {
            viewPager.setCurrentItem(1, false);
        }
    }

    // Leaves the edit mode of the panel currently shown; returns true if one was left.
    public final boolean closeTopmostPanel() {
        // Checks the favourite, main custom and setting panels in that order; each must be the
        // active, shown panel in edit mode.
        if (activePanelId == R.id.lay_favor) {
            View v = rootView.findViewById(R.id.lay_favor);
            if (v != null && v.isShown() && isFavorVisible()) {
                refreshFavorPanel(false);
                return true;
            }
        }
        if (activePanelId == R.id.lay_main_custom) {
            View v = rootView.findViewById(R.id.lay_main_custom);
            if (v != null && v.isShown() && (hasShownDeleteButton() || (panelAdapter.customMode))) {
                viewPager.resetPage();
                updateCustomPanelMode(false);
                return true;
            }
        }
        if (activePanelId == R.id.lay_setting) {
            View v = rootView.findViewById(R.id.lay_setting);
            if (v != null && v.isShown() && (isSettingDeleteVisible() || isFullscreen)) {
                setSettingsMode(false);
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing when already editing, the mirror of exitCustomEditMode.
     */
    public final void enterCustomEditMode() {
        if (hasShownDeleteButton() || (panelAdapter.customMode)) {
            return;
        }
        updateCustomPanelMode(true);
    }

    public final void exitCustomEditMode() {
        if (!hasShownDeleteButton() && !(panelAdapter.customMode)) {
            return;
        }
        updateCustomPanelMode(false);
    }

    /**
     * True only while the main custom panel is active and in edit mode.
     */
    public final boolean isMainCustomEditing() {
        return activePanelId == R.id.lay_main_custom && (hasShownDeleteButton() || (panelAdapter.customMode));
    }

    /**
     * Requires a list for lay_setting in panelItemsById. Items whose type is 0 are
     * skipped; any other item counts when its delete button view is shown.
     */
    public final boolean isSettingDeleteVisible() {
        for (PanelItem item : panelItemsById.get(R.id.lay_setting)) {
            Object tag = item.view.getTag();
            if (tag instanceof SettingItem && ((SettingItem) tag).type != 0) {
                View itemView = item.view;
                int slot = getSettingIndex(item.viewId);
                // The delete button is found by resource name, so layouts must define
                // btn_set_delete_<slot> for every slot getSettingIndex can return.
                ImageView iv = (ImageView) itemView.findViewById(getResources().getIdentifier("btn_set_delete_" + slot, "id", getPackageName()));
                if (iv.isShown()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * All three holder callbacks have empty bodies.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /**
     * Main items: nothing in edit mode, edit mode for empty and most content types, running
     * services for acceleration, system settings for setting groups, shortcuts for quick settings.
     * Setting and favourite panels enter their own edit modes.
     */
    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.btn_main_panel_0:
            case R.id.btn_main_panel_1:
            case R.id.btn_main_panel_2:
            case R.id.btn_main_panel_3:
            case R.id.btn_main_panel_4:
            case R.id.btn_main_panel_5:
            case R.id.btn_main_panel_6:
            case R.id.btn_main_panel_7:
            case R.id.btn_main_panel_8:
            case R.id.btn_second_panel_0:
            case R.id.btn_second_panel_1:
            case R.id.btn_second_panel_2:
            case R.id.btn_second_panel_3:
            case R.id.btn_second_panel_4:
            case R.id.btn_second_panel_5:
            case R.id.btn_second_panel_6:
            case R.id.btn_second_panel_7:
            case R.id.btn_second_panel_8: {
                // While the main custom panel is shown in edit mode, long presses do nothing and
                // skip the blank-mode step.
                if (activePanelId == R.id.lay_main_custom) {
                    View v1 = rootView.findViewById(R.id.lay_main_custom);
                    if (v1 != null && v1.isShown() && (hasShownDeleteButton() || (panelAdapter.customMode))) {
                        break;
                    }
                }
                clickPending = true;
                ItemTag tag = (ItemTag) v.getTag();
                switch (tag.type) {
                    case 0: {
                        clickPending = false;
                        if (panelAdapter.showSecondPanel) {
                            enterCustomEditMode();
                            break;
                        }
                        viewPager.resetPage();
                        enterCustomEditMode();
                        break;
                    }
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 9:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                    case 100:
                    case 401:
                    case 402:
                    case 403:
                    case 404:
                    case 501:
                    case 502:
                    case 503:
                    case 504:
                    case 901:
                    case 902:
                    case 903:
                    case 904:
                    case 1101:
                    case 1102:
                    case 1103:
                    case 1104:
                        if (!hasShownDeleteButton() && !panelAdapter.customMode) {
                            if (panelAdapter.showSecondPanel) {
                                enterCustomEditMode();
                                break;
                            }
                            viewPager.resetPage();
                            enterCustomEditMode();
                        }
                        break;
                    case 8: {
                        Context context = getApplicationContext();
                        try {
                            Intent intent = new Intent();
                            intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.RunningServices"));
                            intent.setAction("android.intent.action.VIEW");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        PanelUtils.onShortcutLaunched(getApplicationContext());
                        hidePanel(true);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("type", "acceleratelong");
                        EventTracker.onEvent(getApplicationContext(), "mainpanel_click", map);
                        ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "acceleratelong");
                        break;
                    }
                    case 10: {
                        Intent intent = new Intent("android.settings.SETTINGS");
                        intent.addFlags(268435456);
                        startActivity(intent);
                        PanelUtils.onShortcutLaunched(getApplicationContext());
                        hidePanel(true);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("type", "settinglong");
                        EventTracker.onEvent(getApplicationContext(), "mainpanel_click", map);
                        ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "settinglong");
                        break;
                    }
                    case 1001:
                    case 1002:
                    case 1003:
                    case 1004:
                    case 1005:
                    case 1006:
                    case 1007:
                    case 1008:
                    case 1009:
                    case 1010:
                    case 1011: {
                        // Maps 1001..1011 to shortcut 1..11, e.g. 1004 gives 4, the Bluetooth
                        // settings page.
                        runSettingsShortcut(true, tag.type - 1001 + 1);
                        break;
                    }
                    default:
                        break;
                }
                // Blank-mode step as in onClick, but with BlankActivity.launch and
                // ShowBlankActivityRetryTask.
                if (BatteryInfo.getInstance().isBlankModeEnabled(getApplicationContext()) && clickPending) {
                    BlankActivity.launch(getApplicationContext(), false);
                    handler.postDelayed(new ShowBlankActivityRetryTask(this), 1000L);
                }
                break;
            }
            case R.id.lay_favor:
            case R.id.rl_btn_back_favor:
                if (!isFavorVisible()) {
                    refreshFavorPanel(true);
                }
                break;
            case R.id.lay_setting:
            case R.id.rl_btn_back_setting:
                if (!isSettingDeleteVisible() && !isFullscreen) {
                    setSettingsMode(true);
                }
                break;
            case R.id.rl_setting_1:
            case R.id.rl_setting_2:
            case R.id.rl_setting_3:
            case R.id.rl_setting_4:
            case R.id.rl_setting_5:
            case R.id.rl_setting_6:
            case R.id.rl_setting_7:
            case R.id.rl_setting_8: {
                int id = v.getId();
                // Setting slots in edit mode ignore long presses; otherwise the slot type picks
                // the shortcut, and in blank mode BlankActivity starts whatever clickPending says.
                if (activePanelId == R.id.lay_setting) {
                    View v1 = rootView.findViewById(R.id.lay_setting);
                    if (v1 != null && v1.isShown() && (isSettingDeleteVisible() || isFullscreen)) {
                        break;
                    }
                }
                // Setting slots pass isLongPress false, so their events go to setting_click.
                runSettingsShortcut(false, ((SettingItem) buttonsById.get(Integer.valueOf(id)).view.getTag()).type);
                if (BatteryInfo.getInstance().isBlankModeEnabled(getApplicationContext())) {
                    BlankActivity.launch(getApplicationContext(), false);
                    handler.postDelayed(new ShowBlankActivityTask(this), 1000L);
                }
                break;
            }
            default: {
                int id = v.getId();
                // Views not registered in buttonsById are ignored. Registered ones are treated as
                // favourite slots with a FavorItem tag.
                PanelItem pi = buttonsById.get(id);
                // An empty slot enters edit mode only when its icon is hidden; a filled slot only
                // when its delete button is hidden.
                if (pi != null) {
                    FavorItem appItem = (FavorItem) pi.view.getTag();
                    if (TextUtils.isEmpty(appItem.packageName)) {
                        if (!((ImageView) pi.view.findViewById(getResources()
                                .getIdentifier("iv_app_icon_" + appItem.index, "id", getPackageName()))).isShown()) {
                            refreshFavorPanel(true);
                        }
                        break;
                    }
                    if (!((ImageView) pi.view.findViewById(getResources()
                            .getIdentifier("btn_app_delete_" + appItem.index, "id", getPackageName()))).isShown()) {
                        refreshFavorPanel(true);
                    }
                }
                break;
            }
        }
        return true;
    }

    /**
     * Defaults to the ticker and higher priority used by action type 2.
     */
    final void hideToNotificationBar() {
        hideToNotificationBar(true);
    }

    /**
     * Drops the reference without cancelling the task.
     */
    final void clearActivePanel() {
        activePanel = null;
    }

    /**
     * Runs when the collapse of closePanelFromItem ends: the panel goes without a second animation.
     */
    final void dismissView(View view) {
        // view is not used; the panel closes at once, not animated.
        hidePanel(false);
    }

    /**
     * Closes with the collapse only when the overlay is visible.
     */
    public final void closeMainPanelIfOpen() {
        if (panelContainer != null && panelContainer.getVisibility() == View.VISIBLE) {
            hidePanel(true);
        }
    }

    /**
     * Always opens the main custom panel.
     */
    public final void openMainPanelIfClosed() {
        if (panelContainer == null || panelContainer.getVisibility() != View.VISIBLE) {
            showPanel(R.id.lay_main_custom);
        }
    }

    /**
     * Routes the item through onClick, including its blank-mode step.
     */
    public final void onPanelItemClick(LinearLayout itemLayout) {
        onClick(itemLayout);
    }

    public final boolean isLongPressActive() {
        return longPressActive;
    }

    public final void setLongPressActive(boolean active) {
        longPressActive = active;
    }

    public final void onLongPressFailed(View view) {
        longPressActive = false;
    }

    /**
     * Rebuilds the button and the panel views, so their texts follow the current locale.
     */
    final void resetViews() {
        refreshTheme();
    }

    /**
     * Same rebuild as resetViews.
     */
    final void refreshPanelAfterUpdate() {
        refreshTheme();
    }

    /**
     * Leaves both edit modes; both lists must exist in panelItemsById.
     */
    final void resetFavorAndSettingPanels() {
        refreshFavorPanel(false);
        setSettingsMode(false);
    }

    /**
     * Drops the reference without dismissing; openRecentTasks then builds a new one.
     */
    final void resetClassicPanel() {
        classicPanelView = null;
    }

    /**
     * Same for the popup used below Lollipop.
     */
    final void resetFloatPanel() {
        floatPanelPopup = null;
    }

    /**
     * Opens the alarm list; failures are printed.
     */
    private void openAlarmClock() {
        try {
            Intent intent = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Views the calendar's time path with no time appended.
     */
    private void openCalendar() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, CalendarContract.CONTENT_URI.buildUpon().appendPath("time").build());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * makeMainSelectorActivity lets the system pick any app in the calculator category; when none
     * exists the exception is printed.
     */
    private void openCalculator() {
        try {
            Intent intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALCULATOR);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
