/*
 * Process-wide mutable state shared between components: panel items, a map of integer task states,
 * theme-shop tab info, and launch, lock and selected-tab values. Only taskStates is a concurrent
 * map; the lists are plain ArrayLists.
 */
package com.calbevex.assistivetouch.pink.util;

import com.calbevex.assistivetouch.pink.model.PanelItem;
import com.calbevex.easytouch.ui350.ThemeShopActivity.TabInfo;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public final class AppState {
    public static PanelItem recentAdapter;
    public static ArrayList<PanelItem> recentAdapters = new ArrayList<PanelItem>();
    public static ConcurrentHashMap<Integer, Integer> taskStates = new ConcurrentHashMap<Integer, Integer>();
    public static ArrayList<TabInfo> tabInfos = new ArrayList<>();
    public static boolean firstLaunch = true;
    public static boolean isLocked = false;
    public static int selectedTab = 0;
}
