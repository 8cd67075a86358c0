/*
 * Callback receiving one page of theme PanelItems along with that page's index.
 */
package com.calbevex.assistivetouch.pink.app;

import java.util.ArrayList;

import com.calbevex.assistivetouch.pink.model.PanelItem;

/**
 * 主题加载监听
 */
public interface OnThemesLoadedListener {

    public void onThemesLoaded(ArrayList<PanelItem> result, int pageIndex);
}
