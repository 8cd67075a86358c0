package com.calbevex.easytouch;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.rey.material.widget.Switch;
import com.calbevex.assistivetouch.pink.action.BatteryInfo;
import com.calbevex.assistivetouch.pink.action.DeviceSettings;
import com.calbevex.assistivetouch.pink.action.FavouriteSettings;
import com.calbevex.assistivetouch.pink.adapter.MainPanelAdapter;
import com.calbevex.assistivetouch.pink.app.ThemeLoader;
import com.calbevex.assistivetouch.pink.bean.EasyTouchMessage;
import com.calbevex.assistivetouch.pink.bean.FavorItem;
import com.calbevex.assistivetouch.pink.bean.ItemTag;
import com.calbevex.assistivetouch.pink.bean.PanelItem;
import com.calbevex.assistivetouch.pink.bean.SettingItem;
import com.calbevex.assistivetouch.pink.messagenotification.prefs.NotificationSettings;
import com.calbevex.assistivetouch.pink.ui.LongPressPanelGuildDialog;
import com.calbevex.assistivetouch.pink.ui.ViewPager;
import com.calbevex.assistivetouch.pink.util.ConnectionChecker;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.simpletools.common.c.SettingsStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

/**
 * Background service that owns the floating panel views and redraws each panel from stored
 * settings and live device state. The panel contents are refreshed in place, so every binding
 * below resets the visibility, listeners and selection it may have changed on an earlier pass.
 */
public class EasyTouchService extends Service implements SurfaceHolder.Callback, View.OnClickListener, View.OnLongClickListener {

    /**
     * Shared across all instances. The main custom panel shows its red dot whenever this list
     * holds at least one entry, whatever the stored unread count says.
     */
    public static List<EasyTouchMessage> messages = new ArrayList<>();
    public final static String ACTION_BUTTON_SHOW = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".BUTTON_SHOW";
    public final static String ANIMATION_SETTING_CHANGED_ACTION = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".ANIMATION_SETTING_CHANGED";
    public final static String ACTION_APP_LAUNCHER_CHANGED = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".APP_LAUNCHER_CHANGED";
    public final static String ACTION_UPDATE_FOREGROUND_NOTIFICATION = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".ACTION_UPDATE_FOREGROUND_NOTIFICATION";
    public final static String ACTION_FOREGROUND_NOTIFICATION_CHANGED = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".ACTION_FOREGROUND_NOTIFICATION_CHANGED";
    public DeviceSettings settings;
    public View rootView;
    public ViewPager viewPager;
    public MainPanelAdapter panelAdapter;
    public int panelState;
    LongPressPanelGuildDialog longPressGuideDialog;
    ThemeLoader iconHelper;
    public int currentIndex;
    private int groupIndex = 0;
    /**
     * Maps a panel layout id to the items shown in it. updatePanel reads the entries for most
     * panels without a null check, so a panel must be registered here before it is refreshed. The
     * lay_main_custom list can shrink while refreshing, when stale app shortcuts are removed.
     */
    public HashMap<Integer, ArrayList<PanelItem>> panelItemsById = new HashMap<Integer, ArrayList<PanelItem>>();
    private Timer hideTimer;
    ActivePanel activePanel;
    public boolean isFullscreen;
    /**
     * Set to request a one-time extra refresh of the favourites panel. It is cleared after the
     * favourites and fullscreen settings refreshes have used it.
     */
    boolean favorInitDone;

