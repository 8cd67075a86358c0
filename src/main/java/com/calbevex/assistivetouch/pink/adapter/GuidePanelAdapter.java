/*
 * Builds the two nine-slot panels of a guide screen's pager and keeps their views in step with the
 * slot types read through FavouriteSettings. Both panel layouts are inflated once and reused:
 * instantiateItem attaches one, reads its nine slot types, sets each slot's icon, label, selected
 * state and delete button, and merges the resulting PanelItems into pageItems and itemMap. The
 * editing flag and the two emptiness flags decide how many pages getCount reports and which panel
 * instantiateItem shows, and both methods recompute the emptiness flags from storage first. The
 * edit-mode toggles and resetItem change the recorded views and then call notifyDataSetChanged,
 * which rebuilds every page because getItemPosition returns POSITION_NONE.
 */
package com.calbevex.assistivetouch.pink.adapter;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.action.BatteryInfo;
import com.calbevex.assistivetouch.pink.action.DeviceSettings;
import com.calbevex.assistivetouch.pink.action.FavouriteSettings;
import com.calbevex.assistivetouch.pink.app.ThemeLoader;
import com.calbevex.assistivetouch.pink.bean.ItemTag;
import com.calbevex.assistivetouch.pink.bean.PanelItem;
import com.calbevex.assistivetouch.pink.ui.ViewPager;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.easytouch.ui350.GuideMainPanelSelectActivity;
import com.calbevex.simpletools.common.c.SettingsStore;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each page object handed to the pager is the page view itself, either a panel from panelViews or
 * the tip layout, which is what isViewFromObject relies on.
 */
public class GuidePanelAdapter extends PagerAdapter {
    /**
     * True when all nine main-panel slots have type 0, with slot 2 taken from defaultItemType
     * rather than storage; refreshPanelFlags overwrites it, so a value set from outside lasts only
     * until the next getCount or instantiateItem call.
     */
    public boolean mainPanelEmpty;
    /**
     * Same rule for the second panel, whose nine slots all come from storage.
     */
    public boolean secondPanelEmpty;
    private static final String TAG = GuidePanelAdapter.class.getSimpleName();

    /**
     * Index 0 holds the main layout and index 1 the second; both are inflated once and re-added to
     * the pager whenever a page is instantiated, so destroyItem must have detached a view before
     * it is added again.
     */
    private View[] panelViews = new View[2];

    /**
     * When true, getCount reports both pages, empty slots other than slot 8 show the placeholder
     * icon, and filled slots show their delete button.
     */
    public boolean editing = false;
    //key:R.id.lay_guidepager
    public HashMap<Integer, ArrayList<PanelItem>> pageItems = new HashMap<Integer, ArrayList<PanelItem>>();
    /**
     * Maps each item's resolved view id to its most recent PanelItem; entries are overwritten by
     * later builds and not removed here.
     */
    public HashMap<Integer, PanelItem> itemMap = new HashMap<Integer, PanelItem>();

    /**
     * Type forced onto slot 2 of the main panel by buildPanelItems, overriding whatever is stored
     * for that slot; with its default of 0 that slot counts as empty.
     */
    public int defaultItemType = 0;
    Context context;
    View.OnClickListener clickListener;
    View.OnLongClickListener longClickListener;
    /**
     * Shared DeviceSettings instance; instantiateItem reads the flashlight state from it for type
     * 902.
     */
    public DeviceSettings systemToggleHelper;
    private ThemeLoader resourceUtil;
    /**
     * Root view that contains the pager with id lay_guidepager; instantiateItem looks the pager up
     * there for each slot's touch listener.
     */
    private View pagerView;
    /**
     * Slot layouts 2 and 8 of the main panel, found once in the constructor on panelViews[0].
     */
    public LinearLayout mainPanelItemTwo, mainPanelItemEight;


    /**
     * Top bars of the two panel layouts; each gets its own click and long-click listener built
     * with this adapter.
     */
    private RelativeLayout mainTopBar;
    private RelativeLayout secondTopBar;

    public GuidePanelAdapter(Context context, View pagerView, View.OnClickListener clickListener, View.OnLongClickListener longClickListener) {
        this.context = context;
        this.pagerView = pagerView;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;

        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflating with a null parent leaves both roots unattached, so instantiateItem can add
        // them to the pager later.
        panelViews[0] = inflater.inflate(R.layout.layout_fragment_panel_main, null);
        panelViews[1] = inflater.inflate(R.layout.layout_fragment_panel_second, null);


        mainPanelItemTwo = (LinearLayout) panelViews[0].findViewById(R.id.btn_main_panel_2);
        mainPanelItemEight = (LinearLayout) panelViews[0].findViewById(R.id.btn_main_panel_8);

        // Runs before the pager can call getCount, so the flags already reflect storage;
        // defaultItemType is still 0 at this point, so main slot 2 counts as empty here.
        refreshPanelFlags();

        systemToggleHelper = DeviceSettings.getInstance();
        resourceUtil = ThemeLoader.getInstance();
        // Both layouts use the same id for their top bar, so each lookup has to be made on its own
        // panel root.
        mainTopBar = (RelativeLayout) panelViews[0].findViewById(R.id.top);
        secondTopBar = (RelativeLayout) panelViews[1].findViewById(R.id.top);

        mainTopBar.setOnLongClickListener(new MainTopLongClickListener(this));
        secondTopBar.setOnLongClickListener(new SecondTopLongClickListener(this));
        mainTopBar.setOnClickListener(new MainTopClickListener(this));
        secondTopBar.setOnClickListener(new SecondTopClickListener(this));
    }

