/*
 * Draws an expanding filled circle over the clickable child being touched, and holds back that
 * child's release so the circle has time to show. On a down, dispatchTouchEvent finds the child
 * and stores its bounds in this layout's coordinates, the circle's centre and maxRadius, then sets
 * rippling. dispatchDraw then draws one frame per frameInterval, growing the radius toward
 * maxRadius over rippleDuration. On an up inside the child, a copy of the event goes to
 * PressRunnable and is replayed 1.5 times rippleDuration later, while ignoreTouch swallows every
 * other event. A cancel sets cancelled, which ends the circle on the next draw.
 */
package com.calbevex.easytouch.material.design;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import com.calbevex.assistivetouch.pink.RippleStyleable;

import java.util.ArrayList;

public class RelativeRippleLayout extends RelativeLayout
{
  private float scale;
  private View touchedView;
  /**
   * Set by ACTION_CANCEL; dispatchDraw treats it as a request to stop and clears it once it has.
   */
  boolean cancelled;
  /**
   * top, left, right and bottom bound the touched child in this layout's coordinates; they clip
   * the circle and limit each invalidate.
   */
  private int top;
  private int right;
  private int frameCount;
  private int left;
  private int rippleAlpha;
  private int rippleDuration;
  private boolean rippling;
  private int height;
  private int animDuration;
  private int width;
  private float maxRadius;
  /**
   * While true every event is consumed without reaching children; set when a release is held back,
   * cleared by PressRunnable.
   */
  public boolean ignoreTouch;
  private boolean centerOnView;
  private float centerX;
  private float centerY;
  private int bottom;
  private Paint paint;
  private int frameInterval;
  private boolean animateOnTouch;
  private PressRunnable pendingPress;
  private int rippleColor;

  /**
   * Defaults must be set before readAttributes, which uses several of them as fallbacks; the other
   * constructor repeats the same list and must stay in step.
   */
  public RelativeRippleLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    ignoreTouch = false;
    pendingPress = new PressRunnable(this);
    maxRadius = 0.0F;
    centerX = -1.0F;
    centerY = -1.0F;
    rippleColor = getResources().getColor(android.R.color.darker_gray);
    frameCount = 0;
    frameInterval = 34;
    rippleAlpha = 90;
    rippleDuration = 280;
    animateOnTouch = false;
    centerOnView = false;
    rippling = false;
    cancelled = false;

