/*
 * A compound bottom bar that inflates its layout into itself. It shows the title from the
 * bottom_center_text attribute, or hides the title when that is unset. It also lets callers hide
 * the setting button, change the title, and share one click listener across the bar.
 */
package com.calbevex.assistivetouch.pink.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbevex.assistivetouch.pinkbggfdersesc.R;

public class SuiCustomBottomBar extends RelativeLayout {

	private static int[] attrs;

	static {
		// A single-entry styleable array, so index 0 of the TypedArray is bottom_center_text.
		attrs = new int[] { R.attr.bottom_center_text, };
	}

	private TextView titleView;
	private ImageView backButton;
	private ImageView settingButton;
	private LinearLayout bottomBar;

	public SuiCustomBottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.sui_bottom_bar, this);
		TypedArray a = context.obtainStyledAttributes(attrs,
				SuiCustomBottomBar.attrs);
		backButton = (ImageView) findViewById(R.id.BTN_bottom_back);
		settingButton = (ImageView) findViewById(R.id.BTN_bottom_set);
		titleView = (TextView) findViewById(R.id.TV_bottom_title);
		bottomBar = (LinearLayout) findViewById(R.id.Bottom_bar);
		String centerString = a.getString(0);
		if (centerString == null) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setText(centerString);
			titleView.setVisibility(View.VISIBLE);
		}
		a.recycle();
	}

	/**
	 * INVISIBLE rather than GONE, so the button keeps its space and the bar's layout does not
	 * shift.
	 */
	public final void hideSettingButton() {
		settingButton.setVisibility(View.INVISIBLE);
	}

	public final void setTitle(int resid) {
		if (titleView.getVisibility() != View.VISIBLE) {
			titleView.setVisibility(View.VISIBLE);
		}
		titleView.setText(resid);
	}

	/**
	 * One listener serves all three views, and callers tell them apart by view id.
	 */
	public final void setOnBarClickListener(OnClickListener l) {
		backButton.setOnClickListener(l);
		settingButton.setOnClickListener(l);
		bottomBar.setOnClickListener(l);
	}

}