    /**
     * Returns true for a null or empty list, or when every tag has type 0; the first nonzero type
     * ends the scan with false. Example: types 0,0,5,0,0,0,0,0,0 give false, nine zeros give true.
     */
    private static boolean isPanelEmpty(ArrayList<ItemTag> items) {
        //判断面板是否为空
        boolean flag = false;
        if (items != null && items.size() > 0) {
            flag = true;
            for (ItemTag tag : items) {
                if (tag.type != 0) {
                    flag = false;
                    break;
                }
            }
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Makes nine new ItemTags for positions 0 to 8 with the type stored for that panel and slot;
     * panel_type 0 is the main panel and 1 the second. The list and tags are new on each call, so
     * changing them does not touch storage.
     */
    private ArrayList<ItemTag> buildPanelItems(int panel_type) {
        ArrayList<ItemTag> items = new ArrayList<ItemTag>();
        for (int position = 0; position < 9; position++) {

            int type = FavouriteSettings.getItemType(panel_type, position);
            ItemTag tag = new ItemTag();
            tag.position = position;
            // Main-panel slot 2 ignores storage; with defaultItemType 15, for example, the tag at
            // position 2 gets type 15 whatever getItemType returned.
            if (panel_type == 0 && position == 2) {
                type = defaultItemType;
            }
            tag.type = type;

            items.add(tag);
        }
        return items;
    }

    /**
     * Recomputes both flags from storage on each call, so after notifyDataSetChanged the page
     * count follows any slot that was filled or cleared.
     */
    private void refreshPanelFlags() {
        ArrayList<ItemTag> mainItems = buildPanelItems(0);
        ArrayList<ItemTag> secondItems = buildPanelItems(1);
        mainPanelEmpty = isPanelEmpty(mainItems);
        secondPanelEmpty = isPanelEmpty(secondItems);
    }

    /**
     * 没有显示删除按钮且不在编辑模式时进入编辑模式
     */
    public final void enterEditMode(int panel) {
        // Goes through the two-argument setEditMode, so filled slots get an
        // ItemDeleteClickListener bound to the given panel index.
        if (!hasVisibleDeleteButton() && !editing) {
            setEditMode(panel, true);
        }
    }

    /**
     * 切换编辑模式，刷新空项图标和删除按钮
     */
    public final void setEditMode(int panel, boolean editing) {
        // Only items recorded in pageItems are updated; if no panel page has been built yet, just
        // the flag changes and nothing is notified.
        this.editing = editing;
        // Only the list under lay_guidepager is used, and it can hold the items of both panels
        // built so far.
        ArrayList<PanelItem> items = pageItems.get(R.id.lay_guidepager);
        if (items != null) {
            for (PanelItem item : items) {
                // Each recorded view must carry the ItemTag that instantiateItem set on it.
                ItemTag tag = (ItemTag) item.view.getTag();
                int position = tag.position;
                int type = tag.type;
                ImageView iconView = (ImageView) item.view.findViewById(R.id.icon);
                ImageView deleteButton = (ImageView) item.view.findViewById(R.id.btn_delete);
                if (type == 0) {
                    // Slot 8 of an empty panel keeps the center icon chosen in instantiateItem, so
                    // it is left alone; other empty slots switch between the placeholder icon and
                    // no background.
                    if (position != 8) {
                        if (editing) {
                            try {
                                Drawable mDrawableToggleOnI1 = resourceUtil
                                        .getThemeDrawable(context, "drawable",
                                                "selector_ic_favor_null");
                                iconView.setBackgroundDrawable(mDrawableToggleOnI1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            iconView.setBackgroundDrawable(null);
                        }
                        deleteButton.setVisibility(View.GONE);
                    }
                    // Empty slots never receive a delete listener, so the code below applies to
                    // filled slots only.
                    continue;
                }
                if (editing) {
                    deleteButton.setOnClickListener(new ItemDeleteClickListener(this, panel));
                } else {
                    deleteButton.setOnClickListener(null);
                }
                deleteButton.setVisibility(editing ? View.VISIBLE : View.GONE);
            }
            // Because getItemPosition returns POSITION_NONE, this makes the pager drop and
            // re-instantiate its pages, which applies the new editing state to freshly built
            // items.
            notifyDataSetChanged();
        }
    }

    public final void openPanelSelector(View view, int panelIndex) {
        ItemTag tag = (ItemTag) view.getTag();
        // Only empty slots open the selector; a filled slot passed here does nothing.
        if (tag.type == 0) {
            Intent intent = new Intent();
            ComponentName componentName = new ComponentName(context.getPackageName(),GuideMainPanelSelectActivity.class.getName());
            intent.setComponent(componentName);
            // putExtra accepts the ItemTag only as a Serializable or Parcelable, so ItemTag has to
            // stay one of those; the panel index tells the selector which panel the slot belongs
            // to.
            intent.putExtra("main_panel_bean", tag);
            intent.putExtra("panel", panelIndex);
            intent.putExtra("from_where", 2);//判断从引导界面过去的
            // NEW_TASK lets the activity start even when context is not an Activity; CLEAR_TOP
            // reuses an existing selector instance by finishing activities above it in its task.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        }
    }

    /**
     * 切换编辑模式，刷新空项图标和删除按钮
     */
    public final void setEditMode(boolean editing) {
        // Same steps as setEditMode(int, boolean), except that filled slots get a
        // DeleteClickListener, which carries no panel index.
        this.editing = editing;
        ArrayList<PanelItem> items = pageItems.get(R.id.lay_guidepager);
        if (items != null) {
            for (PanelItem item : items) {
                ItemTag tag = (ItemTag) item.view.getTag();
                int position = tag.position;
                int type = tag.type;
                ImageView iconView = (ImageView) item.view.findViewById(R.id.icon);
                ImageView deleteButton = (ImageView) item.view.findViewById(R.id.btn_delete);
                if (type == 0) {
                    if (position != 8) {
                        if (editing) {
                            try {
                                Drawable mDrawableToggleOnI1 = resourceUtil
                                        .getThemeDrawable(context, "drawable",
                                                "selector_ic_favor_null");
                                iconView.setBackgroundDrawable(mDrawableToggleOnI1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            iconView.setBackgroundDrawable(null);
                        }
                        deleteButton.setVisibility(View.GONE);
                    }
                    continue;
                }
                if (editing) {
                    deleteButton.setOnClickListener(new DeleteClickListener(this));
                } else {
                    deleteButton.setOnClickListener(null);
                }
                deleteButton.setVisibility(editing ? View.VISIBLE : View.GONE);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 判断主屏幕是否有删除按钮显示
     */
    public final boolean hasVisibleDeleteButton() {
        // isShown is true only when the button and all its ancestors are visible and the view is
        // attached, so a button on a page the pager has detached counts as hidden. Only filled
        // slots are checked.
        ArrayList<PanelItem> items = pageItems.get(R.id.lay_guidepager);
        if (items != null) {
            for (PanelItem item : items) {
                ItemTag tag = (ItemTag) item.view.getTag();
                if (tag.type != 0) {
                    ImageView delete = (ImageView) item.view
                            .findViewById(R.id.btn_delete);
                    if (delete.isShown()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns the first recorded item whose tag position is 2, or null when no panel page has been
     * built; since pageItems can hold both panels and replaced items move to the end, which
     * panel's slot 2 comes back depends on build order.
     */
    public final View getCenterView() {
        View centerView = null;
        ArrayList<PanelItem> items = pageItems.get(R.id.lay_guidepager);
        if (items != null) {
            for (PanelItem item : items) {
                ItemTag tag = (ItemTag) item.view.getTag();
                if (tag.position == 2) {
                    centerView = item.view;
                    break;
                }
            }
        }
        return centerView;
    }

    /**
     * 有删除按钮显示或在编辑模式时退出编辑模式
     */
    public final void exitEditMode(int panel) {
        // Runs when a delete button is showing or the flag is set, so it also hides buttons that
        // are visible while editing is false.
        if (hasVisibleDeleteButton() || editing) {
            setEditMode(panel, false);
        }
    }

    /**
     * 复位item
     */
    public final void resetItem(View v, final int panelIndex) {
        // The ItemTag is changed in place, so later reads of the same tag from this view, as in
        // setEditMode, see the slot as empty.
        ItemTag t = (ItemTag) v.getTag();

        // Slots of type 100 with a package name get a theme reload scheduled under packageName +
        // className, with an id made of panel index then slot position; panel 1, position 4 gives
        // "14".
        if (t.type == 100) {
            if (t.packageName != null && !t.packageName.equals("")) {
                ThemeLoader resourceUtil = ThemeLoader.getInstance();
                resourceUtil.scheduleThemeReload(t.packageName + t.className,
                        new Integer(panelIndex).toString()
                                + new Integer(t.position).toString(), 0);
            }
        }

        // Stores type 0 under main_panel_<panel>_<position>, for example main_panel_0_3 for slot 3
        // of panel 0, for both panels alike.
        t.type = 0;
        SettingsStore.putInt("main_panel_"
                + panelIndex + "_" + t.position, t.type);
        TextView tv = (TextView) v.findViewById(R.id.label);
        ImageView imgview = (ImageView) v.findViewById(R.id.icon);
        ImageView btn_delete = (ImageView) v
                .findViewById(R.id.btn_delete);
        TextView tv_time = (TextView) v.findViewById(R.id.label_time);
        // Shows the placeholder icon whatever the editing flag is; a failed theme lookup is
        // printed and leaves the old background.
        try {
            Drawable drawable = resourceUtil.getThemeDrawable(context,
                    "drawable", "selector_ic_favor_null");
            imgview.setBackgroundDrawable(drawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Replaces the slot's click handler with an EmptyItemClickListener built with this
        // adapter.
        v.setOnClickListener(new EmptyItemClickListener(this));
        tv.setText("");
        btn_delete.setVisibility(View.GONE);
        tv_time.setVisibility(View.GONE);


        // Triggers the full rebuild; if this reset left a panel with only empty slots, getCount
        // will now report one page fewer when not editing.
        notifyDataSetChanged();
    }

    /**
     * 判断screen Light Activity 是否运行
     */
    public final boolean isScreenLightActive() {
        // Asks ActivityManager for the single most recent task and compares its top activity's
        // class name with a fixed class name; any exception, such as an empty task list, yields
        // false.
        try {
            ActivityManager am = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
            ComponentName info = runningTaskInfos.get(0).topActivity;

            if (info.getClassName().equals(
                    "com.calbevex.easytouch.ScreenLightActivity")) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; panelViews keeps the instance so instantiateItem can add it
        // again.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Outside edit mode each empty panel removes one page, with a floor of one: main empty and
        // second filled gives 1, both filled gives 2, and both empty gives 1 for the tip page.
        int count = 1;
        if (editing) {
            //如果是编辑模式，返回两页
            count = panelViews.length;
        } else {

            refreshPanelFlags();
            int size = panelViews.length;
            if (mainPanelEmpty) {
                --size;
            }
            if (secondPanelEmpty) {
                --size;
            }
            count = size == 0 ? 1 : size;
        }

        return count;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every existing page as stale, so each notifyDataSetChanged destroys
        // and re-instantiates all pages; edit-mode and reset changes reach the screen this way.
        return POSITION_NONE;
    }

    /**
     * Picks a panel view, reads its nine slot types from storage, configures each slot, records
     * the PanelItems in itemMap and pageItems, and returns the view as the page key.
     */
    @Override
    public Object instantiateItem(final View container, int position) {
        // Looked up on every call and passed to each slot's touch listener.
        ViewPager viewPager = (ViewPager) pagerView.findViewById(R.id.lay_guidepager);
        refreshPanelFlags();
        View view = null;
        // Outside edit mode with an empty main panel, getCount reports one page and its position 0
        // is mapped to the second panel; in edit mode positions are used as given.
        if (!editing) {
            if (mainPanelEmpty) {
                position = 1;
            }
            // With both panels empty the page is a newly inflated tip layout, and no items are
            // recorded, so pageItems keeps whatever earlier builds left there.
            if (mainPanelEmpty && secondPanelEmpty) {
                view = (RelativeLayout) View.inflate(context, R.layout.easytouch_nullpanel_tip, null);
                view.findViewById(R.id.layout_2_panelsetting)
                        .setOnClickListener(new NullPanelSettingClickListener(this));

                ((ViewPager) container).addView(view);
                return view;
            }
        }

        ((ViewPager) container).addView(panelViews[position]);

        // Position 0 is the main panel and 1 the second, and the same index selects the storage
        // panel type below.
        View rootView = panelViews[position];
        //如果在2页
        int type = 0;
        if (position == 1) {
            type = 1;
        }

        // Reads fresh tags on each call, so the page shows storage as it is when the pager
        // instantiates it.
        ArrayList<ItemTag> buildPanelItems = buildPanelItems(type);

        ArrayList<PanelItem> buttons = new ArrayList<PanelItem>();


        Resources res = context.getResources();
        String pkg = context.getPackageName();
        for (int i = 0; i < buildPanelItems.size(); i++) {
            ItemTag tag = buildPanelItems.get(i);
            // Resolves slot ids by name: page 0 slot 3 gives btn_main_panel_3 and page 1 slot 3
            // gives btn_second_panel_3; PanelItem.create then binds that view under the
            // lay_guidepager key with the row and column derived from i.
            int viewId = res.getIdentifier((position == 0 ? "btn_main_panel_"
                    : "btn_second_panel_") + i, "id", pkg);
            PanelItem item = PanelItem.create(rootView, viewId,
                    R.id.lay_guidepager, PanelItem.rowOf(i),
                    PanelItem.columnOf(i));
            View itemView = item.view;
            TextView tv_time = (TextView) item.view.findViewById(R.id.label_time);
            TextView textView = (TextView) item.view.findViewById(R.id.label);
            ImageView iconView = (ImageView) item.view.findViewById(R.id.icon);
            ImageView deleteButton = (ImageView) item.view.findViewById(R.id.btn_delete);
            final ImageView iv_hongdian = (ImageView) item.view.findViewById(R.id.iv_hongdian);
            iv_hongdian.setVisibility(View.GONE);
            int type2 = tag.type;

            // Every slot, empty or filled, is made long-clickable before its type is applied.
            itemView.setLongClickable(true);

            // Delete-button setup for filled slots; the listener gets the page's storage type, 0
            // or 1, as its panel index.
            if (type2 != 0) {
                deleteButton.setVisibility(editing ? View.VISIBLE : View.GONE);
                if (editing) {
                    deleteButton.setOnClickListener(new ItemDeleteClickListener(this, type));
                } else {
                    deleteButton.setOnClickListener(null);
                }
            }

            // Chooses the icon, and for many types a label, text colour and selected state, from
            // the slot type; a type with no case here sets no icon.
            switch (type2) {
                case 0:
                    // Empty slots are reset to a 36dp square icon with no background, since the
                    // views are reused and may still carry an earlier item's size and background,
                    // such as the 48dp used for type 3.
                    ViewGroup.LayoutParams lp = iconView
                            .getLayoutParams();
                    lp.width = ThemeLoader.dpToPx(context, 36.0F);
                    lp.height = ThemeLoader.dpToPx(context, 36.0F);
                    iconView.setLayoutParams(lp);
                    iconView.setBackgroundDrawable(null);
                    // Slot 8 of an empty panel shows a center icon and leaves the switch early, so
                    // its delete button and time view keep their earlier state; its label is still
                    // set after the switch.
                    if (i == 8 && position == 0) {
                        try {
                            Drawable mDrawableToggleOnI1 = resourceUtil
                                    .getThemeDrawable(context, "drawable",
                                            "selector_ic_center_one");
                            iconView.setBackgroundDrawable(mDrawableToggleOnI1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    if (i == 8 && position == 1) { //第二页时的第九项
                        try {
                            Drawable mDrawableToggleOnI1 = resourceUtil
                                    .getThemeDrawable(context, "drawable",
                                            "selector_ic_center_two");
                            iconView.setBackgroundDrawable(mDrawableToggleOnI1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    // Other empty slots show the add placeholder only while editing.
                    if (editing) {
                        // 添加定制图标
                        try {
                            Drawable mDrawableToggleOnI1 = resourceUtil
                                    .getThemeDrawable(context, "drawable",
                                            "selector_ic_favor_null");
                            iconView.setBackgroundDrawable(mDrawableToggleOnI1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        iconView.setBackgroundDrawable(null);
                    }
                    textView.setText("");
                    deleteButton.setVisibility(View.GONE);
                    tv_time.setVisibility(View.GONE);
                    break;
                case 1:
                    try {
                        Drawable drawable = resourceUtil.getThemeDrawable(context,
                                "drawable", "selector_ic_star");
                        iconView.setBackgroundDrawable(drawable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2: //锁屏
                    try {
                        Drawable mDrawableToggleOnI1 = resourceUtil
                                .getThemeDrawable(context, "drawable",
                                        "selector_ic_power_down");
                        iconView.setBackgroundDrawable(mDrawableToggleOnI1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 3: //通知面板
                    try {
                        Drawable drawable = resourceUtil.getThemeDrawable(
                                context, "drawable", "selector_ic_notification");
                        iconView.setBackgroundDrawable(drawable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    try {
                        Drawable mDrawableToggleOnI1 = resourceUtil
                                .getThemeDrawable(context, "drawable",
                                        "selector_ic_mobilephone");
                        iconView.setBackgroundDrawable(mDrawableToggleOnI1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 5:
                    try {
                        Drawable mDrawableToggleOnI1 = resourceUtil
                                .getThemeDrawable(context, "drawable",
                                        "selector_ic_camera");
                        iconView.setBackgroundDrawable(mDrawableToggleOnI1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 6:
                    try {
                        Drawable mDrawableToggleOnI1 = resourceUtil
                                .getThemeDrawable(context, "drawable",
                                        "selector_ic_back_key");
                        iconView.setBackgroundDrawable(mDrawableToggleOnI1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 7:
                    try {
                        Drawable mDrawableToggleOnI1 = resourceUtil
                                .getThemeDrawable(context, "drawable",
                                        "selector_ic_home");
                        iconView.setBackgroundDrawable(mDrawableToggleOnI1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 8: //一键清理
                    try {
                        Drawable mDrawableToggleOnI1 = resourceUtil
                                .getThemeDrawable(context, "drawable",
                                        "selector_ic_clean_memory");
                        iconView.setBackgroundDrawable(mDrawableToggleOnI1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                case 9:
                    try {
                        Drawable drawable = resourceUtil.getThemeDrawable(context,
                                "drawable", "selector_ic_toolbox");
                        iconView.setBackgroundDrawable(drawable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 10:
                    try {
                        Drawable drawable = resourceUtil.getThemeDrawable(context,
                                "drawable", "selector_ic_phone");
                        iconView.setBackgroundDrawable(drawable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 11:
                    try {
                        Drawable mDrawableToggleOnI1 = resourceUtil
                                .getThemeDrawable(context, "drawable",
                                        "selector_ic_rootbox");
                        iconView.setBackgroundDrawable(mDrawableToggleOnI1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 12: //最近任务
                    try {
                        Drawable mDrawableToggleOnI1 = resourceUtil
                                .getThemeDrawable(context, "drawable",
                                        "selector_ic_recent_task");
                        iconView.setBackgroundDrawable(mDrawableToggleOnI1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 13:
                    try {
                        Drawable mDrawableToggleOnI1 = resourceUtil
                                .getThemeDrawable(context, "drawable",
                                        "selector_ic_apps");
                        iconView.setBackgroundDrawable(mDrawableToggleOnI1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 14: //电池
                    try {
                        Drawable mDrawableToggleOnI1 = resourceUtil
                                .getThemeDrawable(context, "drawable",
                                        "selector_ic_battery");
                        iconView.setBackgroundDrawable(mDrawableToggleOnI1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 15: //主面板
                    try {
                        Drawable mDrawableToggleOnI1 = resourceUtil
                                .getThemeDrawable(context, "drawable",
                                        "selector_ic_main_program");
                        iconView.setBackgroundDrawable(mDrawableToggleOnI1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    textView.setText(R.string.str_main_program);
                    textView.setTextColor(ThemeLoader.getPressedColorStateList(context
                                    .getApplicationContext(), "color",
                            "selector_color_icon", "values", "colors",
                            "stylecolors"));
                    break;

                case 16: //主题
                    try {
                        Drawable mDrawableToggleOnI1 = resourceUtil
                                .getThemeDrawable(context, "drawable",
                                        "selector_ic_themepanel");
                        iconView.setBackgroundDrawable(mDrawableToggleOnI1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    textView.setText(R.string.theme);
                    textView.setTextColor(ThemeLoader.getPressedColorStateList(
                            context.getApplicationContext(), "color",
                            "selector_color_icon", "values", "colors",
                            "stylecolors"));
                    break;
                case 401: //联系人
                    try {
                        Drawable mDrawableToggleOnI1 = resourceUtil
                                .getThemeDrawable(context, "drawable",
                                        "selector_ic_contacts");
                        iconView.setBackgroundDrawable(mDrawableToggleOnI1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    textView.setText(R.string.str_telephone_contacts);
                    textView.setTextColor(ThemeLoader.getPressedColorStateList(
                            context.getApplicationContext(), "color",
                            "selector_color_icon", "values", "colors",
                            "stylecolors"));
                    break;
                case 402: //拨号
                    try {
                        Drawable mDrawableToggleOnI1 = resourceUtil
                                .getThemeDrawable(context, "drawable",
                                        "selector_ic_dial");
                        iconView.setBackgroundDrawable(mDrawableToggleOnI1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    textView.setText(R.string.str_telephone_dial);
                    textView.setTextColor(ThemeLoader.getPressedColorStateList(
                            context.getApplicationContext(), "color",
                            "selector_color_icon", "values", "colors",
                            "stylecolors"));
                    break;
                case 403: //短信
                    try {
                        Drawable mDrawableToggleOnI1 = resourceUtil
                                .getThemeDrawable(context, "drawable",
                                        "selector_ic_sms");
                        iconView.setBackgroundDrawable(mDrawableToggleOnI1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    textView.setText(R.string.str_telephone_sms);
                    textView.setTextColor(ThemeLoader.getPressedColorStateList(
                            context.getApplicationContext(), "color",
                            "selector_color_icon", "values", "colors",
                            "stylecolors"));
                    break;
                case 404: //通话记录
                    try {
                        Drawable mDrawableToggleOnI1 = resourceUtil
                                .getThemeDrawable(context, "drawable",
                                        "selector_ic_calls");
                        iconView.setBackgroundDrawable(mDrawableToggleOnI1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    textView.setText(R.string.str_telephone_calls);
                    textView.setTextColor(ThemeLoader.getPressedColorStateList(
                            context.getApplicationContext(), "color",
                            "selector_color_icon", "values", "colors",
                            "stylecolors"));
                    break;

                case 501:
                    try {
                        Drawable mDrawableToggleOnI1 = resourceUtil
                                .getThemeDrawable(context, "drawable",
                                        "selector_ic_album");
                        iconView.setBackgroundDrawable(mDrawableToggleOnI1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    textView.setText(R.string.str_camera_album);
                    textView.setTextColor(ThemeLoader.getPressedColorStateList(
                            context.getApplicationContext(), "color",
                            "selector_color_icon", "values", "colors",
                            "stylecolors"));
                    break;
                case 502:
                    try {
                        Drawable mDrawableToggleOnI1 = resourceUtil
                                .getThemeDrawable(context, "drawable",
                                        "selector_ic_video");
                        iconView.setBackgroundDrawable(mDrawableToggleOnI1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    textView.setText(R.string.str_camera_video);
                    textView.setTextColor(ThemeLoader.getPressedColorStateList(
                            context.getApplicationContext(), "color",
                            "selector_color_icon", "values", "colors",
                            "stylecolors"));
                    break;
                case 503:
                    try {
                        Drawable mDrawableToggleOnI1 = resourceUtil
                                .getThemeDrawable(context, "drawable",
                                        "selector_ic_selfile");
                        iconView.setBackgroundDrawable(mDrawableToggleOnI1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    textView.setText(R.string.str_camera_selfie);
                    textView.setTextColor(ThemeLoader.getPressedColorStateList(
                            context.getApplicationContext(), "color",
                            "selector_color_icon", "values", "colors",
                            "stylecolors"));
                    break;
                case 504:
                    try {
                        Drawable mDrawableToggleOnI1 = resourceUtil
                                .getThemeDrawable(context, "drawable",
                                        "selector_ic_camera");
                        iconView.setBackgroundDrawable(mDrawableToggleOnI1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    textView.setText(R.string.str_camera_photograph);
                    textView.setTextColor(ThemeLoader.getPressedColorStateList(
                            context.getApplicationContext(), "color",
                            "selector_color_icon", "values", "colors",
                            "stylecolors"));
                    break;
                case 901: //闹钟
                    try {
                        Drawable mDrawableToggleOnI1 = resourceUtil
                                .getThemeDrawable(context, "drawable",
                                        "selector_ic_alarmclock");
                        iconView.setBackgroundDrawable(mDrawableToggleOnI1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    textView.setText(R.string.str_toolbox_alarmclock);
                    textView.setTextColor(ThemeLoader.getPressedColorStateList(
                            context.getApplicationContext(), "color",
                            "selector_color_icon", "values", "colors",
                            "stylecolors"));
                    break;
                case 902: //手电筒
                    try {
                        Drawable mDrawableToggleOnI1 = resourceUtil
                                .getThemeDrawable(context, "drawable",
                                        "selector_ic_flashlight");
                        iconView.setBackgroundDrawable(mDrawableToggleOnI1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    textView.setText(R.string.str_toolbox_flashlight);
                    textView.setTextColor(ThemeLoader.getSelectedColorStateList(context
                                    .getApplicationContext(), "color",
                            "selector_color_icon_switch", "values",
                            "stylecolors", "colors"));
                    // Selected state mirrors the flashlight, and the selected-colour list lets the
                    // label show it.
                    if (systemToggleHelper.isFlashOn()) {
                        itemView.setSelected(true);
                    } else {
                        itemView.setSelected(false);
                    }
                    break;
                case 903: //日历
                    try {
                        Drawable mDrawableToggleOnI1 = resourceUtil
                                .getThemeDrawable(context, "drawable",
                                        "selector_ic_calendar");
                        iconView.setBackgroundDrawable(mDrawableToggleOnI1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    textView.setText(R.string.str_toolbox_calendar);
                    textView.setTextColor(ThemeLoader.getPressedColorStateList(
                            context.getApplicationContext(), "color",
                            "selector_color_icon", "values", "colors",
                            "stylecolors"));
                    break;
                case 904: //计算器
                    try {
                        Drawable mDrawableToggleOnI1 = resourceUtil
                                .getThemeDrawable(context, "drawable",
                                        "selector_ic_calculator");
                        iconView.setBackgroundDrawable(mDrawableToggleOnI1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    textView.setText(R.string.str_toolbox_calculator);
                    textView.setTextColor(ThemeLoader.getPressedColorStateList(
                            context.getApplicationContext(), "color",
                            "selector_color_icon", "values", "colors",
                            "stylecolors"));
                    break;
                case 1001:
                    try {
                        Drawable mDrawableToggleOnI1 = resourceUtil
                                .getThemeDrawable(context, "drawable",
                                        "selector_ic_screen_lightness");
                        iconView.setBackgroundDrawable(mDrawableToggleOnI1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    textView.setText(R.string.screen_lightness);
                    // Types 1001 and 1002 are always shown selected, without reading any device
                    // state.
                    itemView.setSelected(true);
                    itemView.setLongClickable(true);
                    break;
                case 1002:
                    try {
                        Drawable mDrawableToggleOnI1 = resourceUtil
                                .getThemeDrawable(context, "drawable",
                                        "selector_ic_volume_up");
                        iconView.setBackgroundDrawable(mDrawableToggleOnI1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    textView.setText(R.string.volume);
                    itemView.setSelected(true);
                    itemView.setLongClickable(true);
                    break;
                case 1003:
                    try {
                        Drawable mDrawableToggleOnI1 = resourceUtil
                                .getThemeDrawable(context, "drawable",
                                        "selector_ic_auto_orientation");
                        iconView.setBackgroundDrawable(mDrawableToggleOnI1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    textView.setText(R.string.auto_orientation);
                    // Selected state follows the auto-rotate setting.
                    itemView.setSelected(DeviceSettings
                            .isAutoRotateOn(context.getApplicationContext()));
                    textView.setTextColor(ThemeLoader.getSelectedColorStateList(context
                                    .getApplicationContext(), "color",
                            "selector_color_icon_switch", "values",
                            "stylecolors", "colors"));
                    break;
                case 1004:
                    try {
                        Drawable mDrawableToggleOnI1 = resourceUtil
                                .getThemeDrawable(context, "drawable",
                                        "selector_ic_bluetooth");
                        iconView.setBackgroundDrawable(mDrawableToggleOnI1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    textView.setText(R.string.blue_tooth);
                    itemView.setLongClickable(true);
                    // Selected state follows whether Bluetooth is enabled.
                    itemView.setSelected(DeviceSettings
                            .isBluetoothEnabled());

                    textView.setTextColor(ThemeLoader.getSelectedColorStateList(context
                                    .getApplicationContext(), "color",
                            "selector_color_icon_switch", "values",
                            "stylecolors", "colors"));
                    break;
                case 1005:
                    try {
                        Drawable mDrawableToggleOnI1 = resourceUtil
                                .getThemeDrawable(context, "drawable",
                                        "selector_ic_mobile_network");
                        iconView.setBackgroundDrawable(mDrawableToggleOnI1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    textView.setText(R.string.moblie_network);
                    itemView.setLongClickable(true);
                    // Selected state follows the mobile-data setting.
                    itemView.setSelected(DeviceSettings
                            .isMobileDataEnabled(context.getApplicationContext()));

                    textView.setTextColor(ThemeLoader.getSelectedColorStateList(context
                                    .getApplicationContext(), "color",
                            "selector_color_icon_switch", "values",
                            "stylecolors", "colors"));
                    break;
                case 1006:
                    try {
                        Drawable mDrawableToggleOnI1 = resourceUtil
                                .getThemeDrawable(context, "drawable",
                                        "selector_ic_wifi");
                        iconView.setBackgroundDrawable(mDrawableToggleOnI1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    textView.setText(R.string.wifi);
                    itemView.setLongClickable(true);
                    itemView.setSelected(DeviceSettings.isWifiEnabled(context
                            .getApplicationContext()));

                    textView.setTextColor(ThemeLoader.getSelectedColorStateList(context
                                    .getApplicationContext(), "color",
                            "selector_color_icon_switch", "values",
                            "stylecolors", "colors"));
                    break;
                case 1007:
                    // With root access the gps_h icon is used instead of gps; in both cases the
                    // selected state follows the GPS setting.
                    if (DeviceSettings.hasRootAccess()) {
                        //有root权限用Root图标
                        try {
                            Drawable mDrawableToggleOnI1 = resourceUtil
                                    .getThemeDrawable(context, "drawable",
                                            "selector_ic_gps_h");
                            iconView.setBackgroundDrawable(mDrawableToggleOnI1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        //非ROOT権限用非Root图标
                        try {
                            Drawable mDrawableToggleOnI1 = resourceUtil
                                    .getThemeDrawable(context, "drawable",
                                            "selector_ic_gps");
                            iconView.setBackgroundDrawable(mDrawableToggleOnI1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    textView.setText(R.string.gps);
                    itemView.setSelected(DeviceSettings
                            .isGpsEnabled(context
                                    .getApplicationContext()));

                    textView.setTextColor(ThemeLoader.getSelectedColorStateList(context
                                    .getApplicationContext(), "color",
                            "selector_color_icon_switch", "values",
                            "stylecolors", "colors"));
                    break;
                case 1008:

                    // Icon and text follow the current ringer mode; a value other than silent,
                    // vibrate or normal leaves both unchanged, and the item is always shown
                    // selected.
                    int ringerModes = DeviceSettings
                            .getRingerMode(context.getApplicationContext());
                    switch (ringerModes) {
                        case AudioManager.RINGER_MODE_SILENT:
                            try {
                                Drawable mDrawableToggleOnI1 = resourceUtil
                                        .getThemeDrawable(context, "drawable",
                                                "selector_ic_ringer_silent");
                                iconView.setBackgroundDrawable(mDrawableToggleOnI1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            textView.setText(R.string.silent);
                            break;

                        case AudioManager.RINGER_MODE_VIBRATE:
                            try {
                                Drawable mDrawableToggleOnI1 = resourceUtil
                                        .getThemeDrawable(context, "drawable",
                                                "selector_ic_ringer_vibration");
                                iconView.setBackgroundDrawable(mDrawableToggleOnI1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            textView.setText(R.string.vibration);
                            break;

                        case AudioManager.RINGER_MODE_NORMAL:
                            try {
                                Drawable mDrawableToggleOnI1 = resourceUtil
                                        .getThemeDrawable(context, "drawable",
                                                "selector_ic_ringer_normal");
                                iconView.setBackgroundDrawable(mDrawableToggleOnI1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            textView.setText(R.string.normal);
                            break;
                    }

                    itemView.setLongClickable(true);
                    itemView.setSelected(true);
                    break;
                case 1009:
                    try {
                        Drawable mDrawableToggleOnI1 = resourceUtil
                                .getThemeDrawable(context, "drawable",
                                        "selector_ic_airplane");
                        iconView.setBackgroundDrawable(mDrawableToggleOnI1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    textView.setText(R.string.airplane_mode);
                    // Selected state follows airplane mode.
                    itemView.setSelected(DeviceSettings
                            .isAirplaneModeOn(context.getApplicationContext()));

                    textView.setTextColor(ThemeLoader.getSelectedColorStateList(context
                                    .getApplicationContext(), "color",
                            "selector_color_icon_switch", "values",
                            "stylecolors", "colors"));
                    break;
                case 1010:
                    try {
                        Drawable mDrawableToggleOnI1 = resourceUtil
                                .getThemeDrawable(context, "drawable",
                                        "selector_ic_screen_light");
                        iconView.setBackgroundDrawable(mDrawableToggleOnI1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    textView.setText(R.string.screen_light);
                    // Selected only when the top task's activity is the one isScreenLightActive
                    // checks for.
                    itemView.setSelected(isScreenLightActive());

                    textView.setTextColor(ThemeLoader.getSelectedColorStateList(context
                                    .getApplicationContext(), "color",
                            "selector_color_icon_switch", "values",
                            "stylecolors", "colors"));
                    break;
                case 1011:
                    try {
                        Drawable mDrawableToggleOnI1 = resourceUtil
                                .getThemeDrawable(context, "drawable",
                                        "selector_ic_sync");
                        iconView.setBackgroundDrawable(mDrawableToggleOnI1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Selected state follows the master sync setting.
                    boolean master = DeviceSettings
                            .isMasterSyncEnabled();
                    textView.setText(R.string.auto_sync);
                    itemView.setLongClickable(true);
                    itemView.setSelected(master);

                    textView.setTextColor(ThemeLoader.getSelectedColorStateList(context
                                    .getApplicationContext(), "color",
                            "selector_color_icon_switch", "values",
                            "stylecolors", "colors"));
                    break;
                case 1101:
                    try {
                        Drawable mDrawableToggleOnI1 = resourceUtil
                                .getThemeDrawable(context, "drawable",
                                        "selector_ic_power");
                        iconView.setBackgroundDrawable(mDrawableToggleOnI1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    textView.setText(R.string.str_root_power);
                    textView.setTextColor(ThemeLoader.getPressedColorStateList(
                            context.getApplicationContext(), "color",
                            "selector_color_icon", "values", "colors",
                            "stylecolors"));
                    break;
                case 1102:
                    try {
                        Drawable mDrawableToggleOnI1 = resourceUtil
                                .getThemeDrawable(context, "drawable",
                                        "selector_ic_back_key");
                        iconView.setBackgroundDrawable(mDrawableToggleOnI1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    textView.setText(R.string.str_root_back);
                    textView.setTextColor(ThemeLoader.getPressedColorStateList(
                            context.getApplicationContext(), "color",
                            "selector_color_icon", "values", "colors",
                            "stylecolors"));
                    break;
                case 1103:
                    try {
                        Drawable mDrawableToggleOnI1 = resourceUtil
                                .getThemeDrawable(context, "drawable",
                                        "selector_ic_menu");
                        iconView.setBackgroundDrawable(mDrawableToggleOnI1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    textView.setText(R.string.str_root_menu);
                    textView.setTextColor(ThemeLoader.getPressedColorStateList(
                            context.getApplicationContext(), "color",
                            "selector_color_icon", "values", "colors",
                            "stylecolors"));
                    break;
                case 1104:
                    try {
                        Drawable mDrawableToggleOnI1 = resourceUtil
                                .getThemeDrawable(context, "drawable",
                                        "selector_ic_screenshot");
                        iconView.setBackgroundDrawable(mDrawableToggleOnI1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    textView.setText(R.string.str_root_screenshot);
                    textView.setTextColor(ThemeLoader.getPressedColorStateList(
                            context.getApplicationContext(), "color",
                            "selector_color_icon", "values", "colors",
                            "stylecolors"));
                    break;

            }

            // Installed on every slot, empty ones included, with the slot type, the pager and the
            // item view; it replaces any touch listener left on this reused view by an earlier
            // build.
            itemView.setOnTouchListener(new ItemTouchListener(this, type2, viewPager, itemView));

            // The label chosen here is applied after the switch and replaces any text set inside
            // it.
            String labelStr = "";
            // Type 14 shows the battery level as a percentage, for example 80 becomes "80%".
            if (type2 == 14) {
                labelStr = BatteryInfo.getInstance().getBatteryLevel()
                        + "%";
            } else if (type2 == 3) {
                // Type 3 also shows the current time as HH:mm, for example 09:05, and enlarges its
                // icon to 48dp.
                DateFormat sdf = new SimpleDateFormat("HH:mm");
                String timeStr = sdf.format(new java.util.Date());
                tv_time.setVisibility(View.VISIBLE);
                tv_time.setText(timeStr);
                labelStr = ItemTag.getLabel(context, type2);
                ViewGroup.LayoutParams lp1 = iconView
                        .getLayoutParams();
                lp1.height = ThemeLoader.dpToPx(context, 48.0F);
                lp1.width = ThemeLoader.dpToPx(context, 48.0F);
                iconView.setLayoutParams(lp1);
                tv_time.setTextColor(ThemeLoader.getThemeColor(context, "values", "stylecolors",
                        "color_notify_time_color", R.color.color_notify_time_color));
            } else {
                labelStr = ItemTag.getLabel(context, type2);
            }
            textView.setText(labelStr);

            // Applied to every slot, this pressed-colour list replaces the colour lists set in the
            // switch, including the selected-colour lists of toggle types.
            textView.setTextColor(ThemeLoader.getPressedColorStateList(context,
                    "color", "selector_color_icon", "values", "colors",
                    "stylecolors"));

            // setEditMode, hasVisibleDeleteButton, getCenterView, openPanelSelector and resetItem
            // all read this tag back from the view.
            itemView.setTag(tag);
            buttons.add(item);


        }

        for (PanelItem button : buttons) {
            // A later build with the same view id replaces the earlier entry.
            itemMap.put(button.viewId, button);
        }

        ArrayList<PanelItem> items = pageItems
                .get(R.id.lay_guidepager);
        // The first build stores the buttons list itself; later builds merge into it by view id.
        if (items == null) {
            pageItems.put(R.id.lay_guidepager, buttons);
        } else {
            for (PanelItem button : buttons) {
                boolean contains = false;
                for (PanelItem item : items) {
                    // A matching entry is removed and the new item appended, so replaced items
                    // move to the end; the break right after the removal stops the loop before it
                    // goes on over the changed list. Items from the other panel stay, so the list
                    // can hold both.
                    if (button.viewId == item.viewId) {
                        items.remove(item);
                        items.add(button);
                        contains = true;
                        break;
                    }
                }
                if (!contains) {
                    items.add(button);
                }
            }
        }

        // Uses the possibly remapped position, so with an empty main panel position 0 returns
        // panelViews[1].
        return panelViews[position];
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own view, so an identity check is enough.
        return view == object;
    }
}
