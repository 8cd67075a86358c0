/*
 * Each visible screen makes one acquire and one matching release. When one screen opens another,
 * the new screen's onStart runs before the old screen's onStop.
 */
package com.calbevex.simpletools.common;

import android.app.Activity;

import com.calbevex.simpletools.common.d.AppServiceHolder;

/**
 * Base of the app's screens: a visible screen keeps the data service in use (AppServiceHolder),
 * and the last one to stop lets it be released 10 seconds later.
 */
public class BaseActivity extends Activity {

	@Override
	protected void onStart() {
		super.onStart();
		AppServiceHolder.acquire();
	}

	@Override
	protected void onStop() {
		super.onStop();
		AppServiceHolder.release();
	}
}