    // Refreshes the contents of the panel with the given id.
    private void updatePanel(int id) {
        // Only the main custom panel keeps a periodic refresh running. schedule(task, 1000, 3000)
        // first runs the task 1 s after this call and then every 3 s. Any other panel cancels that
        // task and drops it. The Timer itself is kept and reused.
        if (id == R.id.lay_main_custom) {
            activePanel = new ActivePanel(this);
            if (hideTimer == null) {
                hideTimer = new Timer();
            }
            // Timer.schedule only accepts a TimerTask that has never been scheduled or cancelled,
            // which is why a fresh ActivePanel is built just above on every call.
            hideTimer.schedule(activePanel, 1000, 3000);
        } else {
            if (activePanel != null) {
                activePanel.cancel();
                activePanel = null;
            }
        }
        switch (id) {
            case R.id.lay_root:
                for (PanelItem item : panelItemsById.get(R.id.lay_root)) {
                    switch (item.id) {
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
            case R.id.lay_show_root:
                TextView tv_desc = (TextView) rootView.findViewById(R.id.tv_show_root_title);
                TextView tv_show_root_summary = (TextView) rootView.findViewById(R.id.tv_show_root_summary);

                String text = getString(R.string.toast_error_root_not_has_root);
                SpannableString spannableString = new SpannableString(text);
                UnderlineSpan underlineSpan = new UnderlineSpan();
                // The underline, the link span and the colour span all cover the whole string from
                // 0 to length. SPAN_EXCLUSIVE_EXCLUSIVE keeps them from growing if text is
                // inserted at either edge.
                spannableString.setSpan(underlineSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                RootDetailLinkSpan wrapRootDetail = new RootDetailLinkSpan(this);
                spannableString.setSpan(wrapRootDetail, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                int themeColorHint = getResources().getColor(R.color.color_hint_title);
                ForegroundColorSpan themeColorForegroundSpan = new ForegroundColorSpan(themeColorHint);
                spannableString.setSpan(themeColorForegroundSpan, 0, text.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                tv_desc.setText(spannableString);
                // LinkMovementMethod routes touches on the text to the clickable spans set on it.
                // Without it, taps on the span are not delivered.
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


                // Only the summary animation is started, and it runs on the detail container that
                // holds both texts. setFillAfter(true) keeps the container at full alpha once the
                // fade has finished.
                rootView.findViewById(R.id.lay_show_root_detail).startAnimation(aAnimSummary);
                break;
            case R.id.lay_setting:

                Context context = getApplicationContext();
                // The setting slots are loaded per current page and per groupIndex.
                // settingArray.get(index) expects at least as many entries as there are registered
                // setting items, in the same order.
                ArrayList<SettingItem> settingArray = settings.loadSettings(viewPager.getCurrentPage(), groupIndex);

                boolean isSettingEmpty = true;

                int index = 0;
                for (PanelItem item : panelItemsById.get(R.id.lay_setting)) {
                    SettingItem settingItem = settingArray.get(index);
                    item.view.setTag(settingItem);

                    // The numeric index is turned into resource names such as "btn_setting_3" and
                    // "btn_set_delete_3". If a name does not exist, getIdentifier returns 0 and
                    // the lookup finds no view.
                    int itemIndex = getSettingIndex(item.id);


                    TextView tv_icon = (TextView) item.view.findViewById(getResources().getIdentifier("btn_setting_" + itemIndex, "id", getPackageName()));
                    ImageView btn_set_delete = (ImageView) item.view.findViewById(getResources().getIdentifier("btn_set_delete_" + itemIndex, "id", getPackageName()));
                    // Reset to the default editable look before the type-specific branch. A view
                    // that was empty or in delete mode on the last refresh could otherwise keep
                    // that state.
                    btn_set_delete.setVisibility(View.GONE);
                    item.view.setClickable(true);
                    item.view.setOnClickListener(this);
                    item.view.setOnLongClickListener(this);
                    tv_icon.setVisibility(View.VISIBLE);

                    // The flag stays true only if every slot is type 0. One non-empty slot makes
                    // it false, and a later empty slot cannot set it back.
                    isSettingEmpty = settingItem.type == 0 ? isSettingEmpty : false;
                    switch (settingItem.type) {
                        // Type 0 is an empty slot. Its icon is hidden and long-press is removed,
                        // while the short click listener stays attached.
                        case 0:
                            tv_icon.setText("");
                            iconHelper.setThemeTextBackground(tv_icon, getApplicationContext(), "drawable", "selector_ic_favor_null");
                            tv_icon.setVisibility(View.GONE);
                            item.view.setOnLongClickListener(null);
                            break;
                        case 1:
                            iconHelper.setThemeTextBackground(tv_icon, getApplicationContext(), "drawable", "selector_ic_screen_lightness");
                            item.view.setLongClickable(true);
                            tv_icon.setText(R.string.screen_lightness);
                            // The brightness, volume and ringer tiles open a sub-panel instead of
                            // toggling, so their icon is always drawn selected. Toggle tiles set
                            // selection on the container from the current device state.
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
                            // With root access the GPS tile uses a different icon set. Long-press
                            // is enabled either way.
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
                            boolean is_wifi_on = settings.isWifiEnabled2(context);
                            item.view.setSelected(is_wifi_on);
                            break;
                        case 8:
                            // Only ringer modes 0, 1 and 2 change the icon and text. Any other
                            // value leaves whatever the tile showed before.
                            switch (settings.getRingerMode2(getApplicationContext())) {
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

                // In fullscreen the "no settings" placeholder is never shown, even if every slot
                // is empty. Settings mode is forced on instead, and the pending favourites refresh
                // flag is consumed.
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
                    switch (item.id) {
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

                // First pass drops shortcuts whose target activity no longer resolves. The stored
                // value is split on "_easytouch_", so
                // "com.a_easytouch_com.a.Main_easytouch_/p.png" gives package "com.a", class
                // "com.a.Main" and icon path "/p.png". At least two parts are needed here.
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
                                    // The preference key is position and item id joined by an
                                    // underscore. Position 3 with item id 7 gives "3_7". The
                                    // second pass builds the same key, and both must stay in step.
                                    String itemKey = item.position + "_" + itemTag.itemId;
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
                                                // The slot is cleared and persisted as an empty
                                                // type-0 item, then removed through the iterator.
                                                // Removing through the iterator avoids
                                                // ConcurrentModificationException on the list being
                                                // walked.
                                                sync = true;
                                                itemTag.packageName = "";
                                                itemTag.className = "";
                                                itemTag.type = 0;
                                                instance.saveFavoriteByKey(this, itemKey, "", "");
                                                instance.saveItemTag(item.position, itemTag);
                                                it.remove();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // The adapter is notified once after the whole walk, and only if at least one
                    // item was removed.
                    if (sync) {
                        panelAdapter.notifyDataSetChanged();
                    }
                }


                // Second pass binds the items that survived pruning. Only the types handled here
                // are bound inline; every other type goes through bindItemView.
                if (panelItemsById.get(R.id.lay_main_custom) != null && panelItemsById.get(R.id.lay_main_custom).size() > 0) {
                    for (PanelItem item : panelItemsById.get(R.id.lay_main_custom)) {
                        ItemTag it = (ItemTag) item.view.getTag();
                        if (it != null) {
                            if (it.type == 3) {

                                // The clock label is refreshed on every call. While this panel is
                                // showing, the repeating task brings it back here about every 3 s.
                                String timeStr = new SimpleDateFormat("HH:mm").format(new Date());

                                TextView time = (TextView) item.view.findViewById(R.id.label_time);
                                ImageView iv_hongdian = (ImageView) item.view.findViewById(R.id.iv_hongdian);
                                time.setText(timeStr);

                                int unread = NotificationSettings.getUnreadCount(getApplicationContext());
                                boolean hide = NotificationSettings.isHidden(getApplicationContext());
                                if (messages != null && messages.size() > 0) {
                                    iv_hongdian.setVisibility(View.VISIBLE);
                                    iv_hongdian.setImageResource(R.drawable.redpoint2);
                                } else {
                                    // Without pending messages, the dot shows only when the stored
                                    // unread count is not -1 and the indicator is not marked
                                    // hidden.
                                    if (unread != -1 && !hide) {
                                        iv_hongdian.setVisibility(View.VISIBLE);
                                        iv_hongdian.setImageResource(R.drawable.redpoint2);
                                    } else {
                                        iv_hongdian.setVisibility(View.GONE);
                                    }
                                }
                            } else if (it.type == 14) {
                                String batteryStr = BatteryInfo.getInstance().getBatteryLevel() + "%";
                                TextView label = (TextView) item.view.findViewById(R.id.label);
                                label.setText(batteryStr);
                            } else if (it.type == 16) {
                                ImageView iv_hongdian = (ImageView) item.view.findViewById(R.id.iv_hongdian);
                                // The theme dot needs both conditions: a newer theme is available
                                // and the device is online.
                                if (ThemeLoader.isNewThemeExist(getApplicationContext())
                                        && ConnectionChecker.isConnected(getApplicationContext())){
                                    iv_hongdian.setVisibility(View.VISIBLE);
                                    iv_hongdian.setImageResource(R.drawable.redpoint2);
                                }else{
                                    iv_hongdian.setVisibility(View.GONE);
                                }
                            } else if (it.type == 100) {
                                TextView label = (TextView) item.view.findViewById(R.id.label);
                                ImageView icon = (ImageView) item.view.findViewById(R.id.icon);
                                PackageManager packageManager = getApplicationContext().getPackageManager();
                                String itemKey = item.position + "_" + it.itemId;
                                FavouriteSettings instance = FavouriteSettings.getInstance();
                                String favoriteStr = instance.getFavorite(getApplicationContext(), itemKey);
                                String iconPath = null;
                                if (favoriteStr != null && favoriteStr != "") {
                                    String[] splitStr = favoriteStr.split("_easytouch_");
                                    it.packageName = splitStr[0];
                                    it.className = splitStr[1];
                                    // This pass also reads a third part. String.split drops
                                    // trailing empty strings, so a stored value that ends in an
                                    // empty icon path yields only two parts.
                                    iconPath = splitStr[2];
                                }
                                // If no favourite string was stored, the package and class already
                                // on the tag are used.
                                if (it.packageName != null && it.packageName != "") {
                                    try {
                                        ActivityInfo actInfo = packageManager.getActivityInfo(new ComponentName(it.packageName, it.className), 0);
                                        if (!it.packageName.equals("")) {
                                            ThemeLoader themeLoader = ThemeLoader.getInstance();
                                            String key = item.position + new Integer(it.itemId).toString();
                                            icon.setImageBitmap(themeLoader.loadThemeIcon(this, it.packageName, it.className, iconPath, 0));
                                        }
                                        String appName = actInfo.loadLabel(packageManager).toString();
                                        label.setText(appName);
                                    } catch (PackageManager.NameNotFoundException e) {
                                        it.packageName = "";
                                        it.className = "";
                                        it.type = 0;
                                        instance.saveFavoriteByKey(this, itemKey, "", "");
                                        instance.saveItemTag(item.position, it);
                                        icon.setImageDrawable(null);
                                        label.setText("");
                                    }
                                } else {
                                    it.packageName = "";
                                    it.className = "";
                                    it.type = 0;
                                    instance.saveFavoriteByKey(this, itemKey, "", "");
                                    instance.saveItemTag(item.position, it);
                                    icon.setImageDrawable(null);
                                    label.setText("");
                                }

                            } else {
                                bindItemView(it.type, item.view);
                            }
                        }
                    }
                }
                break;
            case R.id.lay_favor:
                PackageManager manager = getPackageManager();

                boolean isFavorEmpty = true;
                for (PanelItem item : panelItemsById.get(R.id.lay_favor)) {

                    View favorView = item.view;
                    int itemIndex = getFavorAppIndex(item.id);

                    // Keys are scoped by page, group and slot. Page 1, group 0 and slot 4 give
                    // "favor_1_0_4", "favor_acname_1_0_4" and "favor_icon_1_0_4". The icon key is
                    // passed to the theme loader as the icon path.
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
                    favorItem.packageName = favorPackageName;
                    favorItem.className = favorClassName;
                    favorItem.page = viewPager.getCurrentPage();
                    favorItem.group = groupIndex;

                    ImageView btn_app_icon = (ImageView) favorView.findViewById(getResources().getIdentifier("iv_app_icon_" + itemIndex, "id", getPackageName()));
                    ImageView btn_app_delete = (ImageView) favorView.findViewById(getResources().getIdentifier("btn_app_delete_" + itemIndex, "id", getPackageName()));
                    TextView tv_app_name = (TextView) favorView.findViewById(getResources().getIdentifier("tv_app_name_" + itemIndex, "id", getPackageName()));
                    btn_app_delete.setVisibility(View.GONE);
                    favorView.setBackgroundDrawable(getResources().getDrawable(R.drawable.ripple_rectangle));
                    // Slot 8 is drawn without the ripple background, and every other slot gets it.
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
                            // A package with no launch intent is treated like an uninstalled one.
                            // The slot is cleared in storage and in favorItem.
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
                            // favorPackageName is reset to "" on every clearing path. The block
                            // below uses it as the sole test for a filled slot.
                            favorPackageName = "";
                            icon = null;

                        }
                    }
                    // The icon is non-null here. favorPackageName is non-empty only when one of
                    // the two successful branches above has assigned it.
                    if (!favorPackageName.equals("")) {
                        isFavorEmpty = false;
                        // Bounds are 48 dp square, converted to pixels for the current density.
                        icon.setBounds(0, 0, iconHelper.dpToPx(getApplicationContext(), 48.0F), iconHelper.dpToPx(getApplicationContext(), 48.0F));
                        item.view.setVisibility(View.VISIBLE);
                        btn_app_icon.setVisibility(View.VISIBLE);
                        tv_app_name.setVisibility(View.VISIBLE);
                        tv_app_name.setText(favorItem.appName);

                        ThemeLoader themeLoader = ThemeLoader.getInstance();
                        String key2 = new Integer(favorItem.page).toString() + new Integer(favorItem.group).toString() + new Integer(favorItem.index).toString();
                        // The shown image is loaded again from the theme loader rather than reused
                        // from the drawable above, and is set as the image bitmap.
                        Bitmap result = themeLoader.loadThemeIcon(this, favorItem.packageName, favorItem.className, keyIcon, 2);
                        btn_app_icon.setImageBitmap(result);

                    } else {
                        // Empty slots are hidden, while still getting the empty-favourite image
                        // for when they are shown again.
                        btn_app_icon.setBackgroundDrawable(null);
                        tv_app_name.setText("");
                        iconHelper.setThemeImageWithState(btn_app_icon, getApplicationContext(), "drawable", "selector_ic_favor_null", 1);

                        item.view.setVisibility(View.GONE);
                        btn_app_icon.setVisibility(View.GONE);
                        tv_app_name.setVisibility(View.GONE);
                    }
                    // The tag is set on every slot, empty or not, so click handlers always find a
                    // FavorItem with its page, group and index.
                    item.view.setTag(favorItem);
                }
                // A pending refresh request takes the place of the empty-placeholder update.
                // Either way the request is consumed.
                if (favorInitDone) {
                    refreshFavorPanel(true);
                } else {
                    setFavorNullPanelVisible(isFavorEmpty);
                }
                favorInitDone = false;

                break;
            case R.id.lay_toolbox:
                for (PanelItem item : panelItemsById.get(R.id.lay_toolbox)) {
                    switch (item.id) {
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
                            // The flashlight is a toggle, so it uses the selected-state colour
                            // list and reflects isFlashOn. The other toolbox buttons use the
                            // pressed-state list.
                            btn_toolbox_flashlight.setTextColor(iconHelper.getSelectedColorStateList(getApplicationContext(), "color", "selector_color_icon_switch", "values", "colors", "stylecolors"));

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
                    switch (item.id) {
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

                // The bar covers brightness 10 to 255, shifted down by 10. Brightness 255 gives
                // progress 245, and anything at or below 10 gives 0.
                sb_screen_lightness.setMax(245);
                sb_screen_lightness.setProgress(previousBright - 10 <= 0 ? 0 : previousBright - 10);
                iconHelper.setThemeSeekBar(sb_screen_lightness, getApplicationContext(), "seekbar_control_float_button", "seekbar_button_bg.9", "seekbar_button_progress.9");

                AlphaAnimation aAnim3 = new AlphaAnimation(0f, 1f);
                aAnim3.setInterpolator(new AccelerateInterpolator(1.0f));
                aAnim3.setFillAfter(true);
                aAnim3.setDuration(settings.getAnimDuration());
                rootView.findViewById(R.id.lay_screen_lightness_operation).startAnimation(aAnim3);

                SeekBar seekBar = (SeekBar) rootView.findViewById(R.id.sb_screen_timeout);

                // Maps the timeout to a bar step by doubling from 15 s: 15 s, 30 s, 60 s, 120 s,
                // 240 s, 480 s. The step is the first one at or above the current value. 60000
                // gives step 2 and 45000 rounds up to step 2. Anything above 480000 ends at 6.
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

                // Under one minute the label shows seconds, so 30000 shows 30. From one minute up
                // it shows whole minutes by integer division, so 90000 shows 1.
                String timeStr = previousTime < 60000 ? getString(R.string.screen_timeout_second, previousTime / 1000) : getString(R.string.screen_timeout_minutes, (previousTime / 60000));
                TextView tv_screen_timeout = (TextView) rootView.findViewById(R.id.tv_screen_timeout);
                tv_screen_timeout.setText(timeStr);
                tv_screen_timeout.setTextColor(iconHelper.getThemeColor(this, "values", "stylecolors", "color_icon_text", R.color.color_show_text));


                break;
            case R.id.lay_volumn:
                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                SeekBar sb_volumn_media = (SeekBar) rootView.findViewById(R.id.sb_volumn_media);
                // Progress is the raw stream volume index. Each bar's maximum has to match that
                // stream's maximum volume for the thumb position to be proportional.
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
}
