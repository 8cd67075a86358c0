/*
 * Touch listener that passes every event to a GestureDetector built around PagerGestureListener,
 * which switches the adapter's pager on flings.
 */
package com.calbevex.assistivetouch.pink.adapter350;

import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class PagerSwipeListener implements View.OnTouchListener {
	final PanelSettingAdapter adapter;
	boolean flinging;
	private GestureDetector gestureDetector;
	private ViewPager viewPager;

	public PagerSwipeListener(PanelSettingAdapter adapter) {
		this.adapter = adapter;
		this.flinging = false;
		this.viewPager = this.adapter.pager;
		// The pager and context are read from the adapter once here, so both must already be set
		// when this runs.
		this.gestureDetector = new GestureDetector(this.adapter.context,
                new PagerGestureListener(this));
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return this.gestureDetector.onTouchEvent(event);
	}
}
