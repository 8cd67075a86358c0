/*
 * Listener for guide animations that shows its target on start. If the guide is still running at
 * the end, it continues according to its step code: it resets or moves the pointer and fades it in
 * again, collapses the float panel, or hides the target.
 */
package com.calbevex.easytouch.ui350;

import android.view.View;

import com.nineoldandroids.animation.Animator;

final class GuideHideAnimatorListener
	implements Animator.AnimatorListener {
	final BootGuideView guideView;
	final View target;
	final int step;
	GuideHideAnimatorListener(BootGuideView bootguideview, View view, int i) {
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
				guideView.resetPointer();
				guideView.fadeIn(guideView.pointerView, -1);
				break;
			case 4:
				guideView.floatPanel.collapse();
				BootGuideView.canFinish = true;
				// Step 4 also sets canFinish and clicks the grid's selected view; the click is
				// skipped when nothing is selected.
				View view1 = guideView.floatPanel.itemGrid.getSelectedView();
				if (view1 != null) {
					guideView.floatPanel.clickItem(view1);
				}
				break;
			case 7:
				guideView.floatPanel.collapse();
				// The custom text appears 500 ms later through GuideCustomTextRunnable, which
				// checks isRunning again.
				guideView.handler.postDelayed(new GuideCustomTextRunnable(this), 500L);
				break;
			case 8:
				guideView.resetPointer();
				guideView.fadeIn(guideView.pointerView, -1);
				break;
			case 13:
				guideView.movePointer();
				guideView.fadeIn(guideView.pointerView, 13);
				break;
			case 14:
				target.setVisibility(View.GONE);
				break;
		}
	}

	public final void onAnimationRepeat(Animator animator) {
	}

	public final void onAnimationStart(Animator animator) {
		target.setVisibility(View.VISIBLE);
	}
}
