/*
 * Holds the attribute id array that the ripple layouts pass to obtainStyledAttributes, so each
 * attribute's value is read back at its fixed index.
 */
package com.calbevex.assistivetouch.pink;

import com.calbevex.assistivetouch.pinkbggfdersesc.R;

/**
 * The ripple layouts' attribute set, read with obtainStyledAttributes: index 0 alpha, 1 frame
 * rate, 2 duration, 3 zoom duration, 4 colour, 5 centred, 6 zoom on touch, 7 delay the click,
 * 8 zoom scale. The ids ascend in this order (res/values/widgets.xml).
 */
public final class RippleStyleable {
    /**
     * TypedArray indices follow the positions in this array, so inserting an entry here shifts
     * every later index the layouts read.
     */
    public static final int[] RIPPLE_LAYOUT = {
            R.attr.ripple_a_alpha,
            R.attr.ripple_b_frame_rate,
            R.attr.ripple_c_duration,
            R.attr.ripple_d_zoom_duration,
            R.attr.ripple_e_color,
            R.attr.ripple_f_centered,
            R.attr.ripple_g_zoom,
            R.attr.ripple_h_delay_click,
            R.attr.ripple_i_zoom_scale,
    };

    private RippleStyleable() {
    }
}
