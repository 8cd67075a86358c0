/*
 * Exposes the TextViewPlus styleable array for obtainStyledAttributes calls outside the R class.
 */
package com.calbevex.simpletools.common;

import com.calbevex.assistivetouch.pinkbggfdersesc.R;

/**
 * The attributes TextViewPlus reads; index 0 is the font's asset path.
 */
public final class TextViewAttrs {

	public static final int[] ATTRS = R.styleable.TextViewPlus;
}
