/*
 * Each call passes through PrefFileStore.getInstance(dir) before the static get, put or saveToFile
 * is used. setValue returns whatever saveToFile returns.
 */
package com.calbevex.simpletools.common.c;

/**
 * The DataService binder the service hands out: it serves pref.conf of the given directory from
 * the service's process.
 */
public final class SharedHelper extends DataService.Stub {

	private final String dir;

	public SharedHelper(String dir) {
		this.dir = dir;
		PrefFileStore.getInstance(dir);
	}

	@Override
	public String getValue(String name) {
		PrefFileStore.getInstance(dir);
		return PrefFileStore.get(name);
	}

	@Override
	public int setValue(String name, String value) {
		PrefFileStore.getInstance(dir);
		PrefFileStore.put(name, value);
		return PrefFileStore.saveToFile();
	}
}
