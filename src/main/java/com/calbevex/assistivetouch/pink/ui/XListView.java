/*
 * A ListView that watches its own touches and scroll state and calls XListViewListener.onRefresh
 * both for a pull at the top and for a page load at the bottom. The refreshing and loading flags
 * keep only one request in flight. The owner must end each request with stopRefresh or
 * onLoadMoreComplete, or no later request starts. onScroll keeps totalItemCount current for
 * isAtBottom.
 */
package com.calbevex.assistivetouch.pink.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * The theme list with pull to refresh and paging: pulling the list down while it shows its first
 * row, or scrolling to its last row, asks the listener for themes; the footer (XFooterView) shows
 * "pull up for more" and a progress bar while a page loads. stopRefresh and onLoadMoreComplete end
 * a request.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Footer states passed to XFooterView.setState: FOOTER_NORMAL while idle, FOOTER_LOADING while
     * a page loads.
     */
    private static final int FOOTER_NORMAL = 0;
    private static final int FOOTER_LOADING = 2;
    /** A pull shorter than this many pixels (scaled by density) is ignored. */
    private static final int PULL_DISTANCE = 60;

    private XListViewListener listener;
    private XFooterView footerView;
    private boolean pullRefreshEnabled;
    private boolean pullLoadEnabled;
    private boolean refreshing;
    private boolean loading;
    private boolean footerAdded;
    /**
     * The raw Y of the current gesture's down event, or -1 when no gesture is being tracked.
     */
    private float downY = -1;
    /**
     * The row count including the footer, as last reported by onScroll.
     */
    private int totalItemCount;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        footerView = new XFooterView(context);
        // The list is its own scroll listener. A caller's setOnScrollListener would replace it and
        // stop totalItemCount from updating, so callers must not set one.
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    public void enablePullRefresh() {
        pullRefreshEnabled = true;
    }

    public void enablePullLoad() {
        pullLoadEnabled = true;
        if (!footerAdded) {
            // The footer must be added before the adapter is set, for old list views.
            addFooterView(footerView);
            footerAdded = true;
        }
        footerView.showFooter();
        footerView.setState(FOOTER_NORMAL);
    }

    /** Ends a refresh (and a page load, which the same request serves). */
    public void stopRefresh() {
        refreshing = false;
        if (loading) {
            onLoadMoreComplete();
        }
    }

    public void onLoadMoreComplete() {
        loading = false;
        footerView.setState(FOOTER_NORMAL);
    }

    private void startRefresh() {
        // While a request is running, or when there is no listener, the pull is dropped rather
        // than queued.
        if (refreshing || loading || listener == null) {
            return;
        }
        refreshing = true;
        listener.onRefresh();
    }

    private void startLoadMore() {
        if (refreshing || loading || listener == null) {
            return;
        }
        loading = true;
        footerView.setState(FOOTER_LOADING);
        // A page load uses the same callback as a refresh; only the loading flag tells the two
        // apart.
        listener.onRefresh();
    }

    /** A pull that starts on a row gives the row its down event: it is seen here first. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getRawY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only an up that follows a tracked down is measured.
                if (downY >= 0) {
                    float pulled = ev.getRawY() - downY;
                    // At density 2 the threshold is 120 px. A down at 300 and an up at 450 pulls
                    // 150, which is a refresh at the top. A down at 450 and an up at 300 gives
                    // -150, which is a page load at the bottom.
                    float threshold = PULL_DISTANCE * getResources().getDisplayMetrics().density;
                    if (pullRefreshEnabled && pulled > threshold && isAtTop()) {
                        startRefresh();
                    } else if (pullLoadEnabled && -pulled > threshold && isAtBottom()) {
                        startLoadMore();
                    }
                }
                // Reset so that a later up without its own down measures nothing.
                downY = -1;
                break;
            default:
                break;
        }
        // The list still scrolls and clicks as usual; the pull only adds a request.
        return super.onTouchEvent(ev);
    }

    /**
     * True when row 0 is shown and its top has not scrolled above the padding, or when there are
     * no children at all.
     */
    private boolean isAtTop() {
        return getFirstVisiblePosition() == 0
                && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    private boolean isAtBottom() {
        // The footer is one of the counted rows, so the bottom is reached once its index is
        // visible. An empty list is never at the bottom.
        return totalItemCount > 0 && getLastVisiblePosition() >= totalItemCount - 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Coming to rest on the last row loads the next page.
        if (scrollState == SCROLL_STATE_IDLE && pullLoadEnabled && isAtBottom()
                && getFirstVisiblePosition() > 0) {
            // Requiring a first visible position above 0 keeps a list whose rows all fit on screen
            // from loading at every idle.
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.totalItemCount = totalItemCount;
    }
}
