/*
 * Listener that shows its target on start and acts at the end while the guide runs. Step 2 swaps
 * in the long-press tip, step 3 trades the pointer for the float panel, and step 8 fades out the
 * pointer before opening the setting screen.
 */
package com.calbevex.easytouch.ui350;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;

final class GuideStepEndAnimatorListener
	implements Animator.AnimatorListener {
	final BootGuideView guideView;
	final View target;
	final int step;

	GuideStepEndAnimatorListener(BootGuideView bootguideview, View view, int i) {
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
				guideView.tipText.setText(guideView.context.getResources().getString(R.string.str_guide_long_press));
				guideView.tipText.invalidate();
				// The tip is hidden right after its text changes and is shown again 300 ms later
				// by GuideLongPressTextRunnable.
				guideView.tipText.setVisibility(View.INVISIBLE);
				guideView.handler.postDelayed(new GuideLongPressTextRunnable(this), 300L);
				break;
			case 3:
				guideView.fadeOut(guideView.pointerView, 3);
				guideView.floatPanel.show();
				guideView.fadeIn(guideView.floatPanel.panelView, 3);
				break;
			case 8:
				guideView.fadeOut(guideView.pointerView, 8);
				guideView.handler.postDelayed(new GuideSettingStartRunnable(this), 300L);
				break;
		}
	}

	public final void onAnimationRepeat(Animator animator) {
	}

	public final void onAnimationStart(Animator animator) {
		target.setVisibility(View.VISIBLE);
	}
}
