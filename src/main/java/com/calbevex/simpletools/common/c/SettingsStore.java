/*
 * Typed get and put helpers over string settings, with booleans stored as 1 or 0 and numbers as
 * decimal text. In the main process, or when no DataService is available, they use PrefFileStore
 * directly; otherwise they go through the remote DataService. dataDir must be set before the first
 * call, because it becomes the folder of pref.conf.
 */
package com.calbevex.simpletools.common.c;

import android.os.RemoteException;

import com.calbevex.simpletools.common.BaseApplication;

/**
 * 将配置保存至文件中<br>
 * filename=pref.conf
 */
public final class SettingsStore {

	public static String dataDir = null;

	public static int getInt(String name, int defValue) {
		String res = getString(name, null);
		if(res != null){
			// A stored value that is not a whole number makes Integer.valueOf throw
			// NumberFormatException.
			defValue =  Integer.valueOf(res);
		}
		return defValue;
	}

	public static long getLong(String name) {
		String res = getString(name, null);
		// -1 stands for an absent key, so a stored -1 cannot be told apart from a missing one.
		return res == null ? -1 : Long.valueOf(res);
	}

	public static String getString(String name, String defValue) {
		String value = null;
		if (BaseApplication.mainProcess) {
			if (PrefFileStore.getInstance(dataDir) != null) {
				value = PrefFileStore.get(name);
			}
		} else {
			DataService durableService = BaseApplication.getDataService();
			if (durableService != null) {
				try {
					value = durableService.getValue(name);
				} catch (RemoteException e) {
					e.printStackTrace();
					// A failed remote read yields the default rather than a local lookup.
					return defValue;
				}
			} else {
				if (PrefFileStore.getInstance(dataDir) != null) {
					value = PrefFileStore.get(name);
				}
			}
		}

		if (value == null) {
			value = defValue;
		}
		return value;
	}

	public static boolean getBoolean(String name, boolean defValue) {
		String res = getString(name, null);
		if (res != null) {
			defValue = "1".equals(res);
		}
		return defValue;
	}

	public static boolean putLong(String name, long value) {
		return putString(name, String.valueOf(value));
	}

	public static boolean putInt(String name, int value) {
		return putString(name, String.valueOf(value));
	}

	public static boolean putBoolean(String name, boolean value) {
		return value ? putString(name, "1") : putString(name, "0");
	}

	public static boolean putString(String name, String value) {
		boolean success = false;
		if (BaseApplication.mainProcess) {
			PrefFileStore.getInstance(dataDir);
			PrefFileStore.put(name, value);
			// Every put in this branch rewrites the whole file, and success means saveToFile
			// returned 1.
			int result = PrefFileStore.saveToFile();
			return result == 1;
		} 
		
		DataService durableService = BaseApplication.getDataService();
		if (durableService != null) {
			try {
				success = durableService.setValue(name, value) == 1;
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		} else {
			PrefFileStore.getInstance(dataDir);
			PrefFileStore.put(name, value);
			int result = PrefFileStore.saveToFile();
			success = result == 1;
		}

		return success;
	}
}
