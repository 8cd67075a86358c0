/*
 * A one-method callback; XListView calls it for refreshes and page loads alike.
 */
package com.calbevex.assistivetouch.pink.ui;

/**
 * Told by {@link XListView} when the user asks for themes: a pull down at the top, or the end of
 * the list reached while more can be loaded.
 */
public interface XListViewListener {
    void onRefresh();
}
