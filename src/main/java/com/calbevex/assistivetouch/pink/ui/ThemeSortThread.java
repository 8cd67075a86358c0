package com.calbevex.assistivetouch.pink.ui;

import com.calbevex.assistivetouch.pink.app.ThemeLoader;
import com.calbevex.easytouch.ui350.ThemeShopActivity;

import java.util.ArrayList;

final class ThemeSortThread
  extends Thread
{
  final ThemeShopHandler handler;
  
  ThemeSortThread(ThemeShopHandler paramThemeShopHandler)
  {
    this.handler = paramThemeShopHandler;
  }
  
  @Override
  public final void run()
  {
    // Skipped when the fragment has no activity. Otherwise the list is ordered against the current
    // theme package, and the adapter is notified on the handler's thread.
    if (this.handler.fragment.activity != null)
    {
      ThemeShopFragment localThemeShopFragment = this.handler.fragment;
      ArrayList localArrayList = this.handler.fragment.themes;
      ThemeShopActivity localThemeShopActivity = this.handler.fragment.activity;
      ThemeLoader.getInstance();
      ThemeShopFragment.applyThemeStates(localThemeShopFragment, localArrayList, ThemeLoader.getThemePackageName(this.handler.fragment.activity), true);
      this.handler.fragment.handler.post(new NotifyAdapterRunnable(this));
    }
  }
}
