/*
 * All touch handling happens in onTouchEvent. Each event is first reported to the ActionCallback
 * and then offered to the touch listener, which can consume it. Otherwise, moves past the touch
 * slop turn into a drag of the overlay window, and anything else goes to a GestureDetector that
 * reports taps. The position is written straight into the view's WindowManager.LayoutParams, so
 * those must be set, with real pixel sizes, before any position method is used. When a drag ends,
 * the button parks at an edge, its position is kept inside the screen, and the result is broadcast
 * and passed to the drag listener. refreshPosition repeats that placement after a rotation.
 */
package com.calbevex.assistivetouch.pink.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.easytouch.EasyTouchService;
import com.calbevex.simpletools.common.c.SettingsStore;

/**
 * The floating button: the content of the service's overlay window. The button image sits in the
 * middle with a padding (getButtonSize) around it, where a red dot shows a waiting message.
 * Dragging moves the window; let go, the button parks at the nearer side edge and its position is
 * broadcast to be stored (location_x, location_y). A tap, a double tap and a long press are
 * handed to the click listener as click types 1, 2 and 3 (the click_action_1/2/3 settings).
 * Every touch is first offered to the touch listener and reported to the callback.
 */
public class FloatImageButton extends FrameLayout {

    /** Told of the button's gestures: 1 click, 2 double click, 3 long press. */
    public interface ClickListener {
        void onButtonClick(int clickType);
    }

    /** Told when a drag of the button starts and where it was parked when it ended. */
    public interface DragListener {
        void onDragStart();

        void onDragEnd(int x, int y);
    }

    public static final int CLICK = 1;
    public static final int DOUBLE_CLICK = 2;
    public static final int LONG_CLICK = 3;

    /**
     * Converted with the display density in the constructor: at density 3, 6 dp becomes 18 px and
     * the 2 dp margin becomes 6 px.
     */
    private static final int PADDING_DP = 6;
    private static final int EDGE_MARGIN_DP = 2;

    /**
     * Screen position from before a rotation, read by refreshPosition; nothing in this class
     * writes these fields.
     */
    public int locationX;
    public int locationY;

    private final WindowManager windowManager;
    private final ImageView imageView;
    private final View messageDot;
    private final GestureDetector gestureDetector;
    private final int padding;
    private final int edgeMargin;
    private final int touchSlop;
    private int screenOrientation;
    private ActionCallback callbackListener;
    private View.OnTouchListener touchListener;
    private DragListener dragListener;
    private ClickListener clickListener;
    private boolean dragging;
    /**
     * Raw screen coordinates at the down event, because the window moves under the finger and
     * coordinates relative to the view would shift with it.
     */
    private float downRawX;
    private float downRawY;
    /**
     * The window's position at the down event; the drag adds the finger's total offset to it, so
     * rounding does not build up from move to move.
     */
    private int downWindowX;
    private int downWindowY;

