/*
 * Listener that makes its target visible on start. At the end of a running guide it advances by
 * step code: step 3 queues message 4 after 500 ms, step 6 points at the grid's first item, and
 * step 13 shows the more view, both buttons and the more-function tip.
 */
package com.calbevex.easytouch.ui350;

import android.view.View;

import com.analytics.action.ActionLogger;
import com.analytics.agent.EventTracker;
import com.nineoldandroids.animation.Animator;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;

final class GuideRevealAnimatorListener
	implements Animator.AnimatorListener {
	final BootGuideView guideView;
	final View target;
	final int step;

	GuideRevealAnimatorListener(BootGuideView bootguideview, View view, int i) {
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
			case 3:
				guideView.handler.sendEmptyMessageDelayed(4, 500L);
				break;
			case 6:
				guideView.pointAt(guideView.floatPanel.itemGrid.firstItem);
				break;
			case 13:
				guideView.moreView.setVisibility(View.VISIBLE);
				guideView.moreBackground.setVisibility(View.VISIBLE);
				// Each of the three views fades in with -1, which fadeIn receives in place of a
				// step code.
				guideView.fadeIn(guideView.leftButton, -1);
				guideView.fadeIn(guideView.rightButton, -1);
				guideView.fadeIn(guideView.moreView, -1);
				guideView.overlayView.setVisibility(View.INVISIBLE);
				guideView.leftButton.setEnabled(true);
				guideView.rightButton.setEnabled(true);
				guideView.tipText.setText(guideView.context.getResources().getString(R.string.str_guide_more_function));
				guideView.showTip(guideView.tipText, -1);
				// Report the end of the guide animation only once
				if (!BootGuideView.animationOverReported) {
					EventTracker.onEvent(guideView.context, "watch_guide_animation_over");
					ActionLogger.logEvent(guideView.context, "watch_guide_animation_over");
					BootGuideView.animationOverReported = true;
					break;
				}
				break;
		}
	}

	public final void onAnimationRepeat(Animator animator) {
	}

	public final void onAnimationStart(Animator animator) {
		target.setVisibility(View.VISIBLE);
	}
}
