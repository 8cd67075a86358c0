/*
 * Closes the screenshot settings activity on click, sliding it out with slide_left_in and
 * slide_right_out.
 */
package com.calbevex.easytouch;

import android.view.View;
import android.view.View.OnClickListener;

import com.calbevex.assistivetouch.pinkbggfdersesc.R;

final class SettingCloseClickListener implements OnClickListener {

	final ScreentshotSettingActivity activity;

	SettingCloseClickListener(
			ScreentshotSettingActivity screentshotsettingactivity) {
		super();
		activity = screentshotsettingactivity;
	}

	public final void onClick(View view) {
		activity.finish();
		// overridePendingTransition is called right after finish() so that it applies to this
		// exit.
		activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}
}
