/*
 * One styled TextView serves every toast. setMessage changes its text and returns this, so a call
 * reads setMessage(text).show(). Each show cancels the toast still on screen and shows a new one
 * with the same view.
 */
package com.calbevex.assistivetouch.pink.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The service's toast on Lollipop and later: one reusable toast with a rounded dark bubble, whose
 * text is set before each show.
 */
public class CustomToast {
    private final Context context;
    private final TextView messageView;
    private Toast toast;

    public CustomToast(Context context) {
        this.context = context;
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageView.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        // Horizontal padding is 12 dp and vertical padding half of it; the corner radius is the
        // full 12 dp.
        messageView.setPadding(padding, padding / 2, padding, padding / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(padding);
        messageView.setBackgroundDrawable(background);
    }

    /**
     * Returns this so the show call can follow in the same statement.
     */
    public CustomToast setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    public void show() {
        // Cancelling first keeps rapid messages from queueing behind one another.
        if (toast != null) {
            toast.cancel();
        }
        // A fresh Toast is made for each show, since a cancelled one is not shown again.
        toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(messageView);
        toast.show();
    }
}
