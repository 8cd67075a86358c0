package com.calbevex.easytouch;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import com.analytics.action.ActionLogger;
import com.analytics.agent.AnalyticsConfig;
import com.calbevex.assistivetouch.pink.action.DeviceSettings;
import com.calbevex.assistivetouch.pink.app.ThemeLoader;
import com.calbevex.assistivetouch.pink.bean.PanelItem;
import com.calbevex.assistivetouch.pink.bean.PanelItemTag;
import com.calbevex.assistivetouch.pink.notification.NotificationFactory;
import com.calbevex.assistivetouch.pink.panel.TaskPanel;
import com.calbevex.assistivetouch.pink.ui.FloatImageButton;
import com.calbevex.assistivetouch.pink.ui.LongPressPanelGuildDialog;
import com.calbevex.assistivetouch.pink.util.ServiceUtils;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.simpletools.common.c.SettingsStore;
import com.calbevex.simpletools.common.c.SharedHelper;
import java.util.ArrayList;
import java.util.HashMap;

public class EasyTouchService
extends Service
implements SurfaceHolder.Callback, View.OnClickListener, View.OnLongClickListener {
    public Handler handler;
    boolean favorInitDone;
    LongPressPanelGuildDialog longPressGuideDialog;

    private static SharedHelper cachedBinder = null;

    /**
     * The selection state is read here, on the calling thread, so the worker thread sees the state
     * at click time.
     */
    private void runSelectionTask(View view) {
        boolean bl = view.isSelected();
        new Thread(new SelectionTask(this, bl, view)).start();
    }

    /**
     * Maps the eight setting rows to 1..8. Any other id gives 0, which stays distinct from the -1
     * "unset" value used by the static indexes.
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
     * When bl is true the panel is in edit mode: empty slots show a placeholder icon and filled
     * slots show a delete button. Favor data is loaded here only on an edit-mode call while
     * favorInitDone is false.
     */
    final void refreshFavorPanel(boolean bl) {
        if (bl && !this.favorInitDone) {
            ServiceUtils.initFavorData(this);
        }
        View noOpClickLayout = this.rootView.findViewById(R.id.rl_btn_back_favor);
        if (bl) {
            noOpClickLayout.setBackgroundDrawable(null);
        }
        // Stays true only if every favor slot has an empty label. It then drives the empty-favor
        // panel when not editing.
        boolean bl2 = true;
        for (PanelItem panelItem : this.panelItemsById.get(R.id.lay_favor)) {
            PanelItemTag panelItemTag = (PanelItemTag)panelItem.view.getTag();
            View view = panelItem.view;
            int n2 = EasyTouchService.getFavorAppIndex(panelItem.id);
            // Ids are looked up by name, so the layout must define iv_app_icon_N, btn_app_delete_N
            // and tv_app_name_N for every index getFavorAppIndex can return. A missing name gives
            // id 0, and the calls below assume the view exists.
            ImageView imageView = (ImageView)view.findViewById(this.getResources().getIdentifier("iv_app_icon_" + n2, "id", this.getPackageName()));
            ImageView imageView2 = (ImageView)view.findViewById(this.getResources().getIdentifier("btn_app_delete_" + n2, "id", this.getPackageName()));
            if (bl) {
                panelItem.view.setBackgroundDrawable(null);
            } else {
                panelItem.view.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.ripple_rectangle));
            }
            // Empty slots flip the background just set above. Filled slots get the ripple only
            // outside edit mode, and empty slots only inside it.
            if (TextUtils.isEmpty(panelItemTag.label)) {
                if (bl) {
                    panelItem.view.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.ripple_rectangle));
                } else {
                    panelItem.view.setBackgroundDrawable(null);
                }
                TextView textView = (TextView)view.findViewById(this.getResources().getIdentifier("tv_app_name_" + n2, "id", this.getPackageName()));
                imageView.setBackgroundDrawable(null);
                textView.setText("");
                this.iconHelper.setThemeImageWithState(imageView, this.getApplicationContext(), "drawable", "selector_ic_favor_null", 1);
                panelItem.view.setVisibility(0);
                imageView.setVisibility(bl ? 0 : 8);
                textView.setVisibility(8);
                imageView2.setVisibility(8);
                continue;
            }
            imageView2.setVisibility(bl ? 0 : 8);
            bl2 = false;
        }
        // In edit mode the empty-favor panel is always hidden so the placeholder slots stay
        // reachable.
        if (!bl) {
            this.setFavorNullPanelVisible(bl2);
        } else {
            this.setFavorNullPanelVisible(false);
        }
    }

    private void setFavorNullPanelVisible(boolean bl) {
        View view = this.rootView.findViewById(R.id.lay_favor);
        View view2 = view.findViewById(R.id.lay_favor_content);
        View view3 = view.findViewById(R.id.rl_nullpanel);
        // The null panel and the content view are shown mutually exclusively. Listeners are
        // attached again each time the null panel is shown.
        if (bl) {
            view3.setOnClickListener(new ServiceNoOpClickListener(this));
            view3.findViewById(R.id.layout_2_panelsetting).setOnClickListener(new ViewSwapClickListener(this, view3, view2));
            View view4 = view3.findViewById(R.id.btn_nullpanel_back_layout);
            ImageView imageView = (ImageView)view3.findViewById(R.id.btn_nullpanel_back);
            this.iconHelper.setThemeImageWithState(imageView, this.getApplicationContext(), "drawable", "selector_ic_back", 0);
            view4.setOnClickListener(new FavorClickListener(this));
            view4.setVisibility(0);
            view3.setVisibility(0);
            view2.setVisibility(8);
        } else {
            view3.setVisibility(8);
            view2.setVisibility(0);
        }
    }

    final void hideToNotificationBar(boolean bl) {
        // The request code comes from the current time truncated to int, so each call usually gets
        // its own PendingIntent instead of updating an earlier one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this.getApplicationContext(), (int)System.currentTimeMillis(), new Intent(ACTION_BUTTON_SHOW), PendingIntent.FLAG_UPDATE_CURRENT);
        android.support.v4.app.NotificationCompat.Builder builder = new android.support.v4.app.NotificationCompat.Builder(this.getApplicationContext());
        builder.setSmallIcon(R.drawable.ic_notification);
        builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher));
        builder.setContentTitle(this.getString(R.string.easy_touch_in_here));
        builder.setContentText(this.getString(R.string.click_here_back_to_screen));
        builder.setContentIntent(pendingIntent);
        // Priority 0 is the default level and also shows a ticker. -2 is the minimum level, shown
        // without a ticker.
        if (bl) {
            builder.setPriority(0);
            builder.setTicker(this.getString(R.string.easy_touch_in_here));
        } else {
            builder.setPriority(-2);
        }
        builder.setAutoCancel(false);
        // showForegroundNotification leaves the foreground notification alone while notificationId
        // is 10002, so this notification is not replaced there.
        this.updateForeground(10002, builder.build());
        this.handler.postDelayed(new ServiceDelayedCallTask(this), 200L);
        DeviceSettings deviceSettings = this.settings;
        this.getApplicationContext();
        // Persists the hidden state under the "hide_to_notification_bar" key.
        SettingsStore.putBoolean("hide_to_notification_bar", true);
    }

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
            view4.setVisibility(0);
            view3.setVisibility(0);
            view2.setVisibility(8);
        } else {
            view3.setVisibility(8);
            view2.setVisibility(0);
        }
    }

    static void showForegroundNotification(EasyTouchService service) {
        service.foregroundNotification = NotificationFactory.getInstance(service.getApplicationContext()).createNotification();
        // Builds a fresh notification on every call but only pushes it under 10001 when the
        // hidden-to-notification-bar id is not active.
        if (service.notificationId != 10002) {
            service.updateForeground(10001, service.foregroundNotification);
        }
    }

    static void updateFloatButtonFlags(EasyTouchService service) {
        // Does nothing until the float button exists. updateViewLayout needs the button to be
        // attached to the window manager.
        if (service.floatButton != null) {
            WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams)service.floatButton.getLayoutParams();
            DeviceSettings.getInstance();
            service.getApplicationContext();
            // 2003 is TYPE_SYSTEM_ALERT; 131112 is 40 (NOT_FOCUSABLE | NOT_TOUCH_MODAL) plus ALT_FOCUSABLE_IM
            if (DeviceSettings.isAltFocusableIm() && layoutParams.type == 2003) {
                layoutParams.flags = 131112;
            } else {
                layoutParams.flags = 40;
            }
            ((WindowManager)service.getApplicationContext().getSystemService("window")).updateViewLayout(service.floatButton, layoutParams);
        }
    }

    /**
     * The action strings include the full class name, so senders and receivers must build them the
     * same way to match.
     */
    public static final String ACTION_BUTTON_SHOW = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".BUTTON_SHOW";
    public static final String ANIMATION_SETTING_CHANGED_ACTION = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".ANIMATION_SETTING_CHANGED";
    ActivePanel activePanel;
    public View rootView;
    public DeviceSettings settings;
    TaskPanel classicPanelView;
    ThemeLoader iconHelper;
    public int currentIndex;
    public HashMap<Integer, ArrayList<PanelItem>> panelItemsById = new HashMap<>();
    public static final String ACTION_RESET_FULLSCREEN_FLAG = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".RESET_FULLSCREEN_FLAG";
    public static final String OPEN_MINI_CAMERA_ACTION = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".OPEN_MINI_CAMERA";
    FloatImageButton floatButton;
    FloatPanelPopup floatPanelPopup;
    Notification foregroundNotification;
    int notificationId;
    public static int lastSettingIndex = -1;
    public static int rootState = -1;
    public static int cachedX = -1;

    /**
     * -1 marks each static index as unset.
     */
    private static void resetIndexes() {
        EasyTouchService.cachedX = -1;
        EasyTouchService.rootState = -1;
        EasyTouchService.lastSettingIndex = -1;
    }

    /**
     * The SDK is initialised first. Reporting starts only after the server, policy and channel are
     * set.
     */
    private void initAnalytics() {
        ActionLogger.initSdk();
        ActionLogger.setLogEnabled();
        ActionLogger.setServerUrl("http://analytics.example/analysis/index.php?");
        ActionLogger.setReportPolicy(this);
        ActionLogger.setChannel(this, AnalyticsConfig.getChannel(this));
        ActionLogger.startReport(this);
    }

}
