/*
 * Renders a horizontally scrolling row of radio-button tabs for a ViewPager, with an image
 * indicator that slides under the selected tab. setup must be called once before anything else: it
 * inflates the row, fixes each tab at a quarter of the screen width, builds the tabs from the
 * TabInfo list and attaches the check-change and touch listeners. moveIndicator animates the
 * indicator towards a tab position, stores the new indicator offset, computes targetScroll and
 * posts scrollRunnable to act on it. Tab view IDs equal their list index, which is what lets
 * checkTab and rebuildTabsSelecting select tabs by position.
 */
package com.calbevex.assistivetouch.pink.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Path;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.easytouch.ui350.ThemeShopActivity;

import java.util.ArrayList;

public class TitleIndicator extends HorizontalScrollView {
    RadioGroup navGroup;
    ViewPager viewPager;
    private ImageView indicatorImage;
    private View navContainer;
    private LayoutInflater inflater;
    /**
     * screenWidth, tabWidth and tabsPerScreen are set only in setup; indicatorX is the indicator's
     * last offset in pixels.
     */
    private int screenWidth = 0;
    private int indicatorX = 0;
    private int lastOffset = 0;
    private int tabWidth;
    private int tabsPerScreen;
    private Path indicatorPath = new Path();
    private boolean scrollable;
    private int touchX, touchY, touchEndX;
    private int pendingTab = 0;
    private Context context;
    private final int highlightColor = 0xffff00;
    /**
     * Written by moveIndicator just before scrollRunnable is posted.
     */
    int targetScroll;
    private Runnable scrollRunnable = new TitleIndicatorScrollRunnable(this);

    public TitleIndicator(Context context) {
        super(context);
        this.scrollable = true;
        this.touchX = 0;
        this.touchY = 0;
        this.touchEndX = 0;
        this.context = context;
    }

