/*
 * Feeds the float button's custom panel pager from two page views that are inflated once and
 * reused. getCount and instantiateItem reread the stored slot types through refreshPanelFlags each
 * time, so the page count and the panel-to-position mapping follow the settings. instantiateItem
 * attaches a page and wraps each slot that has a matching view id in a PanelItem. It then
 * registers that item in the service's buttonsById and panelItemsById maps, so the service can
 * redraw and run the slots. customMode is set from outside, and flipping it changes which panel
 * each position shows.
 */
package com.calbevex.assistivetouch.pink.adapter;

import android.content.res.Resources;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.action.FavouriteSettings;
import com.calbevex.assistivetouch.pink.app.ThemeLoader;
import com.calbevex.assistivetouch.pink.bean.ItemTag;
import com.calbevex.assistivetouch.pink.bean.PanelItem;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.easytouch.EasyTouchService;

import java.util.ArrayList;

/**
 * The pages of the float button's main custom panel: page 0 the main panel, page 1 the second
 * panel, nine slots each (types stored under "main_panel_<page>_<slot>"). Each page's slots are
 * registered with the service under R.id.lay_main_custom (and by view id), tagged with their
 * ItemTag, for the service to draw and run them. Outside edit mode (customMode) an empty page is
 * left out; in edit mode both pages show.
 */
public final class MainPanelAdapter extends PagerAdapter {
    public final EasyTouchService service;
    /** The panel is being edited: both pages show, empty slots can be filled. */
    public boolean customMode;
    /** The main page holds at least one item. */
    public boolean showFavorPanel;
    /** The second page holds at least one item. */
    public boolean showSecondPanel;
    /**
     * The main page is empty, so outside edit mode the second page stands first and moves to
     * index 1 when editing starts.
     */
    public boolean hasDefault;
    /**
     * Index 0 holds the main page and 1 the second; the same View objects are handed to the pager
     * every time a page is built.
     */
    private final View[] panelViews = new View[2];

    public MainPanelAdapter(EasyTouchService service) {
        this.service = service;
        LayoutInflater inflater = LayoutInflater.from(service);
        panelViews[0] = inflater.inflate(R.layout.layout_fragment_panel_main, null);
        panelViews[1] = inflater.inflate(R.layout.layout_fragment_panel_second, null);
        for (View page : panelViews) {
            // A tap on the page outside the slots closes the panel; on its top bar too, and a long
            // press there opens it again.
            page.setOnClickListener(new MainPanelActionClickListener(this, service));
            View top = page.findViewById(R.id.top);
            if (top != null) {
                top.setOnClickListener(new MainPanelClickListener(this, service));
                top.setOnLongClickListener(new MainPanelLongClickListener(this, service));
            }
        }
        // Sets the three flags before the pager's first getCount.
        refreshPanelFlags();
    }

    /** The panel's nine slots as stored; state repeats the type (0 is an empty slot). */
    private static ArrayList<ItemTag> buildPanelItems(int panel) {
        // Read fresh from the stored settings on every call, so each page build reflects the
        // latest edits.
        ArrayList<ItemTag> items = FavouriteSettings.getPanelItems(panel);
        for (ItemTag tag : items) {
            tag.state = tag.type;
        }
        return items;
    }

    private static boolean isPanelEmpty(ArrayList<ItemTag> items) {
        for (ItemTag tag : items) {
            if (tag.type != 0) {
                return false;
            }
        }
        return true;
    }

    private void refreshPanelFlags() {
        showFavorPanel = !isPanelEmpty(buildPanelItems(0));
        showSecondPanel = !isPanelEmpty(buildPanelItems(1));
        hasDefault = !showFavorPanel;
    }

    /** The panel (0 main, 1 second) shown at a pager position. */
    private int panelAt(int position) {
        // Example: outside edit mode with an empty main panel, getCount gives one page, and
        // position 0 maps to panel 1, the second panel. With a full main panel, positions map
        // straight to panels.
        if (!customMode && !showFavorPanel) {
            return 1;
        }
        return position;
    }

