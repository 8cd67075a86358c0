/*
 * Applies the category filter to the adapter's current themes off the main thread, then posts a
 * redraw to the fragment's handler. Nothing happens when the adapter's list is null or empty.
 */
package com.calbevex.assistivetouch.pink.ui;

import com.calbevex.assistivetouch.pink.model.PanelItem;

import java.util.ArrayList;

final class ThemeFilterThread
  extends Thread
{
  final ThemeShopFragment fragment;
  final String category;
  final boolean showAll;
  
  ThemeFilterThread(ThemeShopFragment fragment, String category, boolean showAll)
  {
    this.fragment = fragment;
    this.category = category;
    this.showAll = showAll;
  }
  
  @Override
  public final void run()
  {
    ArrayList<PanelItem> themes = this.fragment.adapter.getThemes();
    if ((themes != null) && (themes.size() > 0))
    {
      ThemeShopFragment.applyThemeStates(this.fragment, themes, this.category, this.showAll);
      // The redraw is posted so that it runs on the handler's thread, which owns the list view.
      this.fragment.handler.post(new FilterRefreshRunnable(this));
    }
  }
}
