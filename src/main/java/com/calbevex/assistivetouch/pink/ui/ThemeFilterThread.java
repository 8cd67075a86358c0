package com.calbevex.assistivetouch.pink.ui;

import com.calbevex.assistivetouch.pink.model.PanelItem;

import java.util.ArrayList;

final class ThemeFilterThread
  extends Thread
{
  final ThemeShopFragment fragment;
  final String category;
  final boolean showAll;
  
  ThemeFilterThread(ThemeShopFragment paramThemeShopFragment, String paramString, boolean paramBoolean)
  {
    this.fragment = paramThemeShopFragment;
    this.category = paramString;
    this.showAll = paramBoolean;
  }
  
  @Override
  public final void run()
  {
    // The adapter must already exist when this thread starts.
    ArrayList<PanelItem> localArrayList = this.fragment.adapter.getThemes();
    // Works on the adapter's list. A null or empty list posts no refresh.
    if ((localArrayList != null) && (localArrayList.size() > 0))
    {
      ThemeShopFragment.applyThemeStates(this.fragment, localArrayList, this.category, this.showAll);
      this.fragment.handler.post(new FilterRefreshRunnable(this));
    }
  }
}
