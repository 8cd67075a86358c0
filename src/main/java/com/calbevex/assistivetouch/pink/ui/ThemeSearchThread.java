package com.calbevex.assistivetouch.pink.ui;

import com.calbevex.assistivetouch.pink.model.PanelItem;

import java.util.ArrayList;

final class ThemeSearchThread
  extends Thread
{
  final ThemeShopFragment fragment;
  final String keyword;
  
  ThemeSearchThread(ThemeShopFragment paramThemeShopFragment, String paramString)
  {
    this.fragment = paramThemeShopFragment;
    this.keyword = paramString;
  }
  
  @Override
  public final void run()
  {
    ArrayList<PanelItem> localArrayList = this.fragment.adapter.getThemes();
    if ((localArrayList != null) && (localArrayList.size() > 0))
    {
      // The same string both filters the list, with showAll false, and is applied as the theme by
      // ThemeChangeRunnable.
      ThemeShopFragment.applyThemeStates(this.fragment, localArrayList, this.keyword, false);
      this.fragment.handler.post(new ThemeChangeRunnable(this));
    }
  }
}
