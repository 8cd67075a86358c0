package com.calbevex.easytouch;
import android.app.Service;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AbsoluteLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.analytics.action.ActionLogger;
import com.analytics.agent.EventTracker;
import com.rey.material.widget.Switch;
import com.calbevex.assistivetouch.pink.action.DeviceSettings;
import com.calbevex.assistivetouch.pink.action.ViewAnimator;
import com.calbevex.assistivetouch.pink.adapter.MainPanelAdapter;
import com.calbevex.assistivetouch.pink.app.ThemeLoader;
import com.calbevex.assistivetouch.pink.bean.AppInfo;
import com.calbevex.assistivetouch.pink.bean.EasyTouchMessage;
import com.calbevex.assistivetouch.pink.bean.PanelItem;
import com.calbevex.assistivetouch.pink.broadcastreceiver.ScreenActionReceiver;
import com.calbevex.assistivetouch.pink.ui.CleanMasterAnimNewView;
import com.calbevex.assistivetouch.pink.ui.CleanMasterAnimOldView;
import com.calbevex.assistivetouch.pink.ui.FloatImageButton;
import com.calbevex.assistivetouch.pink.ui.LongPressPanelGuildDialog;
import com.calbevex.assistivetouch.pink.ui.ViewPager;
import com.calbevex.assistivetouch.pink.ui.WindowView;
import com.calbevex.assistivetouch.pink.util.ScreenUtil;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.simpletools.common.c.SettingsStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EasyTouchService extends Service implements
        SurfaceHolder.Callback, View.OnClickListener,
        View.OnLongClickListener {

    static final String TAG = EasyTouchService.class.getSimpleName();

    /**
     * The full class name already contains its package, so the value is
     * "com.calbevex.assistivetouch.pink.com.shere.easytouch.EasyTouchService.RESET_FULLSCREEN_FLAG";
     * senders must build it the same way, or receivers will not match it. The other two action
     * strings follow the same pattern.
     */
    public static final String ACTION_RESET_FULLSCREEN_FLAG = "com.calbevex.assistivetouch.pink."
            + EasyTouchService.class.getName() + ".RESET_FULLSCREEN_FLAG";
    public static final String OPEN_MINI_CAMERA_ACTION = "com.calbevex.assistivetouch.pink."
            + EasyTouchService.class.getName() + ".OPEN_MINI_CAMERA";
    public static final String CLOSE_TOUCH_ACTION = "com.calbevex.assistivetouch.pink."
            + EasyTouchService.class.getName() + ".CLOSE_TOUCH";

    /**
     * This is static, so it is shared by every instance in the process.
     */
    public static boolean running = false;

    public DeviceSettings settings;
    public WindowManager windowManager;

    public View rootView;
    public View mainPanelView;

    public ViewPager viewPager;
    public MainPanelAdapter panelAdapter;
    public EasyTouchMessage message;

    public HashMap<Integer, ArrayList<PanelItem>> panelItemsById =
            new HashMap<Integer, ArrayList<PanelItem>>();
    public HashMap<Integer, PanelItem> buttonsById =
            new HashMap<Integer, PanelItem>();
    public int currentIndex;

    public Handler handler;
    boolean isDragging;

    private int dragOffset;
    boolean isAnimating = false;
    ViewGroup panelContainer;
    SurfaceHolder surfaceHolder;
    SurfaceView surfaceView;
    FloatImageButton floatButton;
    ScreenActionReceiver screenReceiver;

    int activePanelId;
    Animation[][] showAnimations;
    Animation[][] hideAnimations;
    int offsetX;
    int offsetYExtra;
    boolean accelerateRunning;

    LongPressPanelGuildDialog longPressGuideDialog;


    public static List<AppInfo> items;

    public CleanMasterAnimOldView animOldView;
    public CleanMasterAnimNewView animNewView;
    long cleanedMemory;
    private int lastState;
    ThemeLoader iconHelper;

    /**
     * Builds the full-screen overlay window that holds every panel, and wires all click,
     * long-click, touch and seek listeners. It expects windowManager, iconHelper and handler to be
     * set before it runs.
     */
    private void initMainPanel() {
        // initialize main panel
        panelContainer = (ViewGroup) LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.layout_easytouch, null);
        surfaceView = (SurfaceView) panelContainer.findViewById(R.id.sfPreview);
        /// Get the holder
        surfaceHolder = surfaceView.getHolder();
        // The service itself receives the preview surface's lifecycle callbacks.
        surfaceHolder.addCallback(this);
        WindowManager.LayoutParams panelParams = new WindowManager.LayoutParams();
        getApplicationContext();
        // The window type depends on the hide-when-screen-off setting and is fixed when the window
        // is added.
        if (DeviceSettings.isHideWhenScreenOff()) {
            panelParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        } else {
            panelParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        panelParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        panelParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        panelParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        panelParams.windowAnimations = 0;
        panelParams.format = PixelFormat.TRANSLUCENT;
        // A negative brightness means this window does not override the screen brightness.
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
        // The window is added hidden. showPanel later makes it visible instead of adding it again.
        panelContainer.setVisibility(View.GONE);
        windowManager.addView(panelContainer, panelParams);

        Configuration config = getResources().getConfiguration();

        // This stores the orientation constant from Configuration, not a pixel offset.
        dragOffset = config.orientation;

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
        // Slots 1 to 8 are looked up by name. The layout must define every rl_setting_N and
        // btn_set_delete_N. If one is missing, getIdentifier returns 0, the lookup gives null and
        // the next call throws. The same rule holds for the favor_app_N and btn_app_delete_N slots
        // below.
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
        // The initial tint follows the switch's state at inflation time.
        if (cbAutoBrightness.isChecked()) {
            cbAutoBrightness.a(iconHelper.getThemeColor(this, "values", "stylecolors",
                    "controlactivatedhalf", R.color.colorControlActivatedHalf));
            cbAutoBrightness.b(iconHelper.getThemeColor(this, "values", "stylecolors",
                    "primary", R.color.colorPrimary));
        } else {
            cbAutoBrightness.b(iconHelper.getThemeColor(this, "values", "stylecolors",
                    "switchtumbnormal", R.color.colorSwitchThumbNormal));
            cbAutoBrightness.a(iconHelper.getThemeColor(this, "values", "stylecolors",
                    "controlnormalhalf", R.color.colorControlNormalHalf));
        }
        cbAutoBrightness.a(new AutoBrightnessCheckedListener(this, cbAutoBrightness));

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
        // The timeout bar has seven positions, 0 to 6.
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
        // Each bar's maximum is its stream's maximum volume, so progress maps one to one onto the
        // stream volume index.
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
     * Settings are loaded on a separate thread, not on the service's main thread.
     */
    private void startWorkerThread() {
        SettingsLoaderThread loaderThread = new SettingsLoaderThread(this);
        loaderThread.start();
    }

    /**
     * Closes whatever is open on the panel. Does nothing while accelerateRunning is set. The main
     * page is closed through the container's outside-click listener. Any other panel is closed by
     * clicking its view if that view is shown. If neither applies, or a lookup throws, the whole
     * panel is hidden.
     */
    public final void triggerAction() {
        if (accelerateRunning) {
            return;
        }
        try {
            if (activePanelId > 0) {
                // Clicking the container runs PanelOutsideClickListener, the same path a tap
                // outside the panel takes.
                if (activePanelId == R.id.lay_main_custom && panelContainer != null) {
                    panelContainer.performClick();
                    return;
                }
                // The screen lightness panel is closed through its layout back button.
                int id = activePanelId == R.id.lay_screen_lightness ? R.id.btn_back_screen_lightness_layout
                        : activePanelId;
                View v = rootView.findViewById(id);
                if (v != null && v.isShown()) {
                    v.performClick();
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also reached when activePanelId is 0 or less, or when the target view is missing or not
        // shown.
        hidePanel(true);
    }

    // Shows the panel next to the float button when smart displacement is on, else centered
    public final void showPanel(int viewId) {
        // The status bar height is looked up from the platform's own "status_bar_height" dimen. It
        // is used only in the bottom clamp.
        int statusBar = Resources.getSystem().getDimensionPixelSize(
                Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android"));
        int[] screenParams = ScreenUtil.getScreenSize(getApplicationContext());
        AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) rootView
                .getLayoutParams();
        int screenPadding = params.width;
        int size = getResources().getDimensionPixelSize(R.dimen.size_dialog);
        int xPos = 0;
        int yPos = 0;

        DeviceSettings.getInstance();
        getApplicationContext();
        if (SettingsStore.getBoolean("smart_displacement", false)) {
            WindowManager.LayoutParams startViewParam = (WindowManager.LayoutParams) floatButton
                    .getLayoutParams();
            int startX = startViewParam.x;
            int startY = startViewParam.y;
            // The float button's window position can lie outside the screen. It is clamped to
            // 0..screen size before its middle is taken, so the panel is not placed off screen.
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
            int middleX = startX + startViewParam.width / 2;
            int middleY = startY + startViewParam.height / 2;
            getResources();
            // Centers the panel on the float button's middle. For example, with a 1080-pixel-wide
            // screen, size 600, the button at x=1000 and width 100, the middle is 1050, so xPos =
            // 1050 - 300 - offsetX.
            xPos = middleX - size / 2 - this.offsetX;
            yPos = middleY - size / 2 - this.offsetYExtra;
            // This is true when xPos + offsetX < currentIndex, which means the panel would cross
            // the left edge margin. The panel is then pinned to that margin.
            if (xPos - (int) currentIndex < 0 - this.offsetX) {
                xPos = 0 + currentIndex - this.offsetX;
            }
            // Keeps the panel at least currentIndex from the right edge. In the example above,
            // with offsetX and currentIndex both 0, 750 + 600 >= 1080, so xPos becomes 1080 - 600
            // = 480.
            if (xPos + size + (int) currentIndex >= screenParams[0]) {
                xPos = screenParams[0] - size - currentIndex - this.offsetX;
            }
            if (yPos - (int) currentIndex < 0 - this.offsetYExtra) {
                yPos = 0 + currentIndex - this.offsetYExtra;
            }
            // The bottom bound leaves out the status bar height, so a panel placed near the bottom
            // is raised by that height as well as by the margin.
            if (yPos + size + (int) currentIndex >= screenParams[1] - statusBar) {
                yPos = screenParams[1] - size - statusBar - currentIndex - this.offsetYExtra;
            }
        } else {
            getResources();
            // Without smart displacement, the panel is centered using its own layout width on both
            // axes. For example, (1080 - 600) / 2 = 240.
            xPos = (screenParams[0] - screenPadding) / 2;
            yPos = (screenParams[1] - screenPadding) / 2;
        }
        params.x = xPos;
        params.y = yPos;
        rootView.setLayoutParams(params);
        rootView.setOnClickListener(new ServiceNoOpClickListener(this));
        // The float button is hidden before the container becomes visible, so both are never shown
        // together.
        hideFloatButton();
        panelContainer.setVisibility(View.VISIBLE);
        //background control background alpha
        Drawable bg = mainPanelView.getBackground();
        getApplicationContext();
        // The saved alpha is applied to the shared background drawable each time the panel opens.
        bg.setAlpha(DeviceSettings.getAlpha());
        mainPanelView.invalidate();
        if (viewId == R.id.lay_main_custom) {
            viewPager.setVisibility(View.VISIBLE);
        }
        if (viewId == R.id.lay_main_custom) {
            resetIndexes();
        }
        animatePanelSwitch(0, viewId, false);
        if (viewId == R.id.lay_main_custom) {
            WindowManager.LayoutParams startViewParam = (WindowManager.LayoutParams) floatButton
                    .getLayoutParams();
            int startX = startViewParam.x;
            int startY = startViewParam.y;
            AbsoluteLayout.LayoutParams panelParam = (AbsoluteLayout.LayoutParams) rootView
                    .getLayoutParams();
            // The entry animation starts at the float button's position relative to the panel's
            // final position, so the panel appears to grow out of the button.
            ViewAnimator.animateIn(rootView, startX - panelParam.x, startY - panelParam.y,
                    new GuildPanelAnimListener(this));
        }
        EventTracker.recordOpen(getApplicationContext());
        initAnalytics();
        ActionLogger.begin(getApplicationContext());
        ActionLogger.refresh(getApplicationContext());
        String today = getCurrentDate();
        String savedTime = getSavedTime();
        // The settings report is sent at most once per calendar day. It is sent when the saved
        // date differs from today, and then today is saved.
        if (!today.equals(savedTime)) {
            reportSettings();
            saveTodayDate();
        }
        // This is logged on every open, unlike the daily settings report above.
        ActionLogger.logEvent(getApplicationContext(), "mainpanel_click", "open");
    }

}
