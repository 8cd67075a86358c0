/*
 * Push registration callback: on success it keeps the saved device token if one exists, and
 * otherwise saves the new token and reports it. Failures are ignored.
 */
package com.calbevex.easytouch.ui350;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.service.cache.CacheManager;

final class PushRegisterCallback
	implements XGIOperateCallback {
	final ClientMainActivity activity;

	PushRegisterCallback(ClientMainActivity clientmainactivity) {
		super();
		activity = clientmainactivity;
	}

	public final void onFail(Object obj, int i, String s) {
	}

	public final void onSuccess(Object obj, int i) {
		activity.lastToken = ClientMainActivity.getSavedDeviceToken(activity);
		// Only store and upload the token when none was saved before
		if (activity.lastToken == "" || activity.lastToken.equals("")) {
			// The new token is obj.toString(); it is reported only when that string is non-empty.
			activity.lastToken = obj.toString();
			ClientMainActivity.saveDeviceToken(activity, activity.lastToken);
			if (activity.lastToken != "" && !activity.lastToken.equals("")) {
				ClientMainActivity.reportDeviceToken(activity, activity.getApplicationContext(), activity.lastToken);
			}
		}
		CacheManager.getRegisterInfo(activity.getApplicationContext());
	}
}
