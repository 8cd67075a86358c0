/*
 * A Runnable that removes one entry from the ThemeLoader's memory cache, built from a type prefix,
 * the removed package name and the preview package.
 */
package com.calbevex.assistivetouch.pink.app;

import com.calbevex.assistivetouch.pink.util.KeyHelper;

/**
 * Drops one removed app icon from the theme engine's cache, so the slot is drawn afresh. The
 * type picks the cache of loadThemeIcon: 0 panel apps, 1 app picker, 2 frequent apps.
 */
final class ThemeReloadTask implements Runnable {
	private static final String[] PREFIXES = {"panelapp:", "appselect:", "frequent:"};

	final ThemeLoader owner;
	final int type;
	final String previewPackage;
	final String removedPackageName;

	ThemeReloadTask(ThemeLoader owner, int type, String previewPackage, String removedPackageName) {
		this.owner = owner;
		this.type = type;
		this.previewPackage = previewPackage;
		this.removedPackageName = removedPackageName;
	}

	@Override
	public final void run() {
		// Nothing happens when no cache exists yet or the type is outside 0 to 2.
		if (owner.imageCache == null || type < 0 || type >= PREFIXES.length) {
			return;
		}
		// Example: type 1, removed package "com.a" and preview package "p" remove the entry keyed
		// by KeyHelper.toCacheKey("appselect:com.ap").
		owner.imageCache.memoryCache.remove(
				KeyHelper.toCacheKey(PREFIXES[type] + removedPackageName + previewPackage));
	}
}
