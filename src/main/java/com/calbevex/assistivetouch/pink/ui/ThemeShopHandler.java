/*
 * Main-thread dispatcher for the theme shop fragment: background loaders send it messages, and it
 * updates the views. Message 1 delivers the first list, builds or refreshes the adapter and starts
 * the sort thread. Message 3 appends a further page and starts the reload thread. Messages 0 and 2
 * show load and network errors, 4 ends load-more, and 10005 starts a state thread for a theme name
 * and may log a praise box event.
 */
package com.calbevex.assistivetouch.pink.ui;

import android.os.Handler;
import android.os.Message;

import android.view.View;
import com.analytics.agent.EventTracker;
import com.analytics.action.ActionLogger;
import com.calbevex.assistivetouch.pink.adapter350.ThemeShopAdapter;
import com.calbevex.assistivetouch.pink.app.ThemeLoader;
import com.calbevex.assistivetouch.pink.util.AppState;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;

import java.util.ArrayList;
import java.util.HashMap;

final class ThemeShopHandler
  extends Handler
{
  final ThemeShopFragment fragment;
  
  ThemeShopHandler(ThemeShopFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    default: 
      return;
    case 4: 
      // Stops both the refresh and the list's load-more indicator, so another page can be
      // requested.
      ThemeShopFragment.stopListRefresh(this.fragment);
      this.fragment.listView.onLoadMoreComplete();
      return;
    case 2: 
      this.fragment.showNetworkError();
      ThemeShopFragment.stopListRefresh(this.fragment);
      return;
    case 10005: 
      // msg.obj must be the theme name as a String, or the cast throws.
      String themeName = (String)msg.obj;
      ThemeShopFragment.startThemeStateThread(this.fragment, themeName);
      if (this.fragment.themeInstaller.promptThemeUsed(themeName))
      {
        HashMap<String, String> attributes = new HashMap<>();
        attributes.put("type", "theme");
        // The praise box is recorded with type theme in both the tracker and the action log.
        EventTracker.onEvent(this.fragment.activity, "pop_praisebox", attributes);
        ActionLogger.logEvent(this.fragment.activity, "pop_praisebox", "theme");
      }
      return;
    case 0: 
      this.fragment.errorView.setText(R.string.error_load_theme);
      this.fragment.errorView.setVisibility(View.VISIBLE);
      this.fragment.progressView.setVisibility(View.GONE);
      // INVISIBLE, so the list keeps its space while the error text shows.
      this.fragment.listView.setVisibility(View.INVISIBLE);
      return;
    case 1: 
      // Tabs are reloaded only when the app is not locked and the activity is attached.
      if ((!AppState.isLocked) && (this.fragment.activity != null))
      {
        ThemeLoader.getInstance();
        this.fragment.activity.setTabs(ThemeLoader.loadThemeShopTags(this.fragment.activity));
      }
      ArrayList themes = (ArrayList)msg.obj;
      this.fragment.progressView.setVisibility(View.GONE);
      // The fragment keeps this same list, so pages appended by message 3 grow it in place.
      this.fragment.themes = themes;
      // The first delivery creates the adapter, and later ones reuse it and swap in the new list.
      if (this.fragment.adapter == null)
      {
        this.fragment.adapter = new ThemeShopAdapter(this.fragment.activity, this.fragment.themes, this.fragment.activity.isPushTheme(), this.fragment.activity.getPushThemeName(), this.fragment.activity.getMessageId(), this.fragment.handler);
        this.fragment.listView.setAdapter(this.fragment.adapter);
        this.fragment.listView.setDividerHeight(0);
      }
      else
      {
        this.fragment.adapter.setThemes(this.fragment.themes);
        this.fragment.adapter.notifyDataSetChanged();
      }
      // Sorting runs off the main thread and posts its own redraw when done.
      new ThemeSortThread(this).start();
      this.fragment.errorView.setVisibility(View.GONE);
      ThemeShopFragment.stopListRefresh(this.fragment);
      return;
    case 3: 
      ArrayList nextPage = (ArrayList)msg.obj;
      // The page is added to the list the adapter shares, and the reload thread then reapplies
      // states.
      this.fragment.themes.addAll(nextPage);
      new ThemeListReloadThread(this).start();
      ThemeShopFragment.stopListRefresh(this.fragment);
      return;
    }
  }
}
