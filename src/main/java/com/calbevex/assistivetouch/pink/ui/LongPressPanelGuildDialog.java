/*
 * Shows a small hint bubble in an overlay window, pinned at the screen coordinates it is given.
 * onCreate builds the bubble and the window flags, then calls placeWindow, which writes the stored
 * x and y into the window's layout params. moveTo and applyConfiguration update or reapply those
 * coordinates later. Touches pass through to the windows underneath, and the first down or outside
 * touch dismisses the hint.
 */
package com.calbevex.assistivetouch.pink.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calbevex.assistivetouch.pinkbggfdersesc.R;

/**
 * The first-run hint over the open main panel: "long press an item to edit the panel", placed at
 * the panel's top-left corner (screen coordinates). Any touch, inside or outside it, closes it;
 * the panel stays usable beneath. It follows the panel when the panel moves after a rotation.
 */
public class LongPressPanelGuildDialog extends Dialog {
    /**
     * Pixel offsets of the window from the screen's top-left corner. placeWindow reads them, so
     * any later placement uses the newest values.
     */
    private int x;
    private int y;

    public LongPressPanelGuildDialog(Context context, int x, int y) {
        super(context);
        this.x = x;
        this.y = y;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        // Shown from the service, over other apps.
        window.setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // Together with the transparent background, clearing the dim leaves only the rounded
        // bubble visible.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // NOT_TOUCH_MODAL passes outside touches to the windows behind. WATCH_OUTSIDE_TOUCH still
        // reports them here as ACTION_OUTSIDE, and NOT_FOCUSABLE leaves key input with the window
        // below.
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        TextView hint = new TextView(getContext());
        hint.setText(R.string.str_guide_long_press);
        hint.setTextColor(Color.WHITE);
        hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // 10dp in pixels, reused as the corner radius; at density 2.0 it is 20 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getContext().getResources().getDisplayMetrics());
        hint.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // The alpha of 0xCC is 204 of 255, so the black is about 80 percent opaque.
        background.setColor(0xCC000000);
        background.setCornerRadius(padding);
        hint.setBackgroundDrawable(background);
        setContentView(hint);
        placeWindow();
    }

    private void placeWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // TOP|LEFT makes params.x and params.y offsets from the top-left corner rather than from
        // the centre.
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = x;
        params.y = y;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /** Moves the hint to the panel's new corner. */
    public void moveTo(int x, int y) {
        this.x = x;
        this.y = y;
        // The stored coordinates are kept either way, and onCreate applies them when the dialog is
        // first shown.
        if (getWindow() != null) {
            placeWindow();
        }
    }

    /** After a rotation the window is laid out again for the new screen. */
    public void applyConfiguration(Configuration configuration) {
        // The configuration is not read; the stored x and y are simply applied again, and a hint
        // not yet shown gets them in onCreate.
        if (isShowing()) {
            placeWindow();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // ACTION_DOWN is a touch on the bubble and ACTION_OUTSIDE is a touch elsewhere; either one
        // closes the hint.
        if (ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_OUTSIDE) {
            dismiss();
        }
        // The event still goes through normal dispatch after the dismiss.
        return super.dispatchTouchEvent(ev);
    }
}
