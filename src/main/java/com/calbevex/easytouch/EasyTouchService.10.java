package com.calbevex.easytouch;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.calbevex.assistivetouch.pink.action.DeviceSettings;
import com.calbevex.assistivetouch.pink.action.SystemActions;
import com.calbevex.assistivetouch.pink.adapter.MainPanelAdapter;
import com.calbevex.assistivetouch.pink.app.AccessibilityUtil;
import com.calbevex.assistivetouch.pink.app.ThemeLoader;
import com.calbevex.assistivetouch.pink.bean.EasyTouchMessage;
import com.calbevex.assistivetouch.pink.bean.FavorAppItem;
import com.calbevex.assistivetouch.pink.bean.ItemTag;
import com.calbevex.assistivetouch.pink.bean.PanelItem;
import com.calbevex.assistivetouch.pink.bean.SettingItem;
import com.calbevex.assistivetouch.pink.messagenotification.setting.NotificationSettings;
import com.calbevex.assistivetouch.pink.messagenotification.ui.EasyTouchNotificationActivity;
import com.calbevex.assistivetouch.pink.messagenotification.ui.GuideNotificationSettingDialog;
import com.calbevex.assistivetouch.pink.ui.BlankActivity;
import com.calbevex.assistivetouch.pink.ui.CleanMasterAnimNewView;
import com.calbevex.assistivetouch.pink.ui.CleanMasterAnimOldView;
import com.calbevex.assistivetouch.pink.ui.FloatImageButton;
import com.calbevex.assistivetouch.pink.ui.LongPressPanelGuildDialog;
import com.calbevex.assistivetouch.pink.ui.ViewPager;
import com.calbevex.assistivetouch.pink.util.ConnectionChecker;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.easytouch.ui350.GuideMainPanelSelectActivity;
import com.calbevex.easytouch.ui350.MainSplashActivity;
import com.calbevex.easytouch.ui350.RootDetailActivity;
import com.calbevex.easytouch.ui350.ThemeShopActivity;
import com.calbevex.simpletools.common.c.SharedHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Hosts the floating button and its panels and handles every click on them. Part of the navigation
 * state lives in static fields, so it survives across instances in the same process.
 */
