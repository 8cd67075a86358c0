/*
 * onCreate asks the application to bind its data service when it is a BaseApplication.
 * bindDataService returns early once bound, so each new screen adds no second binding.
 */
package com.calbevex.simpletools.common;

import android.os.Bundle;

/**
 * A screen that needs the data service: it binds the application's data service when it is created.
 */
public class BaseServiceActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getApplication() instanceof BaseApplication) {
			((BaseApplication) getApplication()).bindDataService();
		}
	}
}
