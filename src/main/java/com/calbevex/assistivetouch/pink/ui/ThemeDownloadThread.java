/*
 * Updates the failed-theme records for one theme in the background, passing its package name with
 * the flag true. Any exception is printed and sent to the analytics tracker and the action log.
 */
package com.calbevex.assistivetouch.pink.ui;

import android.content.Context;

import com.analytics.agent.EventTracker;
import com.analytics.action.ActionLogger;
import com.calbevex.assistivetouch.pink.app.ThemeLoader;
import com.calbevex.assistivetouch.pink.model.PanelItem;

final class ThemeDownloadThread
  extends Thread
{
  final ThemeShopFragment fragment;
  final PanelItem theme;
  final Context context;
  
  ThemeDownloadThread(ThemeShopFragment fragment, PanelItem theme, Context context)
  {
    this.fragment = fragment;
    this.theme = theme;
    this.context = context;
  }
  
  @Override
  public final void run()
  {
    try
    {
      // The loader takes an array of names, so the single package name is wrapped in one.
      String[] themeNames = new String[] { this.theme.packageName };
      if (themeNames.length > 0)
      {
        ThemeLoader.getInstance().updateFailedThemeRecords(this.context, themeNames, true);
      }
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      EventTracker.reportError(this.fragment.activity, e);
      ActionLogger.logError(this.fragment.activity, e.getMessage());
    }
  }
}
