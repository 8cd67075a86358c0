/*
 * One-shot layout listener that starts the popup's circular reveal once animView has been laid out
 * and has a size.
 */
package com.calbevex.easytouch;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.calbevex.assistivetouch.pink.bean.ItemTag;
import com.calbevex.assistivetouch.pink.util.PositionUtils;
import com.calbevex.easytouch.material.design.anim.RevealAnimation;
import com.calbevex.easytouch.material.design.anim.RevealAnimations;

final class RevealLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final FloatPanelPopup window;
    RevealLayoutListener(FloatPanelPopup window) {
        super();
        this.window = window;
    }
    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        // Removed first so it runs only once; layout passes caused by the animation do not restart
        // it.
        window.animView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        try {
            window.animView.setVisibility(View.VISIBLE);
            ItemTag tag = (ItemTag) window.anchorView.getTag();
            // The reveal origin comes from the anchor icon's ItemTag position, mapped into
            // animView coordinates.
            int[] anchorPos = PositionUtils.getAnchorPosition(window.animView, tag.position);
            // The end radius uses five sixths of each side; for example, a 900x1200 view gives 750
            // and 1000, so the radius is 1250.
            float finishRadius = (float) Math.hypot(window.animView.getWidth()*5/6, window.animView.getHeight()*5/6);
            RevealAnimation revealAnim = RevealAnimations
                .createReveal(window.animView, anchorPos[0], anchorPos[1],
                0, finishRadius);
            AccelerateDecelerateInterpolator sInterpolator = new AccelerateDecelerateInterpolator();
            revealAnim.setInterpolator(sInterpolator);
            revealAnim.setDuration(300);
            revealAnim.start();
            
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
