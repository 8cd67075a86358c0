package com.calbevex.assistivetouch.pink.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * The memory-clean animation, the clean animation of older themes: the broom turns once while it fades out. It plays centred on the tapped panel item or on the float
 * button's position, then hides and tells its listener.
 */
public class CleanMasterAnimOldView extends ImageView {
    private static final long DURATION = 900;

    public CleanMasterAnimOldView(Context context) {
        super(context);
    }

    public CleanMasterAnimOldView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Plays over the given view (a panel item); fromPanel is true when it was tapped in a panel. */
    public void play(View anchor, boolean fromPanel, TouchHideListener listener) {
        int[] anchorLocation = new int[2];
        anchor.getLocationOnScreen(anchorLocation);
        playCleanAnimation(new int[] {anchorLocation[0] + anchor.getWidth() / 2,
                anchorLocation[1] + anchor.getHeight() / 2}, fromPanel, listener);
    }

    /** Plays centred on a screen position {x, y} (the float button's centre). */
    public void playCleanAnimation(int[] position, boolean fromPanel, final TouchHideListener listener) {
        View parent = (View) getParent();
        int[] parentLocation = new int[2];
        if (parent != null) {
            parent.getLocationOnScreen(parentLocation);
        }
        setTranslationX(position[0] - parentLocation[0] - getLeft() - getWidth() / 2.0f);
        setTranslationY(position[1] - parentLocation[1] - getTop() - getHeight() / 2.0f);
        setVisibility(View.VISIBLE);
        startAnimation(buildAnimation(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(View.GONE);
                if (listener != null) {
                    listener.onTouchHide();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        }));
    }

    private Animation buildAnimation(Animation.AnimationListener listener) {
        AnimationSet set = new AnimationSet(true);
        RotateAnimation spin = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        spin.setDuration(DURATION);
        set.addAnimation(spin);
        AlphaAnimation fade = new AlphaAnimation(1.0f, 0.0f);
        fade.setStartOffset(DURATION / 2);
        fade.setDuration(DURATION / 2);
        set.addAnimation(fade);
        set.setAnimationListener(listener);
        return set;
    }
}
