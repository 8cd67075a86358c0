/*
 * Listener that shows its target on start. If the guide is still running, it queues the next
 * handler message 1200 ms after the end: message 3 after step 2 and message 8 after step 7, while
 * any other step code does nothing further.
 */
package com.calbevex.easytouch.ui350;

import android.view.View;

import com.nineoldandroids.animation.Animator;

final class GuideShowAnimatorListener
	implements Animator.AnimatorListener {
	final BootGuideView guideView;
	final View target;
	final int step;
	GuideShowAnimatorListener(BootGuideView bootguideview, View view, int i) {
		super();
		guideView = bootguideview;
		target = view;
		step = i;
	}

	public final void onAnimationCancel(Animator animator) {
	}

	public final void onAnimationEnd(Animator animator) {
		if (!BootGuideView.isRunning) {
			return;
		}
		switch (step) {
			case 2:
				guideView.handler.sendEmptyMessageDelayed(3, 1200L);
				break;
			case 7:
				guideView.handler.sendEmptyMessageDelayed(8, 1200L);
				break;
		}
	}

	public final void onAnimationRepeat(Animator animator) {
	}

	public final void onAnimationStart(Animator animator) {
		target.setVisibility(View.VISIBLE);
	}
}
