/*
 * Makes a GridView as tall as all its rows: the height spec is replaced with a very large AT_MOST
 * limit, so the grid measures every row.
 */
package com.calbevex.assistivetouch.pink.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * A grid that takes the height of all its rows, for use inside a scrolling screen: it never
 * scrolls by itself.
 */
public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 fits MeasureSpec's 30 size bits, and AT_MOST lets the grid stop
        // at its content height.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
