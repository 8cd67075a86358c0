/*
 * Wraps a ScrollOverListView whose footer holds a hidden progress bar. The footer's
 * PullDownClickListener and the PullDownDefaultListener both receive this view. startLoading posts
 * message 1 to a PullDownHandler, which calls the static show and hide methods. The loading flag
 * is shared with those helper classes.
 */
package com.calbevex.assistivetouch.pink.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * A ScrollOverListView with a "more" footer: a tap on the footer starts loading (once at a time),
 * which shows the footer's progress bar until the handler is told the load ended.
 */
public class PullDownView extends LinearLayout {
    /**
     * Package-private state set and read by the helpers given this view; nothing in this class
     * changes it.
     */
    boolean loading;
    PullDownListener listener = new PullDownDefaultListener(this);
    private final Handler handler = new PullDownHandler(this);
    private ScrollOverListView listView;
    private LinearLayout footerView;
    private ProgressBar footerProgress;

    public PullDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        listView = new ScrollOverListView(context);
        footerView = new LinearLayout(context);
        footerView.setGravity(Gravity.CENTER);
        footerProgress = new ProgressBar(context);
        footerProgress.setVisibility(View.GONE);
        footerView.addView(footerProgress);
        footerView.setOnClickListener(new PullDownClickListener(this));
        // The footer sits after the list rows, so it is reached only by scrolling past them.
        listView.addFooterView(footerView);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Asks the handler to show the load in progress. */
    final void startLoading() {
        // Message 1 is posted, not applied directly, so the footer change runs in the handler's
        // turn and not on the caller's stack.
        handler.sendEmptyMessage(1);
    }

    /** Message 1: the footer shows its progress bar. */
    static void showFooterProgress(PullDownView view) {
        // Static, with the view passed in, so the handler can call it; it changes only visibility
        // and leaves loading as it is.
        view.footerProgress.setVisibility(View.VISIBLE);
    }

    /** Message 5: the load ended, the footer's progress bar goes. */
    static void hideFooterProgress(PullDownView view) {
        view.footerProgress.setVisibility(View.GONE);
    }
}
