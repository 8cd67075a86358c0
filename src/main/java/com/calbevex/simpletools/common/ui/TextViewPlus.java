/*
 * A TextView whose two-argument constructor loads its typeface from an asset path given by the
 * first attribute in TextViewAttrs.ATTRS; the three-argument constructor applies no font.
 */
package com.calbevex.simpletools.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.calbevex.simpletools.common.TextViewAttrs;

public class TextViewPlus extends TextView {

	public static String defaultFont = "";

	public TextViewPlus(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, TextViewAttrs.ATTRS);
		String font = a.getString(0);
		try {
			// Any exception while loading the font is caught and leaves the default typeface in
			// place.
			this.setTypeface(Typeface.createFromAsset(context.getAssets(),font));
		} catch (Exception e) {
			e.printStackTrace();
		}
		a.recycle();
	}

	public TextViewPlus(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
