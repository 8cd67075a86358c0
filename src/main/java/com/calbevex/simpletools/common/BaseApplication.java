/*
 * onCreate records whether this is the main process, points SettingsStore at the files directory
 * and registers the application with AppServiceHolder. bindDataService and unbindDataService
 * manage one static connection whose callbacks set and clear the static dataService.
 * getDataService is therefore null until the binder arrives, and again after unbinding or
 * disconnection. Subclasses name the service through getDataServiceIntent.
 */
package com.calbevex.simpletools.common;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Process;

import com.calbevex.simpletools.common.c.DataService;
import com.calbevex.simpletools.common.c.SettingsStore;
import com.calbevex.simpletools.common.d.AppServiceHolder;

import java.util.List;

/**
 * The application base: the main process reads and writes pref.conf itself; every other process
 * reaches the settings through the DataService that the app's service binds out.
 */
public class BaseApplication extends Application {

	/**
	 * true until onCreate works out the real value.
	 */
	public static boolean mainProcess = true;

	private static DataService dataService = null;

	private static ServiceConnection serviceConnection = null;

	public static DataService getDataService() {
		return dataService;
	}

	public static ServiceConnection getServiceConnection() {
		return serviceConnection;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mainProcess = isMainProcess(this);
		SettingsStore.dataDir = getFilesDir().getAbsolutePath();
		AppServiceHolder.setApplication(this);
	}

	/**
	 * The intent of the service that hands out the DataService binder; null when there is none.
	 */
	protected Intent getDataServiceIntent() {
		// Null here, so bindDataService does nothing unless a subclass overrides this method.
		return null;
	}

	/**
	 * Binds the DataService of a running service (it is not started for this).
	 */
	public void bindDataService() {
		Intent intent = getDataServiceIntent();
		// A non-null connection means a bind is already in place, so repeated calls bind only
		// once.
		if (intent == null || serviceConnection != null) {
			return;
		}
		serviceConnection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				dataService = DataService.Stub.asInterface(service);
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				dataService = null;
			}
		};
		// Flags 0 omit BIND_AUTO_CREATE, so the connection completes only while the service is
		// running. onServiceConnected arrives later, not within this call.
		bindService(intent, serviceConnection, 0);
	}

	public void unbindDataService() {
		if (serviceConnection == null) {
			return;
		}
		try {
			unbindService(serviceConnection);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Cleared even when unbindService throws, so a later bindDataService can bind again.
		serviceConnection = null;
		dataService = null;
	}

	private static boolean isMainProcess(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Either step may give null. That case, and a pid missing from the list, both fall through
		// to true.
		List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
		if (processes != null) {
			int pid = Process.myPid();
			for (ActivityManager.RunningAppProcessInfo info : processes) {
				if (info.pid == pid) {
					// A process named after the package plus a suffix, such as ":remote", fails
					// equals and gives false.
					return context.getPackageName().equals(info.processName);
				}
			}
		}
		return true;
	}
}