    readAttributes(context, attrs);
  }
  public RelativeRippleLayout(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    ignoreTouch = false;
    pendingPress = new PressRunnable(this);
    maxRadius = 0.0F;
    centerX = -1.0F;
    centerY = -1.0F;
    rippleColor = getResources().getColor(android.R.color.darker_gray);
    frameCount = 0;
    frameInterval = 34;
    rippleAlpha = 90;
    rippleDuration = 280;
    animateOnTouch = false;
    centerOnView = false;
    rippling = false;
    cancelled = false;

    readAttributes(context, attrs);
  }

  private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, RippleStyleable.RIPPLE_LAYOUT);

        rippleColor = array.getColor(4, rippleColor);
        centerOnView = array.getBoolean(5, false);
        rippleDuration = array.getInteger(2, rippleDuration);
        frameInterval = array.getInteger(1, frameInterval);
        rippleAlpha = array.getInteger(0, rippleAlpha);

        animateOnTouch = array.getBoolean(6, false);
        scale = array.getFloat(8, 1.03f);
        animDuration = array.getInt(3, 200);
        array.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(rippleColor);
        // setAlpha after setColor replaces the colour's own alpha, so with the default 90 the
        // circle is drawn at 90 of 255 whatever alpha rippleColor had.
        paint.setAlpha(rippleAlpha);
        setWillNotDraw(false);
    }

    /**
     * True only when a child has been recorded and its content description is not exactly
     * disable_ripple_tag; a null description counts as enabled.
     */
    private boolean isRippleEnabled()
    {
        boolean result = false;

        if (touchedView != null)
        {
            CharSequence cs = touchedView.getContentDescription();

            result = true;

            if (cs != null && "disable_ripple_tag".equals(cs.toString()))
            {
                result = false;
            }
        }

        return result;
    }

  /**
   * Works in raw screen coordinates with inclusive edges. Example: a clickable view at screen
   * (100, 200) measuring 50 by 40 contains (150, 240) but not (151, 240); a null or non-clickable
   * view contains nothing.
   */
  private static boolean isPointInside(View view, int x, int y) {
        boolean result = false;

        if (view != null) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int viewX = location[0];
            int viewY = location[1];
            result = (view.isClickable()) && ((y >= viewY) && (y <= viewY + view.getMeasuredHeight()))
                    && ((x >= viewX) && (x <= viewX + view.getMeasuredWidth()));
        }
        return result;
    }

  @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        boolean isValid = isRippleEnabled();

        if (!isInEditMode() && isValid && rippling && (touchedView != null)) {
            // Elapsed time is counted as frameCount * frameInterval, not measured. With the
            // defaults 34 and 280, frames 0 to 9 are drawn (frame 9 at 306 overshoots by only 26,
            // less than one interval) and frame 10 at 340 stops.
            if (cancelled || (((frameCount * frameInterval) - rippleDuration) >= frameInterval)
                    || (rippleDuration == frameCount * frameInterval)) {
                rippling = false;
                frameCount = 0;

                // One more invalidate after stopping redraws the child area without the circle.
                postInvalidateDelayed(frameInterval, left, top, right, bottom);
                cancelled = false;
            } else {
                postInvalidateDelayed(frameInterval, left, top, right, bottom);

                canvas.save();

                canvas.clipRect(left, top, right, bottom);

                // The float cast keeps the ratio fractional; a last frame past rippleDuration can
                // exceed maxRadius, but the clip above hides the excess.
                float radius = (frameCount * frameInterval / (float) rippleDuration)
                        * maxRadius;
                canvas.drawCircle(centerX, centerY, radius, paint);
                canvas.restore();
                frameCount++;
            }
        }
    }

  @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean result = true;

        if (ignoreTouch) {
            return result;
        }

        int touchX = (int) event.getRawX();
        int touchY = (int) event.getRawY();

        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                cancelled = false;
                pendingPress.pressed = false;

                if (rippling) {
                    break;
                }
                // find touched child view
                View touchedChildView = null;
                ArrayList<View> touchables = getTouchables();

                for (View v : touchables) {
                    boolean pointInside = isPointInside(v, touchX, touchY);

                    if (pointInside) {
                        touchedChildView = v;
                        break;
                    }
                }

                if (touchedChildView == null
                        || !touchedChildView.isEnabled()
                        || !touchedChildView.isClickable()) {
                    break;
                }

                // Recorded even when ripples are disabled for this child, so the ACTION_UP checks
                // see the same view.
                this.touchedView = touchedChildView;

                boolean isValid = isRippleEnabled();

                if (!isValid) {
                    return super.dispatchTouchEvent(event);
                }

                width = touchedView.getWidth();
                height = touchedView.getHeight();

                int[] location = new int[2];
                this.getLocationOnScreen(location);
                int x = location[0];
                int y = location[1];

                location = new int[2];
                touchedView.getLocationOnScreen(location);
                // Converts the child's screen position into this layout's coordinates, the same
                // space as event.getX and getY.
                left = location[0] - x;
                top = location[1] - y;
                right = left + touchedView.getMeasuredWidth();
                bottom = top + touchedView.getMeasuredHeight();

                float rippleX = event.getX();
                float rippleY = event.getY();

                if (touchedChildView.isEnabled() && !rippling) {
                    if (animateOnTouch) {
                        // Scales the child up about its centre, then plays back once in reverse,
                        // so the pop lasts twice animDuration.
                        Animation anim = new ScaleAnimation(1f, scale, 1f, scale,
                                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        anim.setDuration(animDuration);
                        anim.setRepeatMode(Animation.REVERSE);
                        anim.setRepeatCount(1);
                        touchedChildView.startAnimation(anim);
                    }

                    // maxRadius reaches the farthest corner so the full circle covers the child.
                    // Example: bounds 0, 0, 200, 100 and a touch at (50, 20) give deltaWidth 150,
                    // deltaHeight 80 and a radius of 170.
                    float deltaLeft = Math.abs(rippleX - left);
                    float deltaTop = Math.abs(rippleY - top);
                    float deltaRight = Math.abs(rippleX - right);
                    float deltaBottom = Math.abs(rippleY - bottom);

                    float deltaWidth = Math.max(deltaLeft, deltaRight);
                    float deltaHeight = Math.max(deltaTop, deltaBottom);

                    double radius = Math.sqrt(Math.pow(deltaWidth, 2)
                            + Math.pow(deltaHeight, 2));

                    this.maxRadius = (float) radius;

                    if (centerOnView == true) {
                        // getLeft and getTop are relative to the child's own parent, so this
                        // centre matches this layout's coordinates only for a direct child.
                        this.centerX = touchedChildView.getLeft() + (touchedChildView.getWidth() / 2);
                        this.centerY = touchedChildView.getTop() + (touchedChildView.getHeight() / 2);
                    } else {
                        this.centerX = rippleX;
                        this.centerY = rippleY;
                    }

                    rippling = true;
                }

                postInvalidateDelayed(frameInterval, left, top, right, bottom);
                break;
            case MotionEvent.ACTION_UP:
                isValid = isRippleEnabled();

                if (!isValid) {
                    return super.dispatchTouchEvent(event);
                }

                // pressed is true for the replayed copy, so it is delivered instead of being held
                // again.
                if (pendingPress.pressed) {
                    return super.dispatchTouchEvent(event);
                }

                // A release outside the touched child, or with no child recorded, is delivered at
                // once.
                if (isPointInside(touchedView, (int) event.getRawX(), (int) event.getRawY()) == false) {
                    return super.dispatchTouchEvent(event);
                }

                // hold back the release and replay it once the ripple has had time to play
                pendingPress.event = MotionEvent.obtain(event);
                // The copy is needed because the framework may recycle the original after
                // dispatch; from here every event, moves included, is swallowed until
                // PressRunnable runs.
                ignoreTouch = true;
                // With the default 280 the release is replayed 420 ms later; the product is
                // truncated to long.
                postDelayed(pendingPress, (long) (rippleDuration * 1.5));
                return true;
            case MotionEvent.ACTION_CANCEL:
                // Only flags the circle to stop on the next draw; the cancel still reaches
                // children through super.
                cancelled = true;
                break;
        }

        result = super.dispatchTouchEvent(event);

        return result;
    }
}
