/*
 * Makes a single-line marquee run without real focus, by having isFocused always report true.
 */
package com.calbevex.assistivetouch.pink.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line label that scrolls a text too long for it (a marquee), without needing the focus:
 * it reports itself focused, which is what starts a TextView's marquee.
 */
public class ETMarqueeTextView extends TextView {

    public ETMarqueeTextView(Context context) {
        this(context, null);
    }

    public ETMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the scroll without end.
        setMarqueeRepeatLimit(-1);
    }

    @Override
    public boolean isFocused() {
        // Reports focus at all times, whatever the actual focus state, so the marquee never stops
        // for lack of it.
        return true;
    }
}
