/*
 * Supplies a ViewPager with three fixed pages: two favourites panels of eight buttons each and a
 * settings panel of eight buttons. Pages are inflated once and cached in an array. Each
 * instantiateItem re-attaches the cached page, wires every button to the shared click listener
 * plus a new PagerSwipeListener, and rebinds icon, label and tag from FavouriteSettings or
 * SettingsStore. Because getItemPosition returns POSITION_NONE, notifyDataSetChanged re-runs that
 * binding for all pages, which is how stored changes reach the screen.
 */
package com.calbevex.assistivetouch.pink.adapter350;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.action.DeviceSettings;
import com.calbevex.assistivetouch.pink.action.FavouriteSettings;
import com.calbevex.assistivetouch.pink.bean.ItemTag;
import com.calbevex.assistivetouch.pink.bean.SettingItem;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.simpletools.common.c.SettingsStore;

import java.util.ArrayList;

public class PanelSettingAdapter extends PagerAdapter {
    private static final String TAG = PanelSettingAdapter.class.getSimpleName();
    Context context;
    ViewPager pager;
    /**
     * Cached page per position: 0 and 1 hold the favourites panels and 2 holds the settings panel.
     * The array length fixes getCount at 3.
     */
    private View[] panels = new View[3];

    private PanelNoopClickListener noopListener = new PanelNoopClickListener(this);

    /**
     * A single instance shared by all 24 buttons. It reads this adapter's context to start the
     * picker.
     */
    View.OnClickListener clickListener = new PanelButtonClickListener(this);

    /**
     * Inflates all three pages eagerly with no parent, so instantiateItem can attach them directly
     * to the pager.
     */
    public PanelSettingAdapter(Context context2, ViewPager viewPager) {
        this.context = context2;
        this.pager = viewPager;
        LayoutInflater from = LayoutInflater.from(this.context);
        this.panels[0] = from.inflate(R.layout.layout_first_panel_main, null);
        this.panels[1] = from.inflate(R.layout.layout_second_panel_main, null);
        this.panels[2] = from.inflate(R.layout.layout_third_panel_setting, null);
    }

