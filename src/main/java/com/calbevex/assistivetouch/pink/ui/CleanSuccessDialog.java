/*
 * Builds a single TextView bubble in code, in a system overlay window so it can be shown without
 * an activity. Showing it schedules its own dismissal, and the dismissal is skipped if it was
 * already closed.
 */
package com.calbevex.assistivetouch.pink.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * The memory-clean result, shown over other apps from the service: the message (the memory freed,
 * or the failure text) in a small bubble that closes itself after two seconds or on a tap.
 */
public class CleanSuccessDialog extends Dialog {
    private static final long SHOW_TIME = 2000;
    private final String message;
    /**
     * Created with the constructing thread's looper, so the dialog must be built on a thread that
     * has one, such as the main thread.
     */
    private final Handler handler = new Handler();

    public CleanSuccessDialog(Context context, String message) {
        super(context);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, as the platform requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Opened from the service's application context, so it needs a system window.
        getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        // A transparent window background leaves only the rounded bubble visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView messageView = new TextView(getContext());
        messageView.setText(message);
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        messageView.setGravity(Gravity.CENTER);
        // 16 dp in pixels: at density 2 this is 32 px, used on every side and, halved, as the
        // corner radius of 16 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getContext().getResources().getDisplayMetrics());
        messageView.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // Black at alpha 0xDD in ARGB, so what lies behind the bubble shows a little.
        background.setColor(0xDD000000);
        background.setCornerRadius(padding / 2);
        messageView.setBackgroundDrawable(background);
        setContentView(messageView);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void show() {
        super.show();
        // The timer starts on each show, counting from the moment the bubble appears.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips dismiss when a tap or a cancel has already closed the bubble.
                if (isShowing()) {
                    dismiss();
                }
            }
        }, SHOW_TIME);
    }
}
