/*
 * Background thread that sends a "download" statistic for the adapter's theme key through
 * ThemeLoader, keeping that call off the UI thread. Any exception goes to both analytics loggers
 * and is printed instead of escaping the thread.
 */
package com.calbevex.assistivetouch.pink.adapter350;

import android.content.Context;

import com.analytics.action.ActionLogger;
import com.analytics.agent.EventTracker;
import com.calbevex.assistivetouch.pink.app.ThemeLoader;

final class ThemeDownloadThread extends Thread {
	final ThemeShopAdapter adapter;

	ThemeDownloadThread(ThemeShopAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		try {
			Context ctx = this.adapter.context;
			ThemeLoader.getInstance();
			String key = this.adapter.themeKey;
			Context context = this.adapter.context;
			ThemeLoader.sendThemeStatistic(
					context, key, "download");
		} catch (Exception e) {
			EventTracker.reportError(this.adapter.context, e);
			ActionLogger.logError(this.adapter.context, e.getMessage());
			e.printStackTrace();
		}
	}
}
