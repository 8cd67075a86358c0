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

/**
 * Pager adapter that lays themes out nine to a page. Each page is inflated once in buildPages and
 * reused by instantiateItem.
 */
public class MyThemeAdapter
        extends PagerAdapter
{
    Context context;
    private boolean editMode = false;
    private int selectedIndex;
    ArrayList<String> themes = new ArrayList();
    private ArrayList<View> views = new ArrayList();

    /**
     * paramInt is the index of the selected theme. Edit mode is set before the pages are built, so
     * the close buttons match it from the start.
     */
    public MyThemeAdapter(Context paramContext, ArrayList<String> paramArrayList, int paramInt, boolean paramBoolean)
    {
        this.context = paramContext;
        this.selectedIndex = paramInt;
        this.themes = paramArrayList;
        setEditMode(paramBoolean);
        buildPages();
    }

    private void buildPages()
    {
        this.views.clear();
        int j = getCount();
        Resources localResources = this.context.getResources();
        String str = this.context.getPackageName();
        int i = 0;
        while (i < j)
        {
            View localView = LayoutInflater.from(this.context).inflate(R.layout.activity_item_my_theme, null);
            // Every page has nine slots whose view ids end in 0 to 8. Slots past the last theme
            // are not touched and keep their layout defaults.
            for (int k = 0; k < 9; k++)
            {
                RelativeLayout localRelativeLayout = (RelativeLayout)localView.findViewById(localResources.getIdentifier("theme_" + k, "id", str));
                ImageView localImageView1 = (ImageView)localView.findViewById(localResources.getIdentifier("item_theme_bg_" + k, "id", str));
                TextView localTextView = (TextView)localView.findViewById(localResources.getIdentifier("item_theme_label_" + k, "id", str));
                ImageView localImageView2 = (ImageView)localView.findViewById(localResources.getIdentifier("item_theme_imagetag_" + k, "id", str));
                ImageView localImageView3 = (ImageView)localView.findViewById(localResources.getIdentifier("ic_item_close_" + k, "id", str));
                // The theme index is page * 9 + slot. For example, page 1 slot 2 is theme 11.
                if (i * 9 + k < getThemeCount())
                {
                    int m = i * 9 + k;
                    String imageview = (String)this.themes.get(m);
                    localRelativeLayout.setOnClickListener(new ThemeItemTapListener(this, imageview, m));
                    localRelativeLayout.setOnLongClickListener(new ThemeEditToggleListener(this));
                    // An entry equal to this app's package name stands for the built-in default
                    // theme. It is shown with the launcher icon and the default label.
                    if (imageview.equals(this.context.getPackageName()))
                    {
                        String label = this.context.getResources().getString(R.string.default_theme);
                        localImageView1.setImageResource(R.drawable.ic_launcher);
                        localTextView.setText(label);
                    }
                    else
                    {
                        ThemeLoader.getInstance();
                        String label = ThemeLoader.loadThemeStrings(imageview).toString();
                        ThemeLoader loader = ThemeLoader.getInstance();
                        localImageView1.setImageBitmap(loader.loadLauncherIcon(imageview));
                        localTextView.setText(label);
                        if (this.editMode)
                        {
                            // The theme at index 0 does not have its close button made visible
                            // here, but it still gets a listener.
                            if (m != 0) {

                                localImageView3.setVisibility(View.VISIBLE);

                            }
                            localImageView3.setOnClickListener(new ThemeRemoveClickListener(this, imageview, m));
                        }
                        else
                        {
                            localImageView3.setVisibility(View.GONE);
                        }
                    }
                    // The selection mark follows the selectedIndex stored at construction or in
                    // setThemes.
                    if (this.selectedIndex == m)
                    {
                        localImageView2.setImageResource(R.drawable.my_theme_selected);
                        localImageView2.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        localImageView2.setVisibility(View.GONE);
                    }
                }
            }
            this.views.add(localView);
            i++;
        }
    }

    /**
     * A null theme list counts as zero themes, which gives zero pages.
     */
    public final int getThemeCount()
    {
        if (this.themes == null) {
            return 0;
        }
        return this.themes.size();
    }

    /**
     * Rebinds the existing pages in place without inflating new ones. It never changes
     * selectedIndex. Unlike buildPages, it also applies the close-button rules to the
     * default-theme entry.
     */
    public final void updateSelection(int paramInt)
    {
        int i = getCount();
        Resources localResources = this.context.getResources();
        String str = this.context.getPackageName();
        int j = 0;
        while (j < i)
        {
            View view1 = (View)this.views.get(j);
            for (int k = 0; k < 9; k++)
            {
                RelativeLayout localRelativeLayout = (RelativeLayout)view1.findViewById(localResources.getIdentifier("theme_" + k, "id", str));
                ImageView localImageView1 = (ImageView)view1.findViewById(localResources.getIdentifier("item_theme_bg_" + k, "id", str));
                TextView localTextView = (TextView)view1.findViewById(localResources.getIdentifier("item_theme_label_" + k, "id", str));
                ImageView localImageView2 = (ImageView)view1.findViewById(localResources.getIdentifier("item_theme_imagetag_" + k, "id", str));
                ImageView localImageView3 = (ImageView)view1.findViewById(localResources.getIdentifier("ic_item_close_" + k, "id", str));
                if (j * 9 + k < getThemeCount())
                {
                    int m = j * 9 + k;
                    String imageview = (String)this.themes.get(m);
                    localRelativeLayout.setOnClickListener(new ThemeItemClickListener(this, imageview, m));
                    localRelativeLayout.setOnLongClickListener(new ThemeEditLongClickListener(this));
                    if (imageview.equals(this.context.getPackageName()))
                    {
                        String label = this.context.getResources().getString(R.string.default_theme);
                        localImageView1.setImageResource(R.drawable.ic_launcher);
                        localTextView.setText(label);
                    }
                    else
                    {
                        ThemeLoader.getInstance();
                        String label = ThemeLoader.loadThemeStrings(imageview).toString();
                        ThemeLoader loader = ThemeLoader.getInstance();
                        localImageView1.setImageBitmap(loader.loadLauncherIcon(imageview));
                        localTextView.setText(label);
                    }
                    if (this.editMode)
                    {
                        if (m != 0)
                        {
                            localImageView3.setVisibility(View.VISIBLE);
                        }
                        localImageView3.setOnClickListener(new ThemeDeleteClickListener(this, imageview, m));
                    }
                    else
                    {
                        localImageView3.setVisibility(View.GONE);
                    }
                    // -1 leaves the selection marks untouched
                    if (paramInt != -1)
                    {
                        if (paramInt == m)
                        {
                            localImageView2.setImageResource(R.drawable.my_theme_selected);
                            localImageView2.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            localImageView2.setVisibility(View.GONE);
                        }
                    }
                }
            }
            view1.invalidate();
            j++;
        }
    }


    public final void setThemes(ArrayList<String> paramArrayList, int paramInt)
    {
        this.themes = paramArrayList;
        this.selectedIndex = paramInt;
        buildPages();
    }

    /**
     * Entering edit mode records an analytics event; leaving it records nothing. The pager is
     * notified in both cases.
     */
    public final void setEditMode(boolean paramBoolean)
    {
        this.editMode = paramBoolean;
        if (paramBoolean)
        {
            HashMap<String, String> localHashMap = new HashMap<String, String>();
            localHashMap.put("type", "edit");
            EventTracker.onEvent(this.context, "mytheme", localHashMap);
            ActionLogger.logEvent(this.context, "mytheme", "edit");
        }
        // Because getItemPosition returns POSITION_NONE, this makes the pager drop and re-add
        // every page.
        notifyDataSetChanged();
    }

    public final boolean isEditMode()
    {
        return this.editMode;
    }

    @Override
    public void destroyItem(View paramView, int paramInt, Object paramObject)
    {
        ViewPager paramView1=(ViewPager)paramView;
        paramView1.removeView((View)paramObject);
    }

    @Override
    public int getCount()
    {
        // This is the number of pages, rounded up. For example, 18 themes give 2 pages, 19 give 3,
        // and 0 give none.
        return getThemeCount() / 9 + (getThemeCount() % 9 == 0 ? 0 : 1);
    }

    @Override
    public int getItemPosition(Object paramObject)
    {
        // -2 is POSITION_NONE, so every notifyDataSetChanged re-instantiates all pages from the
        // views list.
        return -2;
    }

    @Override
    public Object instantiateItem(View paramView, int paramInt)
    {
        ViewPager paramView1 =(ViewPager)paramView;
        // The cached page is returned as its own key, and isViewFromObject matches keys by
        // identity.
        paramView1.addView((View)this.views.get(paramInt));
        return this.views.get(paramInt);
    }

    @Override
    public boolean isViewFromObject(View paramView, Object paramObject)
    {
        return (paramView == paramObject);
    }

}
