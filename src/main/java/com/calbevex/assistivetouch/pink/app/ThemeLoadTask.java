/*
 * Fetches one page of theme items off the main thread through ThemeShopApi.getThemeList, using the
 * loader's activity as context. It delivers the list, together with its page index, to the
 * listener.
 */
package com.calbevex.assistivetouch.pink.app;

import java.util.ArrayList;

import com.calbevex.assistivetouch.pink.api.ThemeShopApi;
import com.calbevex.assistivetouch.pink.model.PanelItem;

/**
 * 主题加载任务
 */
final class ThemeLoadTask extends LoaderTask {
    final ThemeShopLoader owner;
    OnThemesLoadedListener listener;
    int pageIndex;
    int count;

    ThemeLoadTask(ThemeShopLoader owner, OnThemesLoadedListener listener,
                  int pageIndex, int count) {
        this.owner = owner;
        this.listener = listener;
        this.pageIndex = pageIndex;
        this.count = count;
    }

    @Override
    protected final Object doInBackground() {
        new ThemeShopApi();
        return ThemeShopApi.getThemeList(owner.activity, pageIndex, count);
    }

    @Override
    protected final void onPostExecute(Object result) {
        @SuppressWarnings("unchecked")
        ArrayList<PanelItem> temp = (ArrayList<PanelItem>) result;
        // The listener is called without a null check, so callers must always supply one.
        listener.onThemesLoaded(temp, pageIndex);
    }
}
