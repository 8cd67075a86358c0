package com.calbevex.assistivetouch.pink.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;

/**
 * The panels' pager: the support library's ViewPager under the short names that the service and
 * the guide panel call (a/b), plus its page helpers.
 */
public class ViewPager extends android.support.v4.view.ViewPager {

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The adapter. */
    public final PagerAdapter a() {
        return getAdapter();
    }

    /** Sets the adapter. */
    public final void a(PagerAdapter adapter) {
        setAdapter(adapter);
    }

    /** Selects a page, smoothly scrolled or not. */
    public final void a(int item, boolean smoothScroll) {
        setCurrentItem(item, smoothScroll);
    }

    /** Tells the listener of every page that becomes selected. */
    public final void a(final OnPageSelectedListener listener) {
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(position);
            }
        });
    }

    /** The selected page. */
    public final int b() {
        return getCurrentItem();
    }

    public final int getCurrentPage() {
        return getCurrentItem();
    }

    /** Back to the first page at once. */
    public final void resetPage() {
        setCurrentItem(0, false);
    }
}