    public TitleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.scrollable = true;
        this.touchX = 0;
        this.touchY = 0;
        this.touchEndX = 0;
        this.setFocusable(true);
        this.context = context;
    }

    /**
     * Needs inflater and navGroup from setup; removing all views first means a second call
     * replaces the tabs rather than adding to them.
     */
    private void rebuildTabs(ArrayList<ThemeShopActivity.TabInfo> tabInfos) {
        navGroup.removeAllViews();
        ThemeShopActivity.TabInfo info = null;
        for (int i = 0; i < tabInfos.size(); i++) {
            info = tabInfos.get(i);
            RadioButton tab = (RadioButton) inflater.inflate(
                    R.layout.themeshop_nav__item, null);
            // The ID equals the list index, so navGroup.check(i) selects the i-th tab.
            tab.setId(i);
            String tabTitle = info.getTitle();
            tab.setText(tabTitle);
            if (i == 0)
                tab.setChecked(true);
            tab.setTextColor(context.getResources().getColorStateList(R.color.selector_color_tab_indicator_text));
            final LayoutParams layoutParam = new FrameLayout.LayoutParams(tabWidth,
                    LayoutParams.MATCH_PARENT);
            tab.setLayoutParams(layoutParam);
            navGroup.addView(tab);
        }
    }

    public final void checkTab(int tabIndex) {
        navGroup.check(tabIndex);
    }

    /**
     * Call only once: a HorizontalScrollView holds a single direct child, so adding navContainer
     * again would throw.
     */
    public final void setup(ImageView indicatorView, ViewPager pager,
                            ArrayList<ThemeShopActivity.TabInfo> tabInfos, Activity activity) {
        this.context = activity;
        this.viewPager = pager;
        this.inflater = LayoutInflater.from(activity);
        this.navContainer = this.inflater.inflate(R.layout.themshop_hsv_item,
                null);
        addView(this.navContainer);
        this.indicatorImage = indicatorView;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        this.screenWidth = displayMetrics.widthPixels;
        this.tabsPerScreen = 4;
        // For example, a 1080-pixel-wide screen gives tabs and an indicator 270 pixels wide.
        this.tabWidth = (this.screenWidth / this.tabsPerScreen);

        navGroup = (RadioGroup) this.navContainer
                .findViewById(R.id.rg_nav_content);

        ViewGroup.LayoutParams layoutParams = this.indicatorImage
                .getLayoutParams();
        layoutParams.width = tabWidth;
        this.indicatorImage.setLayoutParams(layoutParams);
        // Runs after navGroup is found and tabWidth is known, since each tab takes both.
        rebuildTabs(tabInfos);

        this.navGroup
                .setOnCheckedChangeListener(new TitleIndicatorCheckedChangeListener(this));
        this.setOnTouchListener(new TitleIndicatorTouchListener(this));
    }

    /**
     * Same rebuild as rebuildTabs, but checks the tab at index instead of the first one; it also
     * needs setup to have run.
     */
    public final void rebuildTabsSelecting(ArrayList<ThemeShopActivity.TabInfo> tabInfos, int index) {
        navGroup.removeAllViews();
        ThemeShopActivity.TabInfo info;
        RadioButton tab;
        for (int i = 0; i < tabInfos.size(); i++) {
            info = tabInfos.get(i);
            tab = (RadioButton) this.inflater.inflate(R.layout.themeshop_nav__item, null);
            tab.setId(i);
            String str = info.getTitle();
            tab.setText(str);
            if (i == index) {
                tab.setChecked(true);
            }
            tab.setTextColor(context.getResources().getColorStateList(R.color.selector_color_tab_indicator_text));
            FrameLayout.LayoutParams tabParams = new FrameLayout.LayoutParams(tabWidth,
                    LayoutParams.MATCH_PARENT);
            tab.setLayoutParams(tabParams);
            this.navGroup.addView(tab);
        }
        navGroup.invalidate();
    }

    public final void moveIndicator(int position) {
        // Equal offsets count as moving right, so moving to the current tab takes the right-hand
        // branch.
        boolean movingRight = this.indicatorX <= tabWidth * position;
        TranslateAnimation animation;
        if (movingRight) {
            {
                // Example with tabWidth 270, six tabs, indicator at 540: position 3 animates from
                // 540 to 540, so the indicator stays put while the row scrolls; the last tab
                // animates from 540 to 810.
                if ((position >= 3)
                        && (position < (this.navGroup.getChildCount() - 1))) {
                    animation = new TranslateAnimation(tabWidth
                            * (this.tabsPerScreen - 2), tabWidth
                            * (this.tabsPerScreen - 2), 0.0F, 0.0F);
                } else if ((position == this.navGroup.getChildCount() - 1)) {
                    animation = new TranslateAnimation(tabWidth
                            * (this.tabsPerScreen - 2), tabWidth
                            * (this.tabsPerScreen - 1), 0.0F, 0.0F);
                } else
                    animation = new TranslateAnimation(
                            this.indicatorX, tabWidth * position, 0.0F, 0.0F);
            }
        } else {
            {
                // Moving left, the middle positions hold the indicator at 270, positions 0 and 1
                // slide it from 270 to 0, and the rest slide from 810 to 540.
                if ((position > 0) && (position < (this.navGroup.getChildCount() - 2))) {
                    animation = new TranslateAnimation(tabWidth,
                            tabWidth, 0.0F, 0.0F);
                } else if ((position <= 1)) {
                    animation = new TranslateAnimation(tabWidth,
                            0F, 0.0F, 0.0F);
                } else
                    animation = new TranslateAnimation(tabWidth
                            * (this.tabsPerScreen - 1), tabWidth
                            * (this.tabsPerScreen - 2), 0.0F, 0.0F);
            }
        }
        LinearInterpolator interpolator = new LinearInterpolator();
        animation.setInterpolator(interpolator);
        animation.setDuration(50);
        animation.setFillAfter(true);
        this.indicatorImage.startAnimation(animation);

        // Stores the offset for the next call's direction test, whatever the animation drew.
        this.indicatorX = (position * tabWidth);
        if (!movingRight) {
            {
                int scroll = (position < (this.navGroup.getChildCount() - 1)) ? this.indicatorX
                        : 0;
                // Moving left to position 0 with tabWidth 270 gives indicatorX 0 and targetScroll
                // -270.
                this.targetScroll = (scroll - tabWidth * 1);
            }
        } else {
            int scroll = (position > 1) ? this.indicatorX : 0;
            // Moving right to position 3 with tabWidth 270 gives indicatorX 810 and targetScroll
            // 810 - 540 = 270; positions 0 and 1 give -540.
            this.targetScroll = (scroll - tabWidth * 2);
        }
        // Posting queues the runnable on the view's message queue after targetScroll is set,
        // rather than running it inside this call.
        this.post(scrollRunnable);
    }

    @Override
    protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX,
                                   int oldScrollY) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
    }

}
