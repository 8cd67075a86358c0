/*
 * After a new list arrives, applies theme states in the background using the current theme package
 * name, then posts a redraw to the fragment's handler. It does no work when the activity is gone.
 */
package com.calbevex.assistivetouch.pink.ui;

import com.calbevex.assistivetouch.pink.app.ThemeLoader;

import java.util.ArrayList;

final class ThemeSortThread
  extends Thread
{
  final ThemeShopHandler handler;
  
  ThemeSortThread(ThemeShopHandler handler)
  {
    this.handler = handler;
  }
  
  @Override
  public final void run()
  {
    if (this.handler.fragment.activity != null)
    {
      ThemeShopFragment fragment = this.handler.fragment;
      ArrayList themes = this.handler.fragment.themes;
      ThemeLoader.getInstance();
      ThemeShopFragment.applyThemeStates(fragment, themes, ThemeLoader.getThemePackageName(this.handler.fragment.activity), true);
      this.handler.fragment.handler.post(new NotifyAdapterRunnable(this));
    }
  }
}
