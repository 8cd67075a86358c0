/*
 * A ViewPager whose scrollTo moves the content only while scrollEnabled is true; otherwise the
 * call is ignored.
 */
package com.calbevex.assistivetouch.pink.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class ViewPagerScrollOFFON extends ViewPager {
    private boolean scrollEnabled = true;

    public ViewPagerScrollOFFON(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void scrollTo(int x, int y) {
        if (this.scrollEnabled) {
            super.scrollTo(x, y);
        }
    }

}