    /**
     * Detaches the cached panel without clearing its slot, so the same view is added again later.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(this.panels[position]);
    }

    @Override
    public int getCount() {
        return this.panels.length;
    }

    /**
     * Every notifyDataSetChanged drops and re-instantiates all three pages, which re-runs the
     * binding in instantiateItem.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Refills any empty cache slot, attaches the panel, and rebinds it. Any position other than 0
     * or 1 is treated as the settings panel.
     */
    @Override
    public Object instantiateItem(View container, int position) {
        ViewPager viewPager = this.pager;
        LayoutInflater from = LayoutInflater.from(this.context);
        if (this.panels[0] == null) {
            this.panels[0] = from.inflate(R.layout.layout_first_panel_main, null);
        }
        if (this.panels[1] == null) {
            this.panels[1] = from.inflate(R.layout.layout_second_panel_main, null);
        }
        if (this.panels[2] == null) {
            this.panels[2] = from.inflate(R.layout.layout_third_panel_setting, null);
        }
        View view = this.panels[position];
        ((ViewPager) container).addView(view);
        Resources resources = this.context.getResources();
        if (position == 0) {
            int i = 0;
            while (i < 8) {
                int dex = resources.getIdentifier("btn_main_panel_" + i, "id", this.context.getPackageName());
                TextView button = (TextView) view.findViewById(dex);
                button.setOnClickListener(this.clickListener);
                // Each instantiation creates new touch listeners, replacing those set on the
                // previous pass.
                button.setOnTouchListener(new PagerSwipeListener(this));
                i++;
            }
            bindMainPanel(view);

        } else if (position == 1) {
            int i = 0;
            while (i < 8) {
                int dex = resources.getIdentifier("btn_second_panel_" + i, "id", this.context.getPackageName());
                TextView button2 = (TextView) view.findViewById(dex);
                button2.setOnClickListener(this.clickListener);
                button2.setOnTouchListener(new PagerSwipeListener(this));
                i++;
            }
            bindSecondPanel(view);

        } else {
            // Settings buttons are numbered 1 to 8, while the favourites buttons are numbered 0 to
            // 7.
            for (int i = 1; i <= 8; i++) {
                int dex = resources.getIdentifier("btn_setting_" + i, "id", this.context.getPackageName());
                TextView button3 = (TextView) view.findViewById(dex);
                button3.setOnClickListener(this.clickListener);
                button3.setOnTouchListener(new PagerSwipeListener(this));
            }
            bindSettingPanel(view);

        }
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Binds panel 0's favourites to buttons by list index, covering the first size()-1 entries. A
     * list of nine fills buttons 0 to 7, and an empty or one-entry list binds nothing.
     */
    private void bindMainPanel(View view) {
        FavouriteSettings.getInstance();
        ArrayList<ItemTag> favorites = FavouriteSettings.getPanelItems(0);
        this.context.getSharedPreferences("notification_config", 4);
        Resources resources = this.context.getResources();
        String packageName = this.context.getPackageName();
        for (int position = 0; position < favorites.size() - 1; position++) {
            ItemTag item = favorites.get(position);
            TextView btn_main_panel = (TextView) view.findViewById(resources.getIdentifier("btn_main_panel_" + position, "id", packageName));
            // The loop index overwrites the stored position, so the click handler sees the
            // button's own slot.
            item.position = position;
            int number = item.type;
            Drawable icon = ItemTag.getIcon(this.context, number);
            String description = ItemTag.getLabel(this.context, number);
            // Type 0 marks an empty slot, which shows the placeholder icon and the none label.
            if (number == 0) {
                icon = this.context.getResources().getDrawable(R.drawable.selector_ic_favor_null);
                description = this.context.getString(R.string.none);

            } else if (number == 100) {
                // Type 100 is a chosen app activity. Its package and class come from SettingsStore
                // keyed by slot, for example mainpanel_pkgname_3 and mainpanel_acname_3 for slot
                // 3, and the package manager supplies its icon and label.
                PackageManager pm = this.context.getPackageManager();
                item.packageName = SettingsStore.getString("mainpanel_pkgname_" + position, "");
                item.className = SettingsStore.getString("mainpanel_acname_" + position, "");

                try {
                    ActivityInfo info = pm.getActivityInfo(new ComponentName(item.packageName, item.className), 0);
                    icon = info.loadIcon(pm);
                    description = info.loadLabel(pm).toString();
                } catch (PackageManager.NameNotFoundException e) {
                    // If that activity is not found, the button keeps the icon and label ItemTag
                    // gave for type 100.
                    e.printStackTrace();
                }
            } else {
                icon = ItemTag.getIcon(this.context, number);
                description = ItemTag.getLabel(this.context, number);
            }
            btn_main_panel.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
            btn_main_panel.setText(description);
            // The button's tag is the same ItemTag object from the list, which
            // PanelButtonClickListener passes on when the button is clicked.
            btn_main_panel.setTag(item);
        }
    }

    /**
     * Same binding as bindMainPanel, applied to panel 1's favourites list and the btn_second_panel
     * buttons.
     */
    private void bindSecondPanel(View view) {
        FavouriteSettings.getInstance();
        ArrayList<ItemTag> favorites = FavouriteSettings.getPanelItems(1);
        Resources resources = this.context.getResources();
        String packageName = this.context.getPackageName();
        for (int position = 0; position < favorites.size() - 1; position++) {
            ItemTag item = favorites.get(position);
            TextView btn_second_panel = (TextView) view.findViewById(resources.getIdentifier("btn_second_panel_" + position, "id", packageName));
            item.position = position;
            int number = item.type;
            Drawable icon = ItemTag.getIcon(this.context, number);
            String description = ItemTag.getLabel(this.context, number);
            if (number == 0) {
                icon = this.context.getResources().getDrawable(R.drawable.selector_ic_favor_null);
                description = this.context.getString(R.string.none);
            } else if (number == 100) {
                PackageManager pm = this.context.getPackageManager();
                // These are the keys the first panel reads, so a type-100 entry at slot i here
                // resolves to the activity stored for slot i.
                item.packageName = SettingsStore.getString("mainpanel_pkgname_" + position, "");
                item.className = SettingsStore.getString("mainpanel_acname_" + position, "");
                try {
                    ActivityInfo info = pm.getActivityInfo(new ComponentName(item.packageName, item.className), 0);
                    icon = info.loadIcon(pm);
                    description = info.loadLabel(pm).toString();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                icon = ItemTag.getIcon(this.context, number);
                description = ItemTag.getLabel(this.context, number);
            }
            btn_second_panel.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
            btn_second_panel.setText(description);
            btn_second_panel.setTag(item);
        }
    }

    /**
     * Builds eight SettingItems from the SettingsStore keys setting_1 to setting_8, each
     * defaulting to its own number, so with nothing stored, button i shows type i. The stored type
     * picks the icon and label in the switch; for example, setting_3 = 9 turns button 3 into the
     * airplane-mode entry. Values outside 1 to 11 leave the button as inflated, though it is still
     * tagged.
     */
    private void bindSettingPanel(View view) {
        DeviceSettings.getInstance();
        ArrayList<SettingItem> items = new ArrayList<SettingItem>();
        for (int i = 1; i <= 8; i++) {
            int type = SettingsStore.getInt("setting_" + i, i);
            SettingItem item = new SettingItem();
            item.position = i;
            item.type = type;
            items.add(item);
        }
        Resources resources = this.context.getResources();
        for (int i = 0; i < items.size(); i++) {
            SettingItem item = items.get(i);
            TextView btn_setting = (TextView) view.findViewById(resources.getIdentifier("btn_setting_" + item.position, "id", this.context.getPackageName()));
            btn_setting.setTag(item);
            switch (item.type) {
                case 1:
                    btn_setting.setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(R.drawable.selector_ic_screen_lightness), null, null);
                    btn_setting.setText(R.string.screen_lightness);
                    // Each recognised type marks its button selected, while unrecognised types
                    // leave the selected state unchanged.
                    btn_setting.setSelected(true);
                    break;
                case 2:
                    btn_setting.setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(R.drawable.selector_ic_volume_up), null, null);
                    btn_setting.setText(R.string.volume);
                    btn_setting.setSelected(true);
                    break;
                case 3:
                    btn_setting.setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(R.drawable.selector_ic_auto_orientation), null, null);
                    btn_setting.setText(R.string.auto_orientation);
                    btn_setting.setSelected(true);
                    break;
                case 4:
                    btn_setting.setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(R.drawable.selector_ic_bluetooth), null, null);
                    btn_setting.setText(R.string.blue_tooth);
                    btn_setting.setSelected(true);
                    break;
                case 5:
                    btn_setting.setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(R.drawable.selector_ic_mobile_network), null, null);
                    btn_setting.setText(R.string.moblie_network);
                    btn_setting.setSelected(true);
                    break;
                case 6:
                    btn_setting.setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(R.drawable.selector_ic_wifi), null, null);
                    btn_setting.setText(R.string.wifi);
                    btn_setting.setSelected(true);
                    break;
                case 7:
                    // The GPS icon variant depends on DeviceSettings.hasRootAccess().
                    Drawable setting_gps = resources.getDrawable(DeviceSettings.hasRootAccess() ? R.drawable.selector_ic_gps_h : R.drawable.selector_ic_gps);
                    btn_setting.setCompoundDrawablesWithIntrinsicBounds(null, setting_gps, null, null);
                    btn_setting.setText(R.string.gps);
                    btn_setting.setSelected(true);
                    break;
                case 8:
                    btn_setting.setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(R.drawable.selector_ic_ringer_normal), null, null);
                    btn_setting.setText(R.string.ringer_mode);
                    btn_setting.setSelected(true);
                    break;
                case 9:
                    btn_setting.setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(R.drawable.selector_ic_airplane), null, null);
                    btn_setting.setText(R.string.airplane_mode);
                    btn_setting.setSelected(true);
                    break;
                case 10:
                    btn_setting.setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(R.drawable.selector_ic_screen_light), null, null);
                    btn_setting.setText(R.string.screen_light);
                    btn_setting.setSelected(true);
                    break;
                case 11:
                    btn_setting.setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(R.drawable.selector_ic_sync), null, null);
                    btn_setting.setText(R.string.auto_sync);
                    btn_setting.setSelected(true);
                    break;
            }
        }
    }
}
