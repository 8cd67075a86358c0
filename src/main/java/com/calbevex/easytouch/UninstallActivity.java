/*
 * Removes this app's device admin if it is active, then hands off to the system uninstaller.
 */
package com.calbevex.easytouch;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calbevex.assistivetouch.pink.broadcastreceiver.LockScreenAdmin;
import com.calbevex.simpletools.common.BaseActivity;
import com.calbevex.simpletools.common.utils.IntentUtils;

/**
 * Uninstalls the app: the lock-screen device admin is deactivated first (an active admin cannot be
 * uninstalled), then the system's uninstall screen opens for this package.
 */
public class UninstallActivity extends BaseActivity {

	/**
	 * Callable from any context. NEW_TASK lets a service or the application context start it.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, UninstallActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only this app's lock-screen admin component is checked and removed.
		DevicePolicyManager devicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
		ComponentName admin = new ComponentName(getApplicationContext(), LockScreenAdmin.class);
		if (devicePolicyManager.isAdminActive(admin)) {
			devicePolicyManager.removeActiveAdmin(admin);
		}
		// Opens the system uninstall screen for this package. The activity finishes right after,
		// so it never shows a screen of its own.
		startActivity(IntentUtils.createUninstallIntent(getPackageName()));
		finish();
	}
}
