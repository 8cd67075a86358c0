/*
 * createUninstallIntent builds an ACTION_DELETE intent whose data is "package:" followed by the
 * given package name.
 */
package com.calbevex.simpletools.common.utils;

import android.content.Intent;
import android.net.Uri;

public final class IntentUtils {

	/** The system's uninstall screen for the package. */
	public static Intent createUninstallIntent(String packageName) {
		return new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
	}
}
