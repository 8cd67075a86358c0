/*
 * Refreshes the list after a further page is appended. If no adapter exists, it builds one and
 * attaches it through the handler; otherwise it hands the existing adapter the grown list. It then
 * applies theme states using the current theme package and posts a redraw.
 */
package com.calbevex.assistivetouch.pink.ui;

import com.calbevex.assistivetouch.pink.adapter350.ThemeShopAdapter;
import com.calbevex.assistivetouch.pink.app.ThemeLoader;

import java.util.ArrayList;

final class ThemeListReloadThread
  extends Thread
{
  final ThemeShopHandler handler;
  
  ThemeListReloadThread(ThemeShopHandler handler)
  {
    this.handler = handler;
  }
  
  @Override
  public final void run()
  {
    // With no adapter there is nothing to update, so one is built from the fragment's themes and
    // its handler.
    if (this.handler.fragment.adapter == null)
    {
      this.handler.fragment.adapter = new ThemeShopAdapter(this.handler.fragment.activity, this.handler.fragment.themes, this.handler.fragment.activity.isPushTheme(), this.handler.fragment.activity.getPushThemeName(), this.handler.fragment.activity.getMessageId(), this.handler.fragment.handler);
      // The list view is changed on the handler's thread, before the refresh posted below.
      final ThemeShopFragment fragment = this.handler.fragment;
      fragment.handler.post(new Runnable()
      {
        @Override
        public final void run()
        {
          fragment.listView.setAdapter(fragment.adapter);
          fragment.listView.setDividerHeight(0);
        }
      });
    }
    else
    {
      this.handler.fragment.adapter.setThemes(this.handler.fragment.themes);
    }
    // States are applied only while the activity is attached, because the current theme name is
    // read through it.
    if (this.handler.fragment.activity != null)
    {
      ThemeShopFragment fragment = this.handler.fragment;
      ArrayList themes = this.handler.fragment.themes;
      ThemeLoader.getInstance();
      ThemeShopFragment.applyThemeStates(fragment, themes, ThemeLoader.getThemePackageName(this.handler.fragment.activity), true);
      this.handler.fragment.handler.post(new AdapterRefreshRunnable(this));
    }
  }
}
