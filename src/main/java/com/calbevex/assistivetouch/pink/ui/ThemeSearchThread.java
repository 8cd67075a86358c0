/*
 * Applies the search keyword to the adapter's current themes off the main thread, then posts a
 * runnable that redraws and applies the keyword as the theme. A null or empty list does nothing.
 */
package com.calbevex.assistivetouch.pink.ui;

import com.calbevex.assistivetouch.pink.model.PanelItem;

import java.util.ArrayList;

final class ThemeSearchThread
  extends Thread
{
  final ThemeShopFragment fragment;
  final String keyword;
  
  ThemeSearchThread(ThemeShopFragment fragment, String keyword)
  {
    this.fragment = fragment;
    this.keyword = keyword;
  }
  
  @Override
  public final void run()
  {
    ArrayList<PanelItem> themes = this.fragment.adapter.getThemes();
    if ((themes != null) && (themes.size() > 0))
    {
      ThemeShopFragment.applyThemeStates(this.fragment, themes, this.keyword, false);
      this.fragment.handler.post(new ThemeChangeRunnable(this));
    }
  }
}
