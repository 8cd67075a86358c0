/*
 * Pages a list of theme names through a ViewPager, with nine slots per page; each slot shows an
 * icon, a label, a selected mark and a close button. buildPages inflates and binds every page up
 * front into the views list, instantiateItem only attaches those cached pages, and updateSelection
 * rebinds the same pages in place. A tap applies a theme outside edit mode, a long press toggles
 * edit mode, and a close button hands the theme to the host MyThemeActivity, so the context must
 * be that activity. getItemPosition returns POSITION_NONE, so each notifyDataSetChanged makes the
 * pager re-attach pages from the list.
 */
package com.calbevex.assistivetouch.pink.adapter350;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.analytics.agent.EventTracker;
import com.analytics.action.ActionLogger;
import com.calbevex.assistivetouch.pink.app.ThemeLoader;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MyThemeAdapter
        extends PagerAdapter
{
    Context context;
    private boolean editMode = false;
    /**
     * Index into themes whose slot gets the selected mark when pages are built; updateSelection
     * takes its own index and leaves this field unchanged.
     */
    private int selectedIndex;
    /**
     * Held by reference and handed, as the same list, to the activity by the slot listeners.
     */
    ArrayList<String> themes = new ArrayList();
    /**
     * One inflated page per pager position, in order. instantiateItem reads from it, so it must
     * hold getCount() entries.
     */
    private ArrayList<View> views = new ArrayList();

    /**
     * selection is the index of the selected theme. Edit mode is set before the pages are built, so
     * the close buttons match it from the start.
     */
    public MyThemeAdapter(Context ctx, ArrayList<String> themeList, int selection, boolean editing)
    {
        this.context = ctx;
        this.selectedIndex = selection;
        this.themes = themeList;
        setEditMode(editing);
        buildPages();
    }

    /**
     * Discards the cached pages and inflates getCount() fresh ones. Slot k on page i shows theme
     * i*9+k; for example, page 1, slot 4 is theme 13. Slots past the end of the list keep their
     * inflated look and get no listeners.
     */
    private void buildPages()
    {
        this.views.clear();
        int j = getCount();
        Resources res = this.context.getResources();
        String str = this.context.getPackageName();
        int i = 0;
        while (i < j)
        {
            View page = LayoutInflater.from(this.context).inflate(R.layout.activity_item_my_theme, null);
            for (int k = 0; k < 9; k++)
            {
                // Slot views are found by composed id names, so the layout must define theme_k,
                // item_theme_bg_k, item_theme_label_k, item_theme_imagetag_k and ic_item_close_k
                // for each k from 0 to 8.
                RelativeLayout itemLayout = (RelativeLayout)page.findViewById(res.getIdentifier("theme_" + k, "id", str));
                ImageView iconView = (ImageView)page.findViewById(res.getIdentifier("item_theme_bg_" + k, "id", str));
                TextView nameView = (TextView)page.findViewById(res.getIdentifier("item_theme_label_" + k, "id", str));
                ImageView selectedMark = (ImageView)page.findViewById(res.getIdentifier("item_theme_imagetag_" + k, "id", str));
                ImageView closeButton = (ImageView)page.findViewById(res.getIdentifier("ic_item_close_" + k, "id", str));
                if (i * 9 + k < getThemeCount())
                {
                    int m = i * 9 + k;
                    String themeName = this.themes.get(m);
                    itemLayout.setOnClickListener(new ThemeItemTapListener(this, themeName, m));
                    itemLayout.setOnLongClickListener(new ThemeEditToggleListener(this));
                    // An entry equal to this app's package name is the built-in theme. It uses the
                    // bundled icon and the default_theme label instead of ThemeLoader, and this
                    // branch leaves its close button as inflated.
                    if (themeName.equals(this.context.getPackageName()))
                    {
                        String label = this.context.getResources().getString(R.string.default_theme);
                        iconView.setImageResource(R.drawable.ic_launcher);
                        nameView.setText(label);
                    }
                    else
                    {
                        ThemeLoader.getInstance();
                        String label = ThemeLoader.loadThemeStrings(themeName).toString();
                        ThemeLoader loader = ThemeLoader.getInstance();
                        iconView.setImageBitmap(loader.loadLauncherIcon(themeName));
                        nameView.setText(label);
                        if (this.editMode)
                        {
                            // Index 0 does not have its close button made visible here, but it
                            // still gets the remove listener.
                            if (m != 0) {

                                closeButton.setVisibility(View.VISIBLE);

                            }
                            closeButton.setOnClickListener(new ThemeRemoveClickListener(this, themeName, m));
                        }
                        else
                        {
                            closeButton.setVisibility(View.GONE);
                        }
                    }
                    if (this.selectedIndex == m)
                    {
                        selectedMark.setImageResource(R.drawable.my_theme_selected);
                        selectedMark.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        selectedMark.setVisibility(View.GONE);
                    }
                }
            }
            this.views.add(page);
            i++;
        }
    }

    /**
     * A null list gives 0, which makes getCount 0 and leaves buildPages with no pages to build.
     */
    public final int getThemeCount()
    {
        if (this.themes == null) {
            return 0;
        }
        return this.themes.size();
    }

    /**
     * Rebinds the pages already built, without inflating. Close buttons follow the current edit
     * mode and, unless selection is -1, the mark moves to index selection. It walks views by
     * getCount(), so if the list's size changes, call setThemes first to rebuild. Unlike
     * buildPages, this also shows or hides the built-in theme's close button.
     */
    public final void updateSelection(int selection)
    {
        int i = getCount();
        Resources res = this.context.getResources();
        String str = this.context.getPackageName();
        int j = 0;
        while (j < i)
        {
            View view1 = this.views.get(j);
            for (int k = 0; k < 9; k++)
            {
                RelativeLayout itemLayout = (RelativeLayout)view1.findViewById(res.getIdentifier("theme_" + k, "id", str));
                ImageView iconView = (ImageView)view1.findViewById(res.getIdentifier("item_theme_bg_" + k, "id", str));
                TextView nameView = (TextView)view1.findViewById(res.getIdentifier("item_theme_label_" + k, "id", str));
                ImageView selectedMark = (ImageView)view1.findViewById(res.getIdentifier("item_theme_imagetag_" + k, "id", str));
                ImageView closeButton = (ImageView)view1.findViewById(res.getIdentifier("ic_item_close_" + k, "id", str));
                if (j * 9 + k < getThemeCount())
                {
                    int m = j * 9 + k;
                    String themeName = this.themes.get(m);
                    itemLayout.setOnClickListener(new ThemeItemClickListener(this, themeName, m));
                    itemLayout.setOnLongClickListener(new ThemeEditLongClickListener(this));
                    if (themeName.equals(this.context.getPackageName()))
                    {
                        String label = this.context.getResources().getString(R.string.default_theme);
                        iconView.setImageResource(R.drawable.ic_launcher);
                        nameView.setText(label);
                    }
                    else
                    {
                        ThemeLoader.getInstance();
                        String label = ThemeLoader.loadThemeStrings(themeName).toString();
                        ThemeLoader loader = ThemeLoader.getInstance();
                        iconView.setImageBitmap(loader.loadLauncherIcon(themeName));
                        nameView.setText(label);
                    }
                    if (this.editMode)
                    {
                        if (m != 0)
                        {
                            closeButton.setVisibility(View.VISIBLE);
                        }
                        closeButton.setOnClickListener(new ThemeDeleteClickListener(this, themeName, m));
                    }
                    else
                    {
                        closeButton.setVisibility(View.GONE);
                    }
                    // -1 leaves the selection marks untouched
                    if (selection != -1)
                    {
                        if (selection == m)
                        {
                            selectedMark.setImageResource(R.drawable.my_theme_selected);
                            selectedMark.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            selectedMark.setVisibility(View.GONE);
                        }
                    }
                }
            }
            view1.invalidate();
            j++;
        }
    }


    /**
     * Replaces the list and selection and rebuilds every page. The pager only picks up the new
     * pages on its next notifyDataSetChanged, which this method does not call.
     */
    public final void setThemes(ArrayList<String> themeList, int selection)
    {
        this.themes = themeList;
        this.selectedIndex = selection;
        buildPages();
    }

    /**
     * Stores the flag, logs the analytics event only when entering edit mode, and notifies the
     * pager. It does not rebind close buttons itself; the long-press listeners follow it with
     * updateSelection(-1) to do that.
     */
    public final void setEditMode(boolean editing)
    {
        this.editMode = editing;
        if (editing)
        {
            HashMap<String, String> eventParams = new HashMap<String, String>();
            eventParams.put("type", "edit");
            EventTracker.onEvent(this.context, "mytheme", eventParams);
            ActionLogger.logEvent(this.context, "mytheme", "edit");
        }
        notifyDataSetChanged();
    }

    public final boolean isEditMode()
    {
        return this.editMode;
    }

    /**
     * Only detaches the page. It stays in views so instantiateItem can add the same instance
     * again.
     */
    @Override
    public void destroyItem(View container, int position, Object object)
    {
        ViewPager pager=(ViewPager)container;
        pager.removeView((View)object);
    }

    @Override
    public int getCount()
    {
        // Pages needed at nine per page, rounded up: 20 themes give 20/9 = 2, plus 1 for the
        // remainder 2, so 3 pages. 18 themes give exactly 2, and 0 give 0.
        return getThemeCount() / 9 + (getThemeCount() % 9 == 0 ? 0 : 1);
    }

    @Override
    public int getItemPosition(Object object)
    {
        // POSITION_NONE, so every notifyDataSetChanged re-instantiates all pages from the views
        // list.
        return POSITION_NONE;
    }

    /**
     * Attaches the cached page instead of creating one, so buildPages must already have run.
     * Returning the view itself lets isViewFromObject match it by identity.
     */
    @Override
    public Object instantiateItem(View container, int position)
    {
        ViewPager pager =(ViewPager)container;
        pager.addView(this.views.get(position));
        return this.views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return (view == object);
    }

}