    public FloatImageButton(Context context) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Cast to int after multiplying, so the fractional part is dropped: at density 1.5, 6 dp
        // gives 9 px.
        padding = (int) (PADDING_DP * metrics.density);
        edgeMargin = (int) (EDGE_MARGIN_DP * metrics.density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        screenOrientation = context.getResources().getConfiguration().orientation;

        imageView = new ImageView(context);
        // The default button until the theme's drawable is posted in its place; the fade and the
        // alpha setting act on this background.
        imageView.setBackgroundResource(R.drawable.selector_btn_assistive);
        LayoutParams imageParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The image fills the window less the padding on every side, and the dot is drawn in that
        // padding.
        imageParams.setMargins(padding, padding, padding, padding);
        addView(imageView, imageParams);

        messageDot = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        messageDot.setBackgroundDrawable(dot);
        // The dot is twice the padding wide and sits in the top-right corner, so it overlaps the
        // image's corner.
        LayoutParams dotParams = new LayoutParams(padding * 2, padding * 2, Gravity.TOP | Gravity.RIGHT);
        addView(messageDot, dotParams);
        messageDot.setVisibility(View.GONE);

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Accepting the down event lets the detector follow the rest of the gesture.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Reported only once the double-tap timeout has passed without a second tap, so a
                // single click arrives late.
                performButtonClick(CLICK);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                performButtonClick(DOUBLE_CLICK);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // A long press that fires during a drag is ignored.
                if (!dragging) {
                    performButtonClick(LONG_CLICK);
                }
            }
        });
    }

    private void performButtonClick(int clickType) {
        if (clickListener != null) {
            clickListener.onButtonClick(clickType);
        }
    }

    public void setCallbackListener(ActionCallback listener) {
        this.callbackListener = listener;
    }

    public void setTouchListener(View.OnTouchListener listener) {
        this.touchListener = listener;
    }

    public void setDragListener(DragListener listener) {
        this.dragListener = listener;
    }

    public void setClickListener(ClickListener listener) {
        this.clickListener = listener;
    }

    /** The padding around the button image, on each side of the window. */
    public int getButtonSize() {
        // Returns the padding in pixels, not a button size.
        return padding;
    }

    public int getEdgePadding() {
        return getButtonSize();
    }

    /** The least distance kept between the window and the screen's edges. */
    public int getEdgeMargin() {
        return edgeMargin;
    }

    /** The space kept free at the bottom of the screen: the navigation bar's height. */
    public int getBottomMargin() {
        Resources res = getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        // Returns 0 when the platform has no such dimension.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public ImageView getButtonView() {
        return imageView;
    }

    /** The button's centre on screen, {x, y}. */
    public int[] getPosition() {
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) getLayoutParams();
        // Half the window size added to its top-left corner: x 0 and width 120 give a centre x of
        // 60.
        return new int[] {params.x + params.width / 2, params.y + params.height / 2};
    }

    /** Whether the button stands on the right half of the screen. */
    public boolean getDockSide() {
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) getLayoutParams();
        // True means the right half: on a 1080 px screen, x 900 with width 120 puts the centre at
        // 960, which is past 540.
        return params.x + params.width / 2 > getScreenWidth() / 2;
    }

    /** How far the window must move sideways to stand fully inside the edge margins. */
    public int getEdgeOffset() {
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) getLayoutParams();
        // The largest x that still keeps the right margin: 1080 - 120 - 6 = 954.
        int right = getScreenWidth() - params.width - edgeMargin;
        if (params.x < edgeMargin) {
            // A positive offset moves the window right: at x -20 the result is 6 - (-20) = 26.
            return edgeMargin - params.x;
        }
        if (params.x > right) {
            // A negative offset moves the window left: at x 1000 the result is 954 - 1000 = -46.
            return right - params.x;
        }
        return 0;
    }

    /**
     * Moves the window sideways; shiftBy(getEdgeOffset()) brings it back inside the margins.
     */
    public void shiftBy(int offset) {
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) getLayoutParams();
        params.x += offset;
        updateWindow(params);
    }

    /** Shown pressed (selected image state) while its panel or bubble is open. */
    public void setExpanded(boolean expanded) {
        imageView.setSelected(expanded);
    }

    public void setMessageIndicator(boolean show) {
        messageDot.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showMessageIcon(boolean show) {
        setMessageIndicator(show);
    }

    public int getScreenOrientation() {
        return screenOrientation;
    }

    public void setScreenOrientation(int orientation) {
        this.screenOrientation = orientation;
    }

    /**
     * After a rotation: the button keeps its side and its height on screen (locationY, recorded
     * before the rotation), brought inside the new screen, and the position is stored.
     */
    public void refreshPosition() {
        // Does nothing until the window's layout params are set.
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) getLayoutParams();
        if (params == null) {
            return;
        }
        // The screen's width before the rotation is its height now.
        boolean onRight = locationX + params.width / 2 > getScreenHeight() / 2;
        // Parks at the old side: going from 1080x1920 to 1920x1080 with locationX 900 and width
        // 120, the centre 960 is past 540, so x becomes 1920 - 120 - 6 = 1794.
        params.x = onRight ? getScreenWidth() - params.width - edgeMargin : edgeMargin;
        params.y = clampY(locationY, params.height);
        updateWindow(params);
        // The new position is broadcast just as after a drag.
        broadcastLocation(params.x, params.y);
    }

    private int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    private int getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    private int clampY(int y, int height) {
        // The lowest top edge that still clears the margin and the navigation bar: 1920 - 120 - 6
        // - 126 = 1668 for a 126 px bar.
        int bottom = getScreenHeight() - height - edgeMargin - getBottomMargin();
        if (y > bottom) {
            y = bottom;
        }
        // Checked after the bottom limit, so on a screen too short for both the top margin wins.
        if (y < edgeMargin) {
            y = edgeMargin;
        }
        return y;
    }

    private void updateWindow(WindowManager.LayoutParams params) {
        // A view added to the window manager has a parent; before that, the params are only
        // stored, and they take effect when the view is added.
        if (getParent() != null) {
            windowManager.updateViewLayout(this, params);
        } else {
            setLayoutParams(params);
        }
    }

    private void broadcastLocation(int x, int y) {
        // Carries the stored position under the extras location_x and location_y.
        Intent intent = new Intent(EasyTouchService.actionButtonLocation);
        intent.putExtra("location_x", x);
        intent.putExtra("location_y", y);
        getContext().sendBroadcast(intent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (callbackListener != null) {
            // Reported for every event, moves included, even when the touch listener then consumes
            // it.
            callbackListener.onAction();
        }
        // A consuming touch listener bypasses both the drag and the gestures, and leaves the drag
        // state as it was.
        if (touchListener != null && touchListener.onTouch(this, event)) {
            return true;
        }
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) getLayoutParams();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Every gesture starts out as a possible tap until it passes the slop.
                dragging = false;
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downWindowX = params.x;
                downWindowY = params.y;
                break;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // Beyond the slop on either axis the gesture becomes a drag, and it stays one
                // until the finger lifts.
                if (!dragging && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                    dragging = true;
                    // A drag is no tap or long press.
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    gestureDetector.onTouchEvent(cancel);
                    cancel.recycle();
                    if (dragListener != null) {
                        dragListener.onDragStart();
                    }
                }
                if (dragging) {
                    // The offset is cut to whole pixels and added to the start position.
                    params.x = downWindowX + (int) dx;
                    params.y = downWindowY + (int) dy;
                    updateWindow(params);
                    return true;
                }
                // Moves within the slop fall through to the detector, so a small wobble still
                // counts as a tap or a long press.
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Parks at the nearer side edge, unless "optional position" leaves it where it
                    // was dropped.
                    if (!SettingsStore.getBoolean("optional_position", false)) {
                        // Parks by the centre: on a 1080 px screen with width 120 and margin 6, x
                        // 300 gives centre 360 and x 6, and x 700 gives centre 760 and x 954.
                        params.x = params.x + params.width / 2 > getScreenWidth() / 2
                                ? getScreenWidth() - params.width - edgeMargin : edgeMargin;
                    }
                    // y is kept inside the screen in both modes, while x, with optional_position
                    // set, can stay partly off screen.
                    params.y = clampY(params.y, params.height);
                    updateWindow(params);
                    broadcastLocation(params.x, params.y);
                    if (dragListener != null) {
                        dragListener.onDragEnd(params.x, params.y);
                    }
                    // The end of a drag is not passed to the detector, which was already cancelled
                    // when the drag began.
                    return true;
                }
                break;
            default:
                break;
        }
        // Downs, ups of taps and moves below the slop go here for click, double-click and
        // long-press detection.
        gestureDetector.onTouchEvent(event);
        // Every event is consumed, so the touch never reaches views behind the button.
        return true;
    }
}
