/*
 * Starts theme page loads for a ThemeShopActivity and keeps a reference to the latest task only.
 * cancelLoad therefore cancels only the most recent request, and earlier overlapping loads are not
 * cancelled by it.
 */
package com.calbevex.assistivetouch.pink.app;

import com.calbevex.easytouch.ui350.ThemeShopActivity;

/**
 * 主题加载器
 */
public final class ThemeShopLoader {

	ThemeShopActivity activity;
	private ThemeLoadTask loadTask;

	public ThemeShopLoader(ThemeShopActivity activity) {
		this.activity = activity;
	}

	public final void cancelLoad() {
		if (loadTask != null) {
			loadTask.cancel();
		}
	}

	public final void loadThemes(OnThemesLoadedListener listener,
			int pageIndex, int count) {
		loadTask = new ThemeLoadTask(this, listener, pageIndex, count);
		loadTask.execute();
	}
}
