/*
 * Background startup work for the shop: it restores theme backups, refreshes the adapter, then
 * reads the names of failed themes and updates their records with the flag false. An exception at
 * any step stops the steps after it and is printed, sent to the analytics tracker and logged.
 */
package com.calbevex.assistivetouch.pink.ui;

import com.analytics.agent.EventTracker;
import com.analytics.action.ActionLogger;
import com.calbevex.assistivetouch.pink.app.ThemeLoader;
import com.calbevex.easytouch.ui350.ThemeShopActivity;

final class ThemeLoaderThread
  extends Thread
{
  final ThemeShopFragment fragment;
  
  ThemeLoaderThread(ThemeShopFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void run()
  {
    try
    {
      ThemeShopActivity activity = this.fragment.activity;
      ThemeLoader.getInstance().restoreThemeBackups(this.fragment.activity);
      this.fragment.refreshAdapter();
      activity = this.fragment.activity;
      ThemeLoader.getInstance();
      String[] failedThemes = ThemeLoader.getFailedThemeNames(this.fragment.activity);
      // A null or empty list skips the update.
      if ((failedThemes != null) && (failedThemes.length > 0))
      {
        activity = this.fragment.activity;
        ThemeLoader.getInstance().updateFailedThemeRecords(this.fragment.activity, failedThemes, false);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      EventTracker.reportError(this.fragment.activity, e);
      ActionLogger.logError(this.fragment.activity, e.getMessage());
    }
  }
}
