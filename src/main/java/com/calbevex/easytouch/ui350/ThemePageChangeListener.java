/*
 * Keeps the page dots under MyThemeActivity's theme pager in step with the selected page.
 * onPageSelected stores the index, and each onPageScrolled call repaints every child ImageView of
 * pageCountLayout from it. The dots change only during scroll callbacks, not at the moment a page
 * is selected.
 */
package com.calbevex.easytouch.ui350;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.calbevex.assistivetouch.pinkbggfdersesc.R;

final class ThemePageChangeListener implements ViewPager.OnPageChangeListener {
    final MyThemeActivity activity;
    /**
     * Starts at 0, the first page, until onPageSelected reports another.
     */
    private int currentPage;

    ThemePageChangeListener(MyThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        int count = activity.pageCountLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            ImageView child = (ImageView) activity.pageCountLayout.getChildAt(i);
            if (currentPage == i) {
                child.setImageResource(R.drawable.my_theme_point);
                // With exactly one page, the dot image is cleared to resource 0, so a single page
                // shows no indicator.
                if (activity.pageCountLayout.getChildCount() == 1) {
                    child.setImageResource(0);
                }

            } else {
                // Every page other than the stored one gets the second dot drawable.
                child.setImageResource(R.drawable.my_theme_point2);
            }
            child.invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
