/*
 * Builds a full-screen overlay window around a centered, themed panel that holds a pager of items,
 * and adds it to the WindowManager hidden as soon as it is constructed. show() recenters the
 * panel, applies the stored alpha and refreshes each tagged item on the main page from current
 * device state (clock, battery level, toggles), then makes the items visible. Taps outside the
 * panel go to GuidePanelClickListener, which ends edit mode or calls hide(). GuidePanelKeyListener
 * swallows the Back key, and PanelHandler shows or hides single items by message. hide() only
 * makes the window gone; removeFromWindow() detaches it.
 */
package com.calbevex.assistivetouch.pink.guidepanel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.action.BatteryInfo;
import com.calbevex.assistivetouch.pink.action.DeviceSettings;
import com.calbevex.assistivetouch.pink.adapter.GuidePanelAdapter;
import com.calbevex.assistivetouch.pink.app.ThemeLoader;
import com.calbevex.assistivetouch.pink.bean.ItemTag;
import com.calbevex.assistivetouch.pink.bean.PanelItem;
import com.calbevex.assistivetouch.pink.messagenotification.settings.NotificationSettings;
import com.calbevex.assistivetouch.pink.ui.ViewPager;
import com.calbevex.assistivetouch.pink.ui.WindowView;
import com.calbevex.assistivetouch.pink.util.ScreenUtil;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 向导面板
 */
public class GuidePanel implements View.OnClickListener, View.OnLongClickListener {
    private static final String TAG = GuidePanel.class.getSimpleName();
    /**
     * Supplies the pager's pages. Its pageItems map, keyed by page layout id, is what show()
     * refreshes, and its edit flags are what the click handling checks.
     */
    public GuidePanelAdapter adapter;
    /**
     * The centered panel inside the full-screen root. show() positions it by AbsoluteLayout
     * coordinates, and the listeners find the pager through it.
     */
    public View panelLayout;
    public ViewPager pager;
    public WindowManager windowManager;
    Context context;
    /**
     * 当前面板
     */
    int currentPanelId;
    /**
     * x*y的动画
     */
    Animation showAnimations[][] = new Animation[3][3];
    Animation hideAnimations[][] = new Animation[3][3];
    /**
     * Device-settings singleton. When the panel is shown, it is queried for the background alpha
     * and for each toggle's current on or off state.
     */
    public DeviceSettings toggleState;
    /**
     * Full-screen root added to the window manager. Its visibility is what show() and hide()
     * switch.
     */
    public WindowView panelView;
    private ThemeLoader themeHelper;
    /**
     * 当前选中
     */
    public int selectedIndex;
    /**
     * Created with the no-argument Handler constructor during field initialization, so messages
     * run on the Looper of the thread that constructs this panel.
     */
    public Handler handler = new PanelHandler(this);

