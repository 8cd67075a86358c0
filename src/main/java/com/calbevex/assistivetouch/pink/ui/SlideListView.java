/*
 * A ListView whose rows can be dragged sideways. The touched row follows horizontal movement and
 * fades, and on release it either slides off and fades out or animates back to rest. Gesture state
 * (start point, touched row, its width, the velocity tracker and the swiping flag) is set on
 * ACTION_DOWN, fed by ACTION_MOVE, and used and reset on ACTION_UP. animateDismiss can then shrink
 * a row's height to zero over animDuration, driven by the listener classes it attaches.
 */
package com.calbevex.assistivetouch.pink.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

public class SlideListView extends ListView {

    SlideRemoveListener swipeListener;// 滑动监听器

    /**
     * 触屏后,view正解阻尼滑动时间
     */
    protected long animDuration = 150;

    /**
     * Captured on ACTION_DOWN from the touched row. Half of it is the dismiss distance, the full
     * width is the slide-off target, and it divides the drag in the fade formula.
     */
    private int itemWidth;// view的宽度

    /******* 滑动所需变量 *********/
    private float downX, downY;
    private boolean swiping;
    private VelocityTracker velocityTracker;
    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;

    /**
     * 被点击的View
     */
    View touchedView;
    /**
     * 被点击的View的position
     */
    int touchedPosition;

    public SlideListView(final Context context) {
        this(context, null);
    }

    public SlideListView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideListView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        final ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        // The fling threshold is eight times the platform minimum, so a plain fling is not enough.
        // For example, a platform minimum of 50 px/s would require 400 px/s.
        minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 8;// 快速滑动的最小速度
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();// 快速缓慢的最大速度
    }

    /**
     * 将被移除的view高度逐渐收起
     */
    static void animateDismiss(final SlideListView listView, final View view, final int position) {
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        final int height = view.getHeight();
        // Animates from the row's current pixel height down to 0 over the list's animDuration. The
        // original height goes to SlideRestoreListener and the layout params to
        // HeightAnimatorUpdateListener.
        final ValueAnimator animator = ValueAnimator.ofInt(height, 0).setDuration(listView.animDuration);
        animator.start();
        animator.addListener(new SlideRestoreListener(listView, position, view, height));
        animator.addUpdateListener(new HeightAnimatorUpdateListener(listView, layoutParams, view));
    }

    /**
     * 设置运行侧滑删除
     * 
     * @param swipeListener
     *            侧滑删除时调用方法
     */
    public final void setOnSwipeListener(final SlideRemoveListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    /****
     * 此处用于判断滑动 方向 以及在什么位置
     ****/
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        boolean r = true;
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downX = event.getX();
            downY = event.getY();
            // Adapter position under the finger. The child index is that position minus the first
            // visible position, e.g. position 12 with position 10 first visible gives child 2.
            touchedPosition = pointToPosition((int) downX, (int) downY);
            if (touchedPosition != INVALID_POSITION) {
                touchedView = getChildAt(touchedPosition - getFirstVisiblePosition());
                if (touchedView != null) {
                    itemWidth = touchedView.getWidth();
                }
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(event);
            }
            // DOWN is always passed on, so the list keeps its normal press, click and scroll
            // handling until a swipe is recognised.
            r = super.onTouchEvent(event);
            break;
        case MotionEvent.ACTION_UP:
            if (velocityTracker == null || touchedView == null || !swiping) {
                r = super.onTouchEvent(event);
                break;
            }

            final float deltaX = event.getX() - downX;
            // A unit of 1000 gives pixels per second, the same unit as the ViewConfiguration fling
            // limits.
            velocityTracker.computeCurrentVelocity(1000);
            final float absVelocityX = Math.abs(velocityTracker.getXVelocity());
            final float absVelocityY = Math.abs(velocityTracker.getYVelocity());

            boolean dismiss = false;
            boolean dismissRight = false;
            // Integer half width: a 721 px row needs more than 360 px of travel. Direction comes
            // from the sign of the drag.
            if (Math.abs(deltaX) > itemWidth / 2) {// 移动的距离超过一半的宽度页移除
                dismiss = true;
                dismissRight = deltaX > 0;
            } else if (minFlingVelocity <= absVelocityX // 判断是否为快速移动
                    && absVelocityX <= maxFlingVelocity && absVelocityY < absVelocityX) {
                // A shorter drag still dismisses as a fling when horizontal speed lies within the
                // min/max limits and exceeds vertical speed. Direction then comes from the
                // velocity sign, not the distance.
                dismiss = true;
                dismissRight = velocityTracker.getXVelocity() > 0;
            }
            if (dismiss) {
                ViewPropertyAnimator.animate(touchedView).translationX(dismissRight ? itemWidth : -itemWidth)// 渐渐设置为透
                        .alpha(0).setDuration(animDuration).setListener(new SlideAnimationListener(this));
            } else {// 移动距离不够则重置位置
                ViewPropertyAnimator.animate(touchedView).translationX(0).alpha(1).setDuration(animDuration)
                        .setListener(null);
            }
            if (velocityTracker != null) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
            swiping = false;
            r = super.onTouchEvent(event);
            break;
        case MotionEvent.ACTION_MOVE:
            if (velocityTracker == null || touchedView == null) {
                r = super.onTouchEvent(event);
                break;
            }
            velocityTracker.addMovement(event);
            final float deltaX2 = event.getX() - downX;
            final float deltaY = event.getY() - downY;
            // A swipe starts only when horizontal travel passes the touch slop while vertical
            // travel is still inside it, so mostly vertical drags stay list scrolls.
            if (Math.abs(deltaX2) > touchSlop && Math.abs(deltaY) < touchSlop) {// 判断可滑动
                swiping = true;
                final MotionEvent cancelEvent = MotionEvent.obtain(event);// 将之后ListView跟此View的联系中断.
                // The copy, dispatched as ACTION_CANCEL, takes the default branch into ListView
                // and ends its pending press or scroll for this gesture.
                cancelEvent.setAction(MotionEvent.ACTION_CANCEL | (event.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));// 将下个事件修改成ACTION_CANCEL
                onTouchEvent(cancelEvent);
            }
            if (swiping) {
                ViewHelper.setTranslationX(touchedView, deltaX2);// 移动view
                // Alpha is 1 - 2|dx|/width clamped to 0..1: with a 400 px row, 100 px gives 0.5
                // and 200 px or more gives 0.
                ViewHelper.setAlpha(touchedView, Math.max(0f, Math.min(1f, 1f - 2f * Math.abs(deltaX2) / itemWidth)));// 透明度
            } else {
                r = super.onTouchEvent(event);
            }
            break;
        default:
            r = super.onTouchEvent(event);
            break;
        }
        return r;
    }
}