public class EasyTouchService extends Service implements SurfaceHolder.Callback, View.OnClickListener,
        View.OnLongClickListener {
    /**
     * Shared across the process. The notification item opens the message list only when this list
     * is non-empty.
     */
    public static List<EasyTouchMessage> messages = new ArrayList<EasyTouchMessage>();
    /**
     * Static, so shared by every instance. It holds the tag index of the main item that opened a
     * sub panel, or -1.
     */
    public static int cachedX = -1;

    private static SharedHelper cachedBinder = null;
    /**
     * Reset to -1 whenever navigation returns to the main custom panel.
     */
    public static int lastSettingIndex = -1;
    /**
     * Starts at -1. It becomes 1 when moving to or from the main custom panel, and 2 when
     * returning to the settings panel or opening the root panel from another sub panel.
     */
    public static int rootState = -1;
    /**
     * Each action string embeds the fully qualified class name, so moving or renaming this class
     * changes every action. Senders and receivers must use these constants rather than literal
     * strings.
     */
    public static final String ACTION_BUTTON_SHOW = "com.calbevex.assistivetouch.pink."
            + EasyTouchService.class.getName() + ".BUTTON_SHOW";

    public static final String ACTION_APP_LAUNCHER_CHANGED = "com.calbevex.assistivetouch.pink."
            + EasyTouchService.class.getName() + ".APP_LAUNCHER_CHANGED";

    public static final String ACTION_UPDATE_FOREGROUND_NOTIFICATION = "com.calbevex.assistivetouch.pink."
            + EasyTouchService.class.getName() + ".ACTION_UPDATE_FOREGROUND_NOTIFICATION";

    public static final String ACTION_FOREGROUND_NOTIFICATION_CHANGED = "com.calbevex.assistivetouch.pink."
            + EasyTouchService.class.getName() + ".ACTION_FOREGROUND_NOTIFICATION_CHANGED";

    public static final String actionAddIcon = "com.calbevex.assistivetouch.pink."
            + EasyTouchService.class.getName() + ".ACTION_ADD_ICON";
    public static final String actionShowFloatButton = "com.calbevex.assistivetouch.pink."
            + EasyTouchService.class.getName() + ".SHOW_FLOATBUTTON";

    public static final String ACTION_EDIT_MAIN_PANEL_ITEM = "com.calbevex.assistivetouch.pink."
            + EasyTouchService.class.getName() + ".ACTION_EDIT_MAIN_PANEL_ITEM";

    /**
     * This action adds an extra "." segment, so the prefix is followed by two dots. A string
     * rebuilt from the neighbours' pattern won't match it.
     */
    public static final String actionOpenPanelHideButton = "com.calbevex.assistivetouch.pink."
            + "."
            + EasyTouchService.class.getName()
            + ".OPEN_PANEL_HIDE_BUTTON";
    public static final String actionHideFloatButtonApp = "com.calbevex.assistivetouch.pink."
            + EasyTouchService.class.getName() + ".HIDE_FLOATBUTTON_APP";

    public static final String actionRestart = "com.calbevex.assistivetouch.pink."
            + EasyTouchService.class.getName() + ".ACTION_RESTART";

    public static final String actionButtonLocation = "com.calbevex.assistivetouch.pink."
            + EasyTouchService.class.getName() + ".ACTION_BUTTON_LOCATION";
    public static final String actionUpdateWindowFlagIsListenBack = "com.calbevex.assistivetouch.pink."
            + EasyTouchService.class.getName() + ".action_update_window_flag_is_listenback";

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
    public int currentPanelId;
    LongPressPanelGuildDialog longPressGuideDialog;
    ThemeLoader iconHelper;
    FloatImageButton floatButton;
    AccessibilityUtil panelController;
    public int currentIndex;
    private int groupIndex = 0;
    /**
     * Maps a panel layout id to the items shown on it. hasShownDeleteButton reads the main custom
     * panel's list.
     */
    public HashMap<Integer, ArrayList<PanelItem>> panelItemsById = new HashMap<Integer, ArrayList<PanelItem>>();
    /**
     * Maps a clicked view id to its registered PanelItem. Several cases swap the clicked view for
     * the registered one, so every id they handle needs an entry.
     */
    public HashMap<Integer, PanelItem> buttonsById = new HashMap<Integer, PanelItem>();

    private boolean clickPending;
    ActivePanel activePanel;
    public boolean isFullscreen;
    public Handler handler;
    boolean accelerateRunning;

    public final void sendShowFloatButton() {
        Intent intent = new Intent();
        intent.setAction(actionShowFloatButton);
        intent.putExtra("force_show", 1);
        sendBroadcast(intent);
    }

    /**
     * Looks at the top task only. On newer platform releases the list covers only the caller's own
     * tasks and can be empty. Any failure, an empty list included, is printed and reported as
     * false.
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
     * True once any non-empty item on the main custom panel shows its delete icon, which the click
     * handler treats as edit mode. isShown also requires every ancestor to be visible. With no
     * list for that panel the result is false.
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

    @Override
    public void onClick(View v) {
        // Set before dispatch. Any id no branch clears counts as leaving the panel for the
        // BlankActivity step at the end, and that includes everything routed to handleExtraClick.
        clickPending = true;
        switch (v.getId()) {


            // Falls through, so the close button is handled exactly like the show-root buttons.
            case R.id.bt_main_panel_close:


            case R.id.lay_show_root:
            case R.id.btn_show_root_back: {
                // From the main custom panel it switches back there, with no current panel (0) it
                // closes, and from any other panel it opens the root panel with state 2.
                if (currentPanelId == R.id.lay_main_custom) {
                    rootState = 1;
                    lastSettingIndex = -1;
                    switchPanel(R.id.lay_show_root, R.id.lay_main_custom, true);
                } else if (currentPanelId == 0) {
                    closePanel(true);
                } else {
                    rootState = 2;
                    switchPanel(R.id.lay_show_root, R.id.lay_root, true);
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

                // Main and second panel items start from false. Each case that leaves the panel
                // sets it back to true itself, so a new case must decide this on its own.
                clickPending = false;
                ItemTag tag = (ItemTag) v.getTag();
                int type = tag.type;
                // While any delete icon shows or the adapter is editing, a tap only opens the
                // selector for an empty slot (type 0). A filled slot does nothing and the panel
                // stays open.
                if (hasShownDeleteButton() || panelAdapter.editing) {

                    if (type == 0) {
                        GuideMainPanelSelectActivity.start(this, 1, tag, viewPager.b());
                        closePanel(true);
                        clickPending = true;
                    }


                    break;

                } else {
                    switch (type) {


                        case 100: {

                            closePanel(true);
                            // The panel is closed first and the launch is posted 300 ms later on
                            // handler. clickPending stays false, so BlankActivity never follows an
                            // app launch.
                            handler.postDelayed(new LaunchPackageRunnable(this, tag), 300);


                        }

                        break;
                        case 10: {
                            // Only this case and type 1 set groupIndex. The settings panel's
                            // select and delete actions save under it, so it must be set before
                            // that panel opens.
                            groupIndex = tag.index;
                            rootState = 1;
                            cachedX = tag == null ? -1 : tag.index;
                            lastSettingIndex = -1;
                            switchPanel(R.id.lay_main_custom, R.id.lay_setting, false);

                            HashMap<String, String> event = new HashMap<String, String>();
                            event.put("type", "settingclick");
                            com.e.a.b_2.a(getApplicationContext(), "mainpanel_click", event);
                            com.f.a.a_2.a(getApplicationContext(), "mainpanel_click", "settingclick");
                        }
                        break;
                        case 1: {
                            groupIndex = tag.index;
                            rootState = 1;
                            cachedX = tag == null ? -1 : tag.index;
                            lastSettingIndex = -1;
                            switchPanel(R.id.lay_main_custom, R.id.lay_favor, false);

                            HashMap<String, String> event = new HashMap<String, String>();
                            event.put("type", "common");
                            com.e.a.b_2.a(getApplicationContext(), "mainpanel_click", event);
                            com.f.a.a_2.a(getApplicationContext(), "mainpanel_click", "common");

                        }
                        break;
                        case 2: {

                            SystemActions.getInstance().lockScreen(this);

                            HashMap<String, String> event = new HashMap<String, String>();
                            event.put("type", "lockscreen");
                            com.e.a.b_2.a(getApplicationContext(), "mainpanel_click", event);
                            com.f.a.a_2.a(getApplicationContext(), "mainpanel_click", "lockscreen");

                            closePanel(true);
                            clickPending = true;
                        }
                        break;
                        case 3: {
                            clickPending = true;
                            int count = NotificationSettings.getServiceState(getApplicationContext());
                            boolean enabled = NotificationSettings.isListenerEnabled(getApplicationContext());
                            // The guide dialog shows only when the service state is known (not -1)
                            // and the listener is off. Otherwise pending messages open the message
                            // list and HideFloatViewRunnable runs after twice the panel delay,
                            // e.g. 600 ms for a 300 ms delay. With no messages the status bar
                            // expands instead.
                            if (count != -1 && !enabled) {
                                GuideNotificationSettingDialog.show(getApplicationContext());
                                closePanel(true);
                            } else {
                                if (messages != null && messages.size() > 0) {
                                    closePanel(true);
                                    EasyTouchNotificationActivity.start(getApplicationContext());

                                    handler.postDelayed(new HideFloatViewRunnable(this), settings.getPanelDelay() * 2);
                                } else {
                                    expandStatusBar(this);
                                    closePanel(true);
                                    HashMap<String, String> event = new HashMap<String, String>();
                                    event.put("type", "notification");
                                    com.e.a.b_2.a(getApplicationContext(), "mainpanel_click", event);
                                    com.f.a.a_2.a(getApplicationContext(), "mainpanel_click", "notification");
                                }
                            }



                            // Logged on every path above, after any branch-specific event.
                            HashMap<String, String> event = new HashMap<String, String>();
                            event.put("type", "list");
                            com.e.a.b_2.a(getApplicationContext(), "notice", event);
                            com.f.a.a_2.a(getApplicationContext(), "notice", "list");


                        }
                        break;

                        case 5: {

                            rootState = 1;
                            cachedX = tag == null ? -1 : tag.index;
                            lastSettingIndex = -1;
                            switchPanel(R.id.lay_main_custom, R.id.lay_camera_group, false);

                            HashMap<String, String> event = new HashMap<String, String>();
                            event.put("type", "camera");
                            com.e.a.b_2.a(getApplicationContext(), "mainpanel_click", event);
                            com.f.a.a_2.a(getApplicationContext(), "mainpanel_click", "camera");
                        }
                        break;
                        case 7: {
                            HashMap<String, String> event = new HashMap<String, String>();
                            event.put("type", "homeclick");
                            com.e.a.b_2.a(getApplicationContext(), "mainpanel_click", event);
                            com.f.a.a_2.a(getApplicationContext(), "mainpanel_click", "homeclick");

                            goHome();
                        }
                        break;
                        case 11: {
                            rootState = 1;
                            cachedX = tag == null ? -1 : tag.index;
                            lastSettingIndex = -1;
                            switchPanel(R.id.lay_main_custom, R.id.lay_root, false);

                            HashMap<String, String> event = new HashMap<String, String>();
                            event.put("type", "root");
                            com.e.a.b_2.a(getApplicationContext(), "mainpanel_click", event);
                            com.f.a.a_2.a(getApplicationContext(), "mainpanel_click", "root");
                        }
                        break;
                        case 12: {
                            showRecentApps(v);

                            HashMap<String, String> event = new HashMap<String, String>();
                            event.put("type", "recentlyapp");
                            com.e.a.b_2.a(getApplicationContext(), "mainpanel_click", event);
                            com.f.a.a_2.a(getApplicationContext(), "mainpanel_click", "recentlyapp");
                        }
                        break;
                        case 6: {
                            HashMap<String, String> event = new HashMap<String, String>();
                            event.put("type", "back");
                            com.e.a.b_2.a(getApplicationContext(), "mainpanel_click", event);
                            com.f.a.a_2.a(getApplicationContext(), "mainpanel_click", "back");
                            panelController.performBack(true, true, tag != null ? tag.index : -1);
                        }
                        break;

                        case 8:
                            // Prevents a second animation and cleanup thread from starting while
                            // the flag is set. A tap in that time does nothing.
                            if (!accelerateRunning) {
                                accelerateRunning = true;
                                // Older themes from another package use the old clean animation
                                if ((iconHelper.getThemeVersion(iconHelper.getThemePackage(getApplicationContext())) > 11) || getPackageName().equals(iconHelper.getThemePackage(this))) {
                                    // The two animation views take different callbacks, so
                                    // changing which view plays also means changing its callback.
                                    animNewView.play(v, true, new ServiceActionCallback(this));
                                } else {
                                    animOldView.play(v, true, new ServiceHideCallback(this));
                                }
                                // Cleanup runs on its own thread alongside the animation, not
                                // after it finishes.
                                new StorageCleanupThread(this).start();

                                clickPending = true;

                                HashMap<String, String> event = new HashMap<String, String>();
                                event.put("type", "accelerate");
                                com.e.a.b_2.a(getApplicationContext(), "mainpanel_click", event);
                                com.f.a.a_2.a(getApplicationContext(), "mainpanel_click", "accelerate");


                            }
                            break;
                        case 4: {

                            rootState = 1;
                            cachedX = tag == null ? -1 : tag.index;
                            lastSettingIndex = -1;
                            switchPanel(R.id.lay_main_custom, R.id.lay_telephone, false);

                            HashMap<String, String> event = new HashMap<String, String>();
                            event.put("type", "phone");
                            com.e.a.b_2.a(getApplicationContext(), "mainpanel_click", event);
                            com.f.a.a_2.a(getApplicationContext(), "mainpanel_click", "phone");
                        }
                        break;
                        case 16: {
                            Intent launchIntent = new Intent();
                            launchIntent.setComponent(new ComponentName(getPackageName(), ThemeShopActivity.class.getName()));
                            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(launchIntent);

                            // The update check runs only when a network is available. The shop
                            // opens either way.
                            if (ConnectionChecker.isNetworkAvailable(getApplicationContext())) {
                                ThemeLoader.getInstance().checkThemeUpdate(getApplicationContext(), false);
                            }

                            closePanel(true);


                            HashMap<String, String> event = new HashMap<String, String>();
                            event.put("type", "theme");
                            com.e.a.b_2.a(getApplicationContext(), "mainpanel_click", event);
                            com.f.a.a_2.a(getApplicationContext(), "mainpanel_click", "theme");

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
                            closePanel(true);

                            HashMap<String, String> event = new HashMap<String, String>();
                            event.put("type", "mainmenu");
                            com.e.a.b_2.a(getApplicationContext(), "mainpanel_click", event);
                            com.f.a.a_2.a(getApplicationContext(), "mainpanel_click", "mainmenu");

                            clickPending = true;
                        }
                        break;
                        case 14: {


                            HashMap<String, String> event = new HashMap<String, String>();
                            event.put("type", "batteryclick");
                            com.e.a.b_2.a(getApplicationContext(), "mainpanel_click", event);
                            com.f.a.a_2.a(getApplicationContext(), "mainpanel_click", "batteryclick");
                            Context applicationContext = getApplicationContext();
                            // Not every device resolves this intent. The failure is printed and
                            // the panel still closes.
                            try {
                                Intent intent = new Intent("android.intent.action.POWER_USAGE_SUMMARY");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                applicationContext.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            closePanel(true);

                            clickPending = true;
                        }
                        break;

                        case 13: {

                            SystemActions.getInstance().openAllApps(getApplicationContext());
                            HashMap<String, String> event = new HashMap<String, String>();
                            event.put("type", "apps");
                            com.e.a.b_2.a(getApplicationContext(), "mainpanel_click", event);
                            com.f.a.a_2.a(getApplicationContext(), "mainpanel_click", "apps");

                            // Unlike the other launch cases, this one closes the panel with false.
                            closePanel(false);
                            clickPending = true;
                        }
                        break;

                        case 9: {

                            rootState = 1;
                            cachedX = tag == null ? -1 : tag.index;
                            lastSettingIndex = -1;
                            switchPanel(R.id.lay_main_custom, R.id.lay_toolbox, false);

                            HashMap<String, String> event = new HashMap<String, String>();
                            event.put("type", "toolbox");
                            com.e.a.b_2.a(getApplicationContext(), "mainpanel_click", event);
                            com.f.a.a_2.a(getApplicationContext(), "mainpanel_click", "toolbox");
                        }
                        break;

                        case 402: {
                            openDialer();
                            closePanel(true);


                            HashMap<String, String> event = new HashMap<String, String>();
                            event.put("type", "dial");
                            com.e.a.b_2.a(getApplicationContext(), "mainpanel_click", event);
                            com.f.a.a_2.a(getApplicationContext(), "mainpanel_click", "dial");

                            clickPending = true;
                        }
                        break;
                        case 403: {
                            openMessages();
                            closePanel(true);


                            HashMap<String, String> event = new HashMap<String, String>();
                            event.put("type", "sms");
                            com.e.a.b_2.a(getApplicationContext(), "mainpanel_click", event);
                            com.f.a.a_2.a(getApplicationContext(), "mainpanel_click", "sms");

                            clickPending = true;
                        }
                        break;
                        case 404: {
                            openCallLog();
                            closePanel(true);


                            HashMap<String, String> event = new HashMap<String, String>();
                            event.put("type", "callrecords");
                            com.e.a.b_2.a(getApplicationContext(), "mainpanel_click", event);
                            com.f.a.a_2.a(getApplicationContext(), "mainpanel_click", "callrecords");

                            clickPending = true;
                        }
                        break;
                        case 401: {
                            openContacts();
                            closePanel(true);


                            HashMap<String, String> event = new HashMap<String, String>();
                            event.put("type", "contacts");
                            com.e.a.b_2.a(getApplicationContext(), "mainpanel_click", event);
                            com.f.a.a_2.a(getApplicationContext(), "mainpanel_click", "contacts");

                            clickPending = true;
                        }
                        break;
                        case 503: {
                            openFrontCamera();
                            closePanel(true);

                            HashMap<String, String> event = new HashMap<String, String>();
                            event.put("type", "selfshot");
                            com.e.a.b_2.a(getApplicationContext(), "mainpanel_click", event);
                            com.f.a.a_2.a(getApplicationContext(), "mainpanel_click", "selfshot");

                            clickPending = true;
                        }
                        break;
                        case 502: {
                            openVideoCamera();
                            closePanel(true);


                            HashMap<String, String> event = new HashMap<String, String>();
                            event.put("type", "video");
                            com.e.a.b_2.a(getApplicationContext(), "mainpanel_click", event);
                            com.f.a.a_2.a(getApplicationContext(), "mainpanel_click", "video");

                            clickPending = true;
                        }
                        break;
                        case 504: {
                            openStillCamera();
                            closePanel(true);


                            HashMap<String, String> event = new HashMap<String, String>();
                            event.put("type", "photo");
                            com.e.a.b_2.a(getApplicationContext(), "mainpanel_click", event);
                            com.f.a.a_2.a(getApplicationContext(), "mainpanel_click", "photo");

                            clickPending = true;
                        }
                        break;
                        case 501: {
                            openGallery();
                            closePanel(true);


                            HashMap<String, String> event = new HashMap<String, String>();
                            event.put("type", "gallery");
                            com.e.a.b_2.a(getApplicationContext(), "mainpanel_click", event);
                            com.f.a.a_2.a(getApplicationContext(), "mainpanel_click", "gallery");

                            clickPending = true;
                        }
                        break;
                        case 1101: {


                            performRootPower(true, tag != null ? tag.index : -1);


                            HashMap<String, String> event = new HashMap<String, String>();
                            event.put("type", "rootpower");
                            com.e.a.b_2.a(getApplicationContext(), "mainpanel_click", event);
                            com.f.a.a_2.a(getApplicationContext(), "mainpanel_click", "rootpower");
                        }
                        break;
                        case 1102: {


                            performRootBack(true, tag != null ? tag.index : -1);


                            HashMap<String, String> event = new HashMap<String, String>();
                            event.put("type", "rootback");
                            com.e.a.b_2.a(getApplicationContext(), "mainpanel_click", event);
                            com.f.a.a_2.a(getApplicationContext(), "mainpanel_click", "rootback");
                        }
                        break;


                        case 1103: {
                            performRootMenu(true, true, tag != null ? tag.index : -1);

                            HashMap<String, String> event = new HashMap<String, String>();
                            event.put("type", "menu");
                            com.e.a.b_2.a(getApplicationContext(), "mainpanel_click", event);
                            com.f.a.a_2.a(getApplicationContext(), "mainpanel_click", "menu");
                        }
                        break;

                        case 1104: {
                            // A screenshot failure is printed, so the click is still logged.
                            try {
                                performRootScreenshot(true, true, tag != null ? tag.index : -1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            HashMap<String, String> event = new HashMap<String, String>();
                            event.put("type", "rootscreenshots");
                            com.e.a.b_2.a(getApplicationContext(), "mainpanel_click", event);
                            com.f.a.a_2.a(getApplicationContext(), "mainpanel_click", "rootscreenshots");
                        }
                        break;


                        case 902: {


                            // The registered view for this id receives the flashlight toggle, not
                            // the clicked view. A missing entry throws here.
                            v = buttonsById.get(v.getId()).view;
                            toggleFlashlight(v);


                            HashMap<String, String> event = new HashMap<String, String>();
                            event.put("type", "flashlight");
                            com.e.a.b_2.a(getApplicationContext(), "mainpanel_click", event);
                            com.f.a.a_2.a(getApplicationContext(), "mainpanel_click", "flashlight");
                        }
                        break;
                        case 901: {
                            // The alarm, calendar and calculator items leave the panel open and
                            // only set clickPending.
                            openAlarmClock();


                            HashMap<String, String> event = new HashMap<String, String>();
                            event.put("type", "alarm");
                            com.e.a.b_2.a(getApplicationContext(), "mainpanel_click", event);
                            com.f.a.a_2.a(getApplicationContext(), "mainpanel_click", "alarm");

                            clickPending = true;
                        }
                        break;
                        case 903: {

                            openCalendar();

                            HashMap<String, String> event = new HashMap<String, String>();
                            event.put("type", "calendar");
                            com.e.a.b_2.a(getApplicationContext(), "mainpanel_click", event);
                            com.f.a.a_2.a(getApplicationContext(), "mainpanel_click", "calendar");
                            clickPending = true;
                        }
                        break;

                        case 904: {
                            openCalculator();


                            HashMap<String, String> event = new HashMap<String, String>();
                            event.put("type", "calculator");
                            com.e.a.b_2.a(getApplicationContext(), "mainpanel_click", event);
                            com.f.a.a_2.a(getApplicationContext(), "mainpanel_click", "calculator");

                            clickPending = true;
                        }
                        break;


                        case 1001: {
                            rootState = 1;
                            cachedX = tag == null ? -1 : tag.index;
                            lastSettingIndex = -1;
                            switchPanel(R.id.lay_main_custom, R.id.lay_screen_lightness, false);
                            HashMap<String, String> event = new HashMap<String, String>();
                            event.put("type", "displayclick");
                            com.e.a.b_2.a(getApplicationContext(), "mainpanel_click", event);
                            com.f.a.a_2.a(getApplicationContext(), "mainpanel_click", "displayclick");
                        }
                        break;
                        case 1002: {
                            rootState = 1;
                            cachedX = tag == null ? -1 : tag.index;
                            lastSettingIndex = -1;
                            switchPanel(R.id.lay_main_custom, R.id.lay_volumn, false);
                            HashMap<String, String> event = new HashMap<String, String>();
                            event.put("type", "volumeclick");
                            com.e.a.b_2.a(getApplicationContext(), "mainpanel_click", event);
                            com.f.a.a_2.a(getApplicationContext(), "mainpanel_click", "volumeclick");
                        }
                        break;

                        case 1008: {
                            TextView labelView = (TextView) v.findViewById(R.id.label);
                            ImageView iconView = (ImageView) v.findViewById(R.id.icon);

                            int mode = settings.getRingerMode(getApplicationContext());


                            // Here Motorola devices only toggle between vibrate and normal
                            if ("motorola".equalsIgnoreCase(Build.BRAND) && isLollipop()) {

                                // From silent neither case matches, so the mode, icon and label
                                // stay unchanged on these devices.
                                switch (mode) {
                                    case AudioManager.RINGER_MODE_VIBRATE:

                                        settings.setRingerMode(getApplicationContext(), AudioManager.RINGER_MODE_NORMAL);
                                        iconHelper.loadThemeImage(iconView, getApplicationContext(), "drawable", "selector_ic_ringer_normal", 1);
                                        labelView.setText(R.string.normal);
                                        // Declared here and reassigned in the next case, because
                                        // both cases share the inner switch block's scope.
                                        HashMap<String, String> event = new HashMap<String, String>();
                                        event.put("type", "ringmoderinging");
                                        com.e.a.b_2.a(getApplicationContext(), "mainpanel_click", event);
                                        com.f.a.a_2.a(getApplicationContext(), "mainpanel_click", "ringmoderinging");

                                        break;
                                    case AudioManager.RINGER_MODE_NORMAL:

                                        settings.setRingerMode(getApplicationContext(), AudioManager.RINGER_MODE_VIBRATE);
                                        iconHelper.loadThemeImage(iconView, getApplicationContext(), "drawable", "selector_ic_ringer_vibration", 1);
                                        labelView.setText(R.string.vibration);


                                        event = new HashMap<String, String>();
                                        event.put("type", "ringmodevibration");
                                        com.e.a.b_2.a(getApplicationContext(), "mainpanel_click", event);
                                        com.f.a.a_2.a(getApplicationContext(), "mainpanel_click", "ringmodevibration");

                                        break;
                                }
                                // Leaves the type switch, so the three-state cycle below never
                                // runs for these devices.
                                break;
                            }

                            // Everywhere else the cycle is silent to normal to vibrate to silent.
                            // Each step updates the ringer mode, the themed icon and the label
                            // together so they stay in step. Any other mode value changes nothing.
                            switch (mode) {
                                case AudioManager.RINGER_MODE_SILENT:

                                    settings.setRingerMode(getApplicationContext(), AudioManager.RINGER_MODE_NORMAL);
                                    iconHelper.loadThemeImage(iconView, getApplicationContext(), "drawable", "selector_ic_ringer_normal", 1);
                                    labelView.setText(R.string.normal);


                                    // event is declared under the first case label and reassigned
                                    // by the later ones. A Java switch block is one scope, so
                                    // moving or removing this case breaks the others.
                                    HashMap<String, String> event = new HashMap<String, String>();
                                    event.put("type", "ringmoderinging");
                                    com.e.a.b_2.a(getApplicationContext(), "mainpanel_click", event);
                                    com.f.a.a_2.a(getApplicationContext(), "mainpanel_click", "ringmoderinging");

                                    break;
                                case AudioManager.RINGER_MODE_NORMAL:

                                    settings.setRingerMode(getApplicationContext(), AudioManager.RINGER_MODE_VIBRATE);
                                    iconHelper.loadThemeImage(iconView, getApplicationContext(), "drawable", "selector_ic_ringer_vibration", 1);
                                    labelView.setText(R.string.vibration);


                                    event = new HashMap<String, String>();
                                    event.put("type", "ringmodevibration");
                                    com.e.a.b_2.a(getApplicationContext(), "mainpanel_click", event);
                                    com.f.a.a_2.a(getApplicationContext(), "mainpanel_click", "ringmodevibration");

                                    break;
                                case AudioManager.RINGER_MODE_VIBRATE:

                                    settings.setRingerMode(getApplicationContext(), AudioManager.RINGER_MODE_SILENT);
                                    iconHelper.loadThemeImage(iconView, getApplicationContext(), "drawable", "selector_ic_ringer_silent", 1);
                                    labelView.setText(R.string.silent);


                                    event = new HashMap<String, String>();
                                    event.put("type", "ringmodesilent");
                                    com.e.a.b_2.a(getApplicationContext(), "mainpanel_click", event);
                                    com.f.a.a_2.a(getApplicationContext(), "mainpanel_click", "ringmodesilent");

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
                            // Maps the item type onto the number toggleSwitch takes: type - 1001 +
                            // 1, so 1003 passes 3 and 1011 passes 11. Type 1008 is not in this
                            // group because the ringer case above handles it.
                            type = type - 1001;
                            toggleSwitch(true, v, type + 1, tag != null ? tag.index : -1);

                        }


                        break;
                    }

                    break;
                }


            }


            case R.id.btn_second_panel_8:
                if (hasShownDeleteButton() || panelAdapter.editing) {
                    // In edit mode the eighth button only leaves edit mode. It never runs an item
                    // action.
                    viewPager.b();
                    setPanelEditMode(false);
                } else {
                    viewPager.a(0, true);
                }
                clickPending = false;
                break;
            case R.id.btn_main_panel_8:
                if (hasShownDeleteButton() || panelAdapter.editing) {
                    viewPager.b();
                    setPanelEditMode(false);
                } else {
                    viewPager.a(1, true);
                }

                clickPending = false;

                break;
            case R.id.rl_btn_back_setting:
            case R.id.lay_setting: {
                // Edit mode or fullscreen is left first, and a second tap then returns to the main
                // panel.
                if (isSettingDeleteVisible() || isFullscreen) {
                    setSettingsMode(false);
                } else {
                    rootState = 1;
                    lastSettingIndex = -1;
                    switchPanel(R.id.lay_setting, R.id.lay_main_custom, true);
                }

                clickPending = false;
            }
            break;
            case R.id.rl_btn_back_telephone:
            case R.id.lay_telephone: {
                rootState = 1;
                lastSettingIndex = -1;
                switchPanel(R.id.lay_telephone, R.id.lay_main_custom, true);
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
                        com.e.a.b_2.a(getApplicationContext(), "phone_click", event);
                        com.f.a.a_2.a(getApplicationContext(), "phone_click", "dial");
                    }
                    break;
                    case R.id.btn_telephone_sms: {
                        openMessages();

                        HashMap<String, String> event = new HashMap<String, String>();
                        event.put("type", "sms");
                        com.e.a.b_2.a(getApplicationContext(), "phone_click", event);
                        com.f.a.a_2.a(getApplicationContext(), "phone_click", "sms");
                    }
                    break;
                    case R.id.btn_telephone_calls: {
                        openCallLog();

                        HashMap<String, String> event = new HashMap<String, String>();
                        event.put("type", "callrecords");
                        com.e.a.b_2.a(getApplicationContext(), "phone_click", event);
                        com.f.a.a_2.a(getApplicationContext(), "phone_click", "callrecords");
                    }
                    break;
                    case R.id.btn_telephone_contacts: {
                        openContacts();

                        HashMap<String, String> event = new HashMap<String, String>();
                        event.put("type", "contacts");
                        com.e.a.b_2.a(getApplicationContext(), "phone_click", event);
                        com.f.a.a_2.a(getApplicationContext(), "phone_click", "contacts");
                    }
                    break;
                }
                // Every telephone action closes the panel, and clickPending stays true for the
                // final step.
                closePanel(true);
            }
            break;
            case R.id.rl_btn_back_toolbox:
            case R.id.lay_toolbox: {
                rootState = 1;
                lastSettingIndex = -1;
                switchPanel(R.id.lay_toolbox, R.id.lay_main_custom, true);
                clickPending = false;
            }
            break;
            case R.id.btn_toolbox_calculator:
            case R.id.btn_toolbox_flashlight:
            case R.id.btn_toolbox_calendar:
            case R.id.btn_toolbox_alarmclock: {
                int id = v.getId();
                // Every toolbox id needs a buttonsById entry, because the lookup runs before the
                // switch even for buttons that never use the view.
                View itemView = buttonsById.get(id).view;
                switch (id) {

                    case R.id.btn_toolbox_calculator: {
                        openCalculator();

                        HashMap<String, String> event = new HashMap<String, String>();
                        event.put("type", "calculator");
                        com.e.a.b_2.a(getApplicationContext(), "toolbox_click", event);
                        com.f.a.a_2.a(getApplicationContext(), "toolbox_click", "calculator");
                    }
                    break;
                    case R.id.btn_toolbox_flashlight: {
                        toggleFlashlight(itemView);

                        HashMap<String, String> event = new HashMap<String, String>();
                        event.put("type", "flashlight");
                        com.e.a.b_2.a(getApplicationContext(), "toolbox_click", event);
                        com.f.a.a_2.a(getApplicationContext(), "toolbox_click", "flashlight");
                    }
                    break;
                    case R.id.btn_toolbox_calendar: {
                        openCalendar();

                        HashMap<String, String> event = new HashMap<String, String>();
                        event.put("type", "calendar");
                        com.e.a.b_2.a(getApplicationContext(), "toolbox_click", event);
                        com.f.a.a_2.a(getApplicationContext(), "toolbox_click", "calendar");
                    }
                    break;
                    case R.id.btn_toolbox_alarmclock: {
                        openAlarmClock();

                        HashMap<String, String> event = new HashMap<String, String>();
                        event.put("type", "alarm");
                        com.e.a.b_2.a(getApplicationContext(), "toolbox_click", event);
                        com.f.a.a_2.a(getApplicationContext(), "toolbox_click", "alarm");
                    }
                    break;
                }
            }
            break;
            case R.id.btn_back_volumn_layout:
            case R.id.btn_back_volumn:
            case R.id.lay_volumn: {

                // The return target follows the panel that opened this one. From any other panel
                // the tap changes nothing.
                if (currentPanelId == R.id.lay_setting) {
                    rootState = 2;
                    switchPanel(R.id.lay_volumn, R.id.lay_setting, true);
                } else if (currentPanelId == R.id.lay_main_custom) {
                    rootState = 1;
                    lastSettingIndex = -1;
                    switchPanel(R.id.lay_volumn, R.id.lay_main_custom, true);
                }


                clickPending = false;
            }
            break;

            case R.id.btn_back_screen_lightness_layout:
            case R.id.btn_back_screen_lightness: {
                if (currentPanelId == R.id.lay_setting) {
                    rootState = 2;
                    switchPanel(R.id.lay_screen_lightness, R.id.lay_setting, true);
                } else if (currentPanelId == R.id.lay_main_custom) {
                    rootState = 1;
                    lastSettingIndex = -1;
                    switchPanel(R.id.lay_screen_lightness, R.id.lay_main_custom, true);
                }


                clickPending = false;
            }
            break;
            case R.id.rl_btn_back_favor:
            case R.id.lay_favor: {


                // If the favourites are in edit mode, the first tap only leaves edit mode.
                if (isFavorVisible()) {
                    setFavorEditMode(false);
                } else {
                    rootState = 1;
                    lastSettingIndex = -1;
                    switchPanel(R.id.lay_favor, R.id.lay_main_custom, true);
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
                // A failure while resetting is printed and swallowed, so this click never throws.
                // Steps done before the failure stay applied.
                try {
                    clickPending = false;
                    // The delete icon sits two levels below the item layout whose id keys
                    // buttonsById. With any other nesting the lookup finds nothing and the slot is
                    // left as it was.
                    LinearLayout layout = (LinearLayout) v.getParent().getParent();
                    if (layout != null) {
                        int layoutId = layout.getId();
                        PanelItem button = buttonsById.get(layoutId);
                        if (button != null) {
                            FavorAppItem item = (FavorAppItem) button.view.getTag();
                            DeviceSettings.saveFavorApp(getApplicationContext(), item.page, item.group, item.position, "", "");
                            // Views are looked up by resource name with the item's position as
                            // suffix. Position 3 resolves iv_app_icon_3, btn_app_delete_3 and
                            // tv_app_name_3. getIdentifier returns 0 for a name that doesn't
                            // exist.
                            ImageView appIcon = (ImageView) button.view.findViewById(getResources().getIdentifier("iv_app_icon_" + item.position, "id", getPackageName()));
                            ImageView ivDelete = (ImageView) button.view.findViewById(getResources().getIdentifier("btn_app_delete_" + item.position, "id", getPackageName()));
                            ((TextView) button.view.findViewById(getResources().getIdentifier("tv_app_name_" + item.position, "id", getPackageName()))).setText("");
                            appIcon.setBackgroundDrawable(null);
                            iconHelper.loadThemeImage(appIcon, getApplicationContext(), "drawable", "selector_ic_favor_null", 1);
                            ivDelete.setVisibility(View.GONE);
                            ThemeLoader themeLoader = ThemeLoader.getInstance();
                            // The record key is packageName plus className. The slot is page,
                            // group and position concatenated: page 0, group 1, position 3 gives
                            // "013". This runs before packageName is cleared below, so the removed
                            // app is the one recorded.
                            themeLoader.updateAppRecord(item.packageName + item.className,
                                    Integer.toString(item.page) + Integer.toString(item.group)
                                            + Integer.toString(item.position), 2);
                            button.view.setBackgroundDrawable(getResources().getDrawable(R.drawable.ripple_rectangle));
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
                // The clicked id must have an entry in buttonsById. The registered view carries
                // the SettingItem tag read below.
                v = buttonsById.get(id).view;
                SettingItem tag = (SettingItem) v.getTag();


                // In edit mode or fullscreen only an empty slot (type 0) reacts, opening the
                // selector with the current page and groupIndex. A filled slot does nothing here.
                if (isSettingDeleteVisible() || isFullscreen) {
                    SettingItem item = (SettingItem) v.getTag();
                    if (item.type == 0) {
                        SwitchPanelItemSelectActivity.start(this, viewPager.b(), groupIndex, item);
                        closePanel(true);
                    }
                } else {
                    // Setting positions are one-based and toggleSwitch takes a zero-based index,
                    // so position 1 passes 0.
                    toggleSwitch(false, v, tag.type, tag != null ? tag.position - 1 : -1);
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
                    // Unlike the favourite delete icons, a setting delete icon's direct parent is
                    // the keyed layout.
                    RelativeLayout layout = (RelativeLayout) v.getParent();
                    if (layout != null) {
                        int layoutId = layout.getId();
                        PanelItem button = buttonsById.get(layoutId);
                        if (button != null) {
                            v = button.view;
                            SettingItem item = (SettingItem) v.getTag();
                            DeviceSettings.getInstance();
                            // Persists the slot as type 0 under the current page and groupIndex,
                            // then mirrors that in the tag. Type 0 is what the rl_setting_ cases
                            // treat as an empty slot in edit mode.
                            DeviceSettings.saveSettingItem(viewPager.b(), groupIndex, item.position, 0);
                            item.type = 0;
                            // The resource-name suffix comes from getSettingIndex(button.slot),
                            // not from item.position.
                            int index = getSettingIndex(button.slot);
                            ImageView ivDelete = (ImageView) v.findViewById(getResources().getIdentifier("btn_set_delete_" + index, "id", getPackageName()));
                            TextView appName = (TextView) v.findViewById(getResources().getIdentifier("btn_setting_" + index, "id", getPackageName()));
                            appName.setText("");
                            iconHelper.loadThemeTopDrawable(appName, getApplicationContext(), "drawable", "selector_ic_favor_null");
                            ivDelete.setVisibility(View.GONE);
                            v.setBackgroundDrawable(getResources().getDrawable(R.drawable.ripple_rectangle));
                            // The emptied slot is clickable again with this service as listener,
                            // and its long-click listener is removed. This is the wiring the
                            // rl_setting_ case expects when it opens the selector.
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
                closePanel(true);


                Intent intent = new Intent(EasyTouchService.this, RootDetailActivity.class);
                // Starting an activity from a service context requires FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            break;

            case R.id.lay_root:
            case R.id.rl_btn_back_root:
                rootState = 1;
                lastSettingIndex = -1;
                switchPanel(R.id.lay_root, R.id.lay_main_custom, true);


                clickPending = false;

                break;

            case R.id.lay_camera_group:
            case R.id.rl_btn_back_camera_group:
                rootState = 1;
                lastSettingIndex = -1;
                switchPanel(R.id.lay_camera_group, R.id.lay_main_custom, true);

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
                        com.e.a.b_2.a(getApplicationContext(), "camera_click", event);
                        com.f.a.a_2.a(getApplicationContext(), "camera_click", "selfshot");
                    }
                    break;
                    case R.id.btn_camera_video: {
                        openVideoCamera();

                        HashMap<String, String> event = new HashMap<String, String>();
                        event.put("type", "video");
                        com.e.a.b_2.a(getApplicationContext(), "camera_click", event);
                        com.f.a.a_2.a(getApplicationContext(), "camera_click", "video");
                    }
                    break;
                    case R.id.btn_camera_photograph: {
                        openStillCamera();

                        HashMap<String, String> event = new HashMap<String, String>();
                        event.put("type", "photo");
                        com.e.a.b_2.a(getApplicationContext(), "camera_click", event);
                        com.f.a.a_2.a(getApplicationContext(), "camera_click", "photo");
                    }
                    break;
                    case R.id.btn_camera_album: {
                        openGallery();

                        HashMap<String, String> event = new HashMap<String, String>();
                        event.put("type", "gallery");
                        com.e.a.b_2.a(getApplicationContext(), "camera_click", event);
                        com.f.a.a_2.a(getApplicationContext(), "camera_click", "gallery");
                    }
                    break;
                }
                // Every camera action closes the panel, and clickPending stays true for the final
                // step.
                closePanel(true);
            }
            break;
            case R.id.btn_root_back:
            case R.id.btn_root_menu:
            case R.id.btn_root_screenshot:
            case R.id.btn_root_power: {

                switch (v.getId()) {

                    case R.id.btn_root_menu:


                        // Root panel buttons pass false first, unlike the root items on the main
                        // panel, and each passes a fixed trailing value instead of a tag index.
                        performRootMenu(false, true, 3);

                        HashMap<String, String> event = new HashMap<String, String>();
                        event.put("type", "rootmenu");
                        com.e.a.b_2.a(getApplicationContext(), "root_click", event);
                        com.f.a.a_2.a(getApplicationContext(), "root_click", "rootmenu");

                        break;
                    case R.id.btn_root_back:
                        performRootBack(false, 7);

                        event = new HashMap<String, String>();
                        event.put("type", "back");
                        com.e.a.b_2.a(getApplicationContext(), "root_click", event);
                        com.f.a.a_2.a(getApplicationContext(), "root_click", "back");
                        break;
                    case R.id.btn_root_power:


                        performRootPower(false, 1);

                        event = new HashMap<String, String>();
                        event.put("type", "power");
                        com.e.a.b_2.a(getApplicationContext(), "root_click", event);
                        com.f.a.a_2.a(getApplicationContext(), "root_click", "power");
                        break;
                    case R.id.btn_root_screenshot:
                        performRootScreenshot(false, true, 5);

                        event = new HashMap<String, String>();
                        event.put("type", "screenshots");
                        com.e.a.b_2.a(getApplicationContext(), "root_click", event);
                        com.f.a.a_2.a(getApplicationContext(), "root_click", "screenshots");
                        break;
                }
                // Root actions clear clickPending, so BlankActivity never follows them.
                clickPending = false;
            }
            break;
            default:
                // Unlisted ids go to handleExtraClick with clickPending still true.
                handleExtraClick(v.getId());
                break;
        }

        // clickPending decides this last step. Branches that stay inside the panel clear it, and
        // branches that launch something or close the panel leave it true or set it true. Only
        // then, and only when SystemActions allows it, BlankActivity starts and ResetPanelRunnable
        // runs 1000 ms later.
        if (SystemActions.getInstance().shouldShowBlankActivity(getApplicationContext()) && clickPending) {
            BlankActivity.start(getApplicationContext(), false);
            handler.postDelayed(new ShowBlankActivityTask(this), 1000);
        }
    }


}