    /**
     * The constructor itself calls addView, so the overlay window exists from construction on,
     * hidden until show().
     */
    public GuidePanel(Context context) {
        this.context = context;

        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.toggleState = DeviceSettings.getInstance();
        this.themeHelper = ThemeLoader.getInstance();

        LayoutInflater inflate = LayoutInflater.from(context);
        panelView = (WindowView) View.inflate(context, R.layout.layout_guidepanel, null);
        WindowManager.LayoutParams panelWindowLayoutParams = new WindowManager.LayoutParams();
        // Android O and later accept only TYPE_APPLICATION_OVERLAY for app overlay windows, so
        // older releases fall back to TYPE_SYSTEM_ALERT.
        panelWindowLayoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        panelWindowLayoutParams.width = -1;
        panelWindowLayoutParams.height = -1;
        panelWindowLayoutParams.windowAnimations = 0;
        panelWindowLayoutParams.format = -3;
        panelWindowLayoutParams.screenBrightness = -1.0F;
        // The same params object is set on the view and also passed to addView below.
        panelView.setLayoutParams(panelWindowLayoutParams);
        // Key events go through WindowView's own setKeyListener; GuidePanelKeyListener swallows
        // Back there.
        panelView.setKeyListener(new GuidePanelKeyListener(this));
        // Taps on the root that no clickable child consumes reach this listener, which either ends
        // edit mode or hides the panel.
        panelView.setOnClickListener(new GuidePanelClickListener(this));
        this.panelLayout = panelView.findViewById(R.id.lay_guidepanel);
        // A missing theme drawable only prints the trace and keeps whatever background the layout
        // defines; show() later reads this background to apply the alpha.
        try {
            panelLayout.setBackgroundDrawable(themeHelper
                    .getThemeDrawable(context, "drawable-xhdpi", "bg_touch"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Giving the panel a click listener makes it consume taps inside its bounds, so only taps
        // outside it reach the root's hiding listener.
        panelLayout.setOnClickListener(new BlankClickListener(this));
        // Added while gone, so the overlay is attached but shows nothing until show() switches it
        // visible.
        this.panelView.setVisibility(View.GONE);
        windowManager.addView(panelView, panelWindowLayoutParams);

        // 初始化面板
        pager = ((ViewPager) panelLayout.findViewById(R.id.lay_guidepager));
        // Pager clicks also come to this panel; see onClick.
        pager.setOnClickListener(this);
        // The adapter is built after the window is added and before the pager receives it, so
        // pageItems exists by the first show().
        adapter = new GuidePanelAdapter(context, this.panelLayout, this, this);
        pager.setAdapter(adapter);
        // PageSelectListener stores a flag whenever page index 1 is selected.
        pager.addOnPageSelectedListener(new PageSelectListener(this));
    }

    // 显示
    public final void show() {
        // Centering example: with screen size {1080, 1920} and a 900-pixel dialog, x = (1080 -
        // 900) / 2 = 90 and y = (1920 - 900) / 2 = 510. Integer division drops a half pixel, and a
        // dialog larger than the screen gives negative offsets.
        int wh[] = ScreenUtil.getScreenSize(context.getApplicationContext());
        int dialogSize = context.getResources().getDimensionPixelSize(R.dimen.size_dialog);
        int x = (wh[0] - dialogSize) / 2;
        int y = (wh[1] - dialogSize) / 2;
        // The cast requires panelLayout's parent to be an AbsoluteLayout; any other parent throws
        // ClassCastException here.
        AbsoluteLayout.LayoutParams panelParams = (AbsoluteLayout.LayoutParams) panelLayout.getLayoutParams();
        panelParams.x = x;
        panelParams.y = y;

        panelLayout.setLayoutParams(panelParams);
        // Replaces the BlankClickListener set in the constructor; taps inside the panel are still
        // consumed without action.
        panelLayout.setOnClickListener(new EmptyClickListener(this));
        panelView.setVisibility(View.VISIBLE);
        // The alpha is applied to the background drawable only, so item icons and labels are not
        // faded; this relies on the layout having a background.
        Drawable bg = panelLayout.getBackground();
        bg.setAlpha(toggleState.getAlpha());
        panelLayout.invalidate();
        this.pager.setVisibility(View.VISIBLE);
        // GuidePanelClickListener considers leaving edit mode only while this id is current.
        this.currentPanelId = R.id.lay_guidepanel;
        // Reset so each opening starts from index 0.
        this.selectedIndex = 0;
        // findViewById checks the view itself first, and panelLayout carries this id, so this
        // returns panelLayout.
        View panelItem0 = panelLayout.findViewById(R.id.lay_guidepanel);
        panelItem0.setVisibility(View.VISIBLE);
        // Only items stored under the main page's id are refreshed; lists stored under other keys
        // are not touched here.
        if (adapter.pageItems.get(R.id.lay_guidepanel) != null && adapter.pageItems.get(R.id.lay_guidepanel).size() > 0) {
            for (PanelItem item : adapter.pageItems.get(R.id.lay_guidepanel)) {
                // Items without an ItemTag are skipped here but are still made visible by the
                // second loop below.
                ItemTag tag = (ItemTag) item.view.getTag();
                if (tag == null) {
                    continue;
                }
                // Type 3 shows the current time as 24-hour HH:mm in the default locale, for
                // example 09:05, and hides its red dot.
                if (tag.type == 3) {
                    TextView labelView = (TextView) item.view.findViewById(R.id.label_time);
                    ImageView redPoint = (ImageView) item.view.findViewById(R.id.iv_hongdian);
                    String time = new SimpleDateFormat("HH:mm").format(new Date());
                    labelView.setText(time);
                    NotificationSettings.isEnabled(context.getApplicationContext());
                    NotificationSettings.isNotificationListenerEnabled(context.getApplicationContext());
                    redPoint.setVisibility(View.GONE);
                } else if (tag.type == 14) {
                    // Type 14 shows the battery level followed by a percent sign, so a level of 80
                    // becomes "80%".
                    String text = BatteryInfo.getInstance().getBatteryLevel() + "%";
                    TextView labelView = (TextView) item.view.findViewById(R.id.label);
                    labelView.setText(text);
                } else {
                    // Every other type gets its themed icon, label text and selected state from
                    // the switch below. Each drawable load is wrapped, so a missing theme resource
                    // prints the trace, leaves the previous icon and lets the refresh continue.
                    int type = tag.type;
                    View actionView = item.view;
                    Drawable img_id = null;

                    TextView labelView = (TextView) actionView.findViewById(R.id.label);
                    ImageView imageView = (ImageView) actionView.findViewById(R.id.icon);
                    // On/off toggles take the switch color state list. setSelected on the item
                    // propagates to its children, so the label color follows the selected state
                    // set beside it.
                    switch (type) {
                        case 902:
                            try {
                                img_id = themeHelper.getThemeDrawable(context, "drawable",
                                        "selector_ic_flashlight");
                                imageView.setBackgroundDrawable(img_id);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            labelView.setText(R.string.flashlight);
                            // Selected mirrors whether the flashlight is on at this moment.
                            if (toggleState.isFlashOn()) {
                                actionView.setSelected(true);
                            } else {
                                actionView.setSelected(false);
                            }
                            labelView.setTextColor(themeHelper
                                    .getSelectedColorStateList(context.getApplicationContext(), "color",
                                            "selector_color_icon_switch", "values", "stylecolors",
                                            "colors"));
                            break;
                        // Cases 1001 and 1002 query no setting: they are made long-clickable and
                        // are always shown selected.
                        case 1001:
                            try {
                                img_id = themeHelper.getThemeDrawable(context, "drawable",
                                        "selector_ic_screen_lightness");
                                imageView.setBackgroundDrawable(img_id);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            actionView.setLongClickable(true);
                            labelView.setText(R.string.screen_lightness);
                            actionView.setSelected(true);
                            break;
                        case 1002:
                            try {
                                img_id = themeHelper.getThemeDrawable(context, "drawable",
                                        "selector_ic_volume_up");
                                imageView.setBackgroundDrawable(img_id);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            actionView.setLongClickable(true);
                            labelView.setText(R.string.volume);
                            actionView.setSelected(true);
                            break;
                        case 1003:
                            try {
                                img_id = themeHelper.getThemeDrawable(context, "drawable",
                                        "selector_ic_auto_orientation");
                                imageView.setBackgroundDrawable(img_id);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            labelView.setText(R.string.auto_orientation);
                            actionView.setSelected(toggleState.isAutoRotateOn(context.getApplicationContext()));
                            labelView.setTextColor(themeHelper
                                    .getSelectedColorStateList(context.getApplicationContext(), "color",
                                            "selector_color_icon_switch", "values", "stylecolors",
                                            "colors"));
                            break;
                        case 1004:
                            try {
                                img_id = themeHelper.getThemeDrawable(context, "drawable",
                                        "selector_ic_bluetooth");
                                imageView.setBackgroundDrawable(img_id);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            labelView.setText(R.string.blue_tooth);
                            actionView.setLongClickable(true);
                            actionView.setSelected(toggleState.isBluetoothEnabled());
                            labelView.setTextColor(themeHelper
                                    .getSelectedColorStateList(context.getApplicationContext(), "color",
                                            "selector_color_icon_switch", "values", "stylecolors",
                                            "colors"));
                            break;
                        case 1005:
                            try {
                                img_id = themeHelper.getThemeDrawable(context, "drawable",
                                        "selector_ic_mobile_network");
                                imageView.setBackgroundDrawable(img_id);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            labelView.setText(R.string.moblie_network);
                            actionView.setLongClickable(true);
                            actionView.setSelected(toggleState.isMobileDataEnabled(context.getApplicationContext()));
                            labelView.setTextColor(themeHelper
                                    .getSelectedColorStateList(context.getApplicationContext(), "color",
                                            "selector_color_icon_switch", "values", "stylecolors",
                                            "colors"));
                            break;
                        case 1006:
                            try {
                                img_id = themeHelper.getThemeDrawable(context, "drawable",
                                        "selector_ic_wifi");
                                imageView.setBackgroundDrawable(img_id);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            labelView.setText(R.string.wifi);
                            actionView.setLongClickable(true);
                            actionView.setSelected(toggleState.isWifiEnabled(context.getApplicationContext()));
                            labelView.setTextColor(themeHelper
                                    .getSelectedColorStateList(context.getApplicationContext(), "color",
                                            "selector_color_icon_switch", "values", "stylecolors",
                                            "colors"));
                            break;
                        case 1007:
                            // Root access only chooses between two GPS icon variants; the label
                            // and the selected state do not depend on it.
                            if (toggleState.hasRootAccess()) {
                                try {
                                    img_id = themeHelper.getThemeDrawable(context, "drawable",
                                            "selector_ic_gps_h");
                                    imageView.setBackgroundDrawable(img_id);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    img_id = themeHelper.getThemeDrawable(context, "drawable",
                                            "selector_ic_gps");
                                    imageView.setBackgroundDrawable(img_id);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            labelView.setText(R.string.gps);
                            actionView.setSelected(toggleState.isGpsEnabled(context.getApplicationContext()));
                            labelView.setTextColor(themeHelper
                                    .getSelectedColorStateList(context.getApplicationContext(), "color",
                                            "selector_color_icon_switch", "values", "stylecolors",
                                            "colors"));
                            break;
                        case 1008:
                            // The ringer icon and label follow the current mode. The item is set
                            // selected below in every mode, so it is never drawn as off.
                            int ringerMode = toggleState.getRingerMode(context.getApplicationContext());
                            // When the brand check passes and the API level is 21 or later, only
                            // vibrate and normal have a case, so in silent mode the icon and label
                            // keep what they showed before. Otherwise silent is mapped too.
                            if (!"samsung".equalsIgnoreCase(Build.BRAND)
                                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                switch (ringerMode) {
                                    case AudioManager.RINGER_MODE_VIBRATE:
                                        try {
                                            img_id = themeHelper.getThemeDrawable(context, "drawable",
                                                    "selector_ic_ringer_vibration");
                                            imageView.setBackgroundDrawable(img_id);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        labelView.setText(R.string.vibration);
                                        break;
                                    case AudioManager.RINGER_MODE_NORMAL:
                                        try {
                                            img_id = themeHelper.getThemeDrawable(context, "drawable",
                                                    "selector_ic_ringer_normal");
                                            imageView.setBackgroundDrawable(img_id);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        labelView.setText(R.string.normal);
                                        break;
                                }
                            } else {
                                switch (ringerMode) {
                                    case AudioManager.RINGER_MODE_SILENT:
                                        try {
                                            img_id = themeHelper.getThemeDrawable(context, "drawable",
                                                    "selector_ic_ringer_silent");
                                            imageView.setBackgroundDrawable(img_id);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        labelView.setText(R.string.silent);
                                        break;
                                    case AudioManager.RINGER_MODE_VIBRATE:
                                        try {
                                            img_id = themeHelper.getThemeDrawable(context, "drawable",
                                                    "selector_ic_ringer_vibration");
                                            imageView.setBackgroundDrawable(img_id);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        labelView.setText(R.string.vibration);
                                        break;
                                    case AudioManager.RINGER_MODE_NORMAL:
                                        try {
                                            img_id = themeHelper.getThemeDrawable(context, "drawable",
                                                    "selector_ic_ringer_normal");
                                            imageView.setBackgroundDrawable(img_id);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        labelView.setText(R.string.normal);
                                        break;
                                }
                            }
                            actionView.setLongClickable(true);
                            actionView.setSelected(true);
                            break;
                        case 1009:
                            try {
                                img_id = themeHelper.getThemeDrawable(context, "drawable",
                                        "selector_ic_airplane");
                                imageView.setBackgroundDrawable(img_id);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            labelView.setText(R.string.airplane_mode);
                            actionView.setSelected(toggleState.isAirplaneModeOn(context.getApplicationContext()));
                            labelView.setTextColor(themeHelper
                                    .getSelectedColorStateList(context.getApplicationContext(), "color",
                                            "selector_color_icon_switch", "values", "stylecolors",
                                            "colors"));
                            break;
                        case 1010:
                            try {
                                img_id = themeHelper.getThemeDrawable(context, "drawable",
                                        "selector_ic_screen_light");
                                imageView.setBackgroundDrawable(img_id);
                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                            labelView.setText(R.string.screen_light);
                            // Screen-light state is read from the adapter, not from the device
                            // settings.
                            actionView.setSelected(adapter.isScreenLightActive());
                            labelView.setTextColor(themeHelper
                                    .getSelectedColorStateList(context.getApplicationContext(), "color",
                                            "selector_color_icon_switch", "values", "stylecolors",
                                            "colors"));
                            break;
                        case 1011:
                            try {
                                img_id = themeHelper.getThemeDrawable(context, "drawable",
                                        "selector_ic_sync");
                                imageView.setBackgroundDrawable(img_id);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The master sync setting is read once and used as the selected state.
                            boolean autoSync = toggleState.isMasterSyncEnabled();
                            actionView.setLongClickable(true);
                            labelView.setText(R.string.auto_sync);
                            actionView.setSelected(autoSync);
                            labelView.setTextColor(themeHelper
                                    .getSelectedColorStateList(context.getApplicationContext(), "color",
                                            "selector_color_icon_switch", "values", "stylecolors",
                                            "colors"));
                            break;
                        // Types without a case are left exactly as they were.
                        default:
                            break;
                    }
                }
            }
        }
        // Second pass over the same list, untagged items included: each item is made visible and
        // its animation cleared, undoing a hide sent through PanelHandler or an animation still
        // running.
        ArrayList<PanelItem> panelItems = adapter.pageItems.get(R.id.lay_guidepanel);
        if (panelItems != null && panelItems.size() > 0) {
            for (PanelItem item2 : panelItems) {
                item2.view.setVisibility(View.VISIBLE);
                item2.view.clearAnimation();
            }
        }
        // The same view was already made visible above through panelItem0; this repeats it after
        // the items are reset.
        panelLayout.setVisibility(View.VISIBLE);
    }

    // 编辑状态下点击条目
    public final void onItemClick(View clickView) {
        // The clicked view must carry an ItemTag; a null tag throws when type is read.
        ItemTag tag = (ItemTag) clickView.getTag();
        int type = tag.type;

        // Outside edit mode a click does nothing here. In edit mode, or while a delete button is
        // visible, the adapter opens its selector for this view on the pager's current page.
        if (adapter.hasVisibleDeleteButton() || adapter.editing) {
            adapter.openPanelSelector(clickView, pager.getCurrentItem());
        }
    }

    /**
     * Only hides the root view; the window stays attached, so show() can reopen it without adding
     * it again.
     */
    public final void hide() {
        if (panelView != null) {
            panelView.setVisibility(View.GONE);
        }
    }

    /**
     * Detaches the overlay. Removing a view that is not attached throws; that is caught and
     * printed, so a second call does not crash.
     */
    public final void removeFromWindow() {
        if (windowManager != null) {
            try {
                windowManager.removeView(panelView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Pager clicks land here; reading the id changes no panel state.
     */
    @Override
    public void onClick(View view) {
        view.getId();
    }

    /**
     * Returning true marks every long press as consumed, so no click is delivered after it.
     */
    @Override
    public boolean onLongClick(View view) {
        view.getId();
        return true;
    }
}
