/*
 * Makes a ListView as tall as all its rows: onMeasure drops the parent's height limit and measures
 * against a very large AT_MOST height, so the list reports its rows' total height.
 */
package com.calbevex.assistivetouch.pink.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A list that takes the height of all its rows, for use inside a scrolling screen: every row is
 * shown and the list never scrolls by itself.
 */
public class FullShowListView extends ListView {

    public FullShowListView(Context context) {
        super(context);
    }

    public FullShowListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 stays within MeasureSpec's 30 size bits, and AT_MOST lets the
        // list stop at its rows' height.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
