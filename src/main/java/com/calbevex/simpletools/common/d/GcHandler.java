/*
 * Handles delayed release messages. For 100001 it unbinds the application's service connection and
 * runs pending finalizers once the process is judged to be in the background; otherwise it retries
 * every 10 seconds. 100002 only runs finalizers.
 */
package com.calbevex.simpletools.common.d;

import android.os.Handler;
import android.os.Message;

import com.calbevex.simpletools.common.BaseApplication;

import java.io.BufferedReader;
import java.io.FileReader;

final class GcHandler extends Handler {

	GcHandler() {
	}

	private static boolean isInBackground() {
		boolean background = true;
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader("/proc/self/oom_adj"));
			String line = reader.readLine();
			reader.close();
			int v = Integer.parseInt(line);
			// An oom_adj value at or below 0 counts as foreground, e.g. 0 keeps the service and 6
			// releases it; if the file cannot be read or parsed, the process is treated as
			// background.
			if (v <= 0) {
				background = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (reader != null) {
			try {
				reader.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return background;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 100001:
			if (isInBackground()) {
				if (AppServiceHolder.application != null && BaseApplication.getServiceConnection() != null) {
					try {
						AppServiceHolder.application.unbindService(BaseApplication.getServiceConnection());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				System.runFinalization();

			} else {
				removeMessages(100001);
				sendEmptyMessageDelayed(100001, 10000);
			}
			break;
		case 100002:
			removeMessages(100002);
			System.runFinalization();
			break;
		default:
			break;
		}
	}
}