    @Override
    public int getCount() {
        // In edit mode both pages are counted and the flags are not refreshed.
        if (customMode) {
            return panelViews.length;
        }
        refreshPanelFlags();
        // Example: three items on the main panel and none on the second gives 1 + 0 = 1. Both
        // empty gives 0, which is raised to 1 so the pager still has a page; panelAt then shows
        // the empty second panel.
        int count = (showFavorPanel ? 1 : 0) + (showSecondPanel ? 1 : 0);
        return count == 0 ? 1 : count;
    }

    /** Every page is rebuilt on notifyDataSetChanged, so stored changes show at once. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        refreshPanelFlags();
        int panel = panelAt(position);
        View page = panelViews[panel];
        // A view can have only one parent, and the reused page may still sit in the pager from an
        // earlier build, so it is detached before being added again.
        if (page.getParent() != null) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        container.addView(page);

        Resources res = service.getResources();
        String pkg = service.getPackageName();
        ArrayList<ItemTag> tags = buildPanelItems(panel);
        ArrayList<PanelItem> buttons = new ArrayList<PanelItem>();
        for (int i = 0; i < tags.size(); i++) {
            // Slot view ids are looked up by name, such as btn_second_panel_4; a name with no id
            // in this page leaves that slot out of buttons.
            int viewId = res.getIdentifier((panel == 0 ? "btn_main_panel_" : "btn_second_panel_") + i, "id", pkg);
            if (viewId == 0 || page.findViewById(viewId) == null) {
                continue;
            }
            PanelItem item = PanelItem.create(page, viewId, R.id.lay_main_custom,
                    PanelItem.rowOf(i), PanelItem.columnOf(i));
            item.position = i;
            View itemView = item.view;
            // The slot's ItemTag rides on its view, so later touch and drawing code can read its
            // type and state.
            itemView.setTag(tags.get(i));
            itemView.setClickable(true);
            itemView.setLongClickable(true);
            itemView.setOnTouchListener(new PanelTouchListener(this, i, itemView));
            bindSlot(item, tags.get(i));
            buttons.add(item);
            // Keyed by view id, so a rebuilt slot takes over from the earlier entry with that id.
            service.buttonsById.put(viewId, item);
        }

        // A rebuilt page's slots replace the earlier entries with the same view id.
        ArrayList<PanelItem> items = service.panelItemsById.get(R.id.lay_main_custom);
        // The first build stores its own list; later builds edit that stored list in place.
        if (items == null) {
            service.panelItemsById.put(R.id.lay_main_custom, buttons);
        } else {
            for (PanelItem button : buttons) {
                for (int j = 0; j < items.size(); j++) {
                    if (items.get(j).viewId == button.viewId) {
                        // Only the first entry with the same id is removed, and the new item is
                        // appended, so replaced slots move to the end of the list.
                        items.remove(j);
                        break;
                    }
                }
                items.add(button);
            }
        }
        return page;
    }

    /**
     * A filled slot shows the current theme's icon for its item and the item's label in the
     * theme's pressed colour, then the service draws its live state (a toggle's state, the clock,
     * the battery level, an app's icon and name). Empty slots are drawn by the service's
     * updateItemViews.
     */
    private void bindSlot(PanelItem item, ItemTag tag) {
        String iconName = ItemTag.getIconName(tag.type);
        // A slot whose type has no icon name skips the themed icon and label.
        if (iconName != null) {
            TextView label = (TextView) item.view.findViewById(R.id.label);
            ThemeLoader.getInstance().setThemeImageWithState((ImageView) item.view.findViewById(R.id.icon),
                    service, "drawable", iconName, 1);
            label.setText(ItemTag.getLabel(service, tag.type));
            label.setTextColor(ThemeLoader.getPressedColorStateList(service, "color", "selector_color_icon",
                    "values", "colors", "stylecolors"));
        }
        // The time label shows only for type 3 slots and is hidden for all others, including empty
        // ones.
        item.view.findViewById(R.id.label_time).setVisibility(tag.type == 3 ? View.VISIBLE : View.GONE);
        service.bindMainPanelItem(item);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the page; the view stays in panelViews for the next instantiateItem.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity comparison matches
        // a page to its key.
        return view == object;
    }
}
