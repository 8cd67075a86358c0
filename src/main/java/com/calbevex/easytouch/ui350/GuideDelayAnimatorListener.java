/*
 * Animator listener that makes its target visible when the animation starts and, at the end,
 * queues handler message 7 after 500 ms if the guide is still running.
 */
package com.calbevex.easytouch.ui350;

import android.view.View;

import com.nineoldandroids.animation.Animator;

final class GuideDelayAnimatorListener
	implements Animator.AnimatorListener
{
	final BootGuideView guideView;
	final View target;
	final int step;

	GuideDelayAnimatorListener(BootGuideView bootguideview, View view)
	{
		super();
		guideView = bootguideview;
		target = view;
		// The step is fixed at 6, so only the case 6 branch in onAnimationEnd can ever run.
		step = 6;
	}

	public final void onAnimationCancel(Animator animator)
	{
	}

	public final void onAnimationEnd(Animator animator)
	{
		if (!BootGuideView.isRunning)
		{
			return;
		}
		switch (step)
		{
		case 6:
			guideView.handler.sendEmptyMessageDelayed(7, 500L);
			break;
		}
	}

	public final void onAnimationRepeat(Animator animator)
	{
	}

	public final void onAnimationStart(Animator animator)
	{
		target.setVisibility(View.VISIBLE);
	}
}
