/*
 * Reads android:text and android:textColor from the layout XML into its own TextView and places a
 * radio mark after it, both built in code. The row, not the mark, is clickable, and the check is
 * set only through the setters.
 */
package com.calbevex.assistivetouch.pink.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

/**
 * A settings row: its label (android:text, android:textColor) on the left and a radio mark on the
 * right. The screen handles the row's click and sets the mark itself, so a group of rows acts as
 * one radio group.
 */
public class ETRadioButton extends LinearLayout {
    /**
     * The indices into the styled attributes follow this array's order: 0 is text, 1 is textColor.
     */
    private static final int[] ATTRS = {android.R.attr.text, android.R.attr.textColor};

    private final TextView textView;
    private final RadioButton radioButton;

    public ETRadioButton(Context context) {
        this(context, null);
    }

    public ETRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        textView = new TextView(context);
        radioButton = new RadioButton(context);
        // The row takes the clicks; the mark only shows the state.
        radioButton.setClickable(false);
        radioButton.setFocusable(false);
        // Works with null attrs as well, as with the one-argument constructor, and the label then
        // stays empty.
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        // An unset android:text gives null, which shows an empty label.
        textView.setText(a.getText(0));
        ColorStateList textColor = a.getColorStateList(1);
        if (textColor != null) {
            textView.setTextColor(textColor);
        }
        a.recycle();
        // Weight 1 with zero width lets the label take all the space the mark leaves, which pushes
        // the mark to the right edge.
        addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
        addView(radioButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public TextView getTextView() {
        return textView;
    }

    public void setChecked(boolean checked) {
        radioButton.setChecked(checked);
    }

    /**
     * The same as setChecked, under a second name.
     */
    public void setCheckedState(boolean checked) {
        setChecked(checked);
    }

    public void setSelectedState(boolean selected) {
        setChecked(selected);
        // Also sets the row's selected state, so state-based backgrounds and text colours follow
        // the check.
        setSelected(selected);
    }
}
