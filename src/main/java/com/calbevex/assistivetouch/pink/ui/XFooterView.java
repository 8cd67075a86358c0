/*
 * A list footer that inflates its own layout and switches between a progress view and a hint text
 * according to a numeric state. setState changes visibility and text only when the state actually
 * changes. hideFooter and showFooter collapse or restore the footer's height, and the margin
 * methods read or set its bottom margin. Two 180-millisecond rotations about the footer's centre
 * are prepared in initViews.
 */
package com.calbevex.assistivetouch.pink.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbevex.assistivetouch.pinkbggfdersesc.R;

public class XFooterView extends LinearLayout {
    private View footerView;
    private final int flipAngle = 180;
    private Animation rotateUp, rotateDown;
    private View progressView;
    private TextView hintText;
    private int state = 0;

    public XFooterView(Context context) {
        super(context);
        initViews(context);
    }

    public XFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        footerView = LayoutInflater.from(context).inflate(R.layout.vw_footer,
                null);
        // Inside a LinearLayout subclass this LayoutParams is LinearLayout.LayoutParams, which is
        // why the later casts in the margin and height methods succeed.
        footerView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT));
        addView(footerView);
        this.progressView = footerView
                .findViewById(R.id.footer_progressbar);
        this.hintText = ((TextView) footerView
                .findViewById(R.id.footer_hint_text));

        // rotateUp turns from 0 to 180 degrees and rotateDown turns back; fillAfter keeps the end
        // angle after each animation finishes.
        rotateUp = new RotateAnimation(0f, this.flipAngle,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateUp.setDuration(180);
        rotateUp.setFillAfter(true);
        rotateDown = new RotateAnimation(this.flipAngle, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateDown.setDuration(180);
        rotateDown.setFillAfter(true);
    }

    public final int getBottomMargin() {
        return ((LinearLayout.LayoutParams) this.footerView
                .getLayoutParams()).bottomMargin;
    }

    public final void setState(int state) {
        // A repeated state returns early, so neither visibility nor text is reset.
        if (state == this.state)
            return;

        // State 2 shows only the progress view; every other state shows only the hint text.
        if (state == 2) {
            this.progressView.setVisibility(View.VISIBLE);
            this.hintText.setVisibility(View.INVISIBLE);
        } else {
            this.hintText.setVisibility(View.VISIBLE);
            this.progressView.setVisibility(View.INVISIBLE);
        }
        // State 1 keeps whatever text is already shown, and values other than 0 and 3 leave the
        // text unchanged.
        switch (state) {
            case 0:
                this.hintText
                        .setText(R.string.morethemes_up);
                break;
            case 1:
                break;
            case 3:
                this.hintText
                        .setText(R.string.morethemes_nomore);
                break;
        }
        this.state = state;
    }

    public final void hideFooter() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.footerView
                .getLayoutParams();
        // A height of 0 collapses the footer while leaving it in the layout; showFooter restores
        // it to WRAP_CONTENT.
        layoutParams.height = 0;
        this.footerView.setLayoutParams(layoutParams);
    }

    public final void setBottomMargin(int bottomMargin) {
        // Negative margins are ignored, so the footer's bottom margin never goes below zero
        // through this method.
        if (bottomMargin < 0)
            return;

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.footerView
                .getLayoutParams();
        layoutParams.bottomMargin = bottomMargin;
        this.footerView.setLayoutParams(layoutParams);
    }

    public final void showFooter() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.footerView
                .getLayoutParams();
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        this.footerView.setLayoutParams(layoutParams);
    }
}
