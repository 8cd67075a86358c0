/*
 * Gesture callbacks that turn a horizontal fling into a one-page step on the host adapter's
 * three-page pager. They return false, so no event is consumed.
 */
package com.calbevex.assistivetouch.pink.adapter350;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class PagerGestureListener extends GestureDetector.SimpleOnGestureListener {
	final PagerSwipeListener host;

	PagerGestureListener(PagerSwipeListener listener) {
		this.host = listener;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {
		// Clears the host's flinging flag on every fling, whatever its velocity.
		this.host.flinging = false;
		// A velocityX above 150 steps back one page and stops at page 0: at 300 on page 1 it moves
		// to 0, and page 0 stays put. A velocityX below -150 steps forward and stops at page 2.
		if (velocityX > 150.0F) {
			if (this.host.adapter.pager.getCurrentItem() == 1)
				this.host.adapter.pager.setCurrentItem(0, true);
			else if (this.host.adapter.pager.getCurrentItem() == 2)
				this.host.adapter.pager.setCurrentItem(1, true);
		} else if (velocityX < -150.0F) {
			if (this.host.adapter.pager.getCurrentItem() == 1)
				this.host.adapter.pager.setCurrentItem(2, true);
			else if (this.host.adapter.pager.getCurrentItem() == 0)
				this.host.adapter.pager.setCurrentItem(1, true);
		}
		return false;
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		if (!(Math.abs(e1.getX() - e1.getY()) > 10.0F)) {
			Math.abs(e1.getY() - e2.getY());
		}
		return false;
	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent e) {
		return false;
	}
}
