/*
 * Ties the activity's progress drawable to an animation: the drawable is indeterminate while the
 * animation runs, and on end the stored animator is ended and the drawable is reset to determinate
 * at 0.
 */
package com.calbevex.easytouch.ui350;

import com.nineoldandroids.animation.Animator;

final class ProgressAnimatorListener
	extends ClientAnimatorListener
{
	final ClientMainActivity activity;
	final Animator animator;

	ProgressAnimatorListener(ClientMainActivity clientmainactivity, Animator animator1)
	{
		super(clientmainactivity);
		activity = clientmainactivity;
		animator = animator1;
	}

	public final void onAnimationEnd(Animator animator1)
	{
		animator.end();
		activity.progressDrawable.setIndeterminate(false);
		activity.progressDrawable.setProgress(0.0F);
	}

	public final void onAnimationStart(Animator animator1)
	{
		activity.progressDrawable.setIndeterminate(true);
	}
}
