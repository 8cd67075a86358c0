/*
 * Reads the names of failed themes in the background and, when there are any, updates their
 * records with the flag false. Exceptions are printed, sent to the analytics tracker and logged.
 */
package com.calbevex.assistivetouch.pink.ui;

import com.analytics.agent.EventTracker;
import com.analytics.action.ActionLogger;
import com.calbevex.assistivetouch.pink.app.ThemeLoader;
import com.calbevex.easytouch.ui350.ThemeShopActivity;

final class ThemeScanThread
  extends Thread
{
  final ThemeShopFragment fragment;
  
  ThemeScanThread(ThemeShopFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void run()
  {
    try
    {
      ThemeShopActivity activity = this.fragment.activity;
      ThemeLoader.getInstance();
      String[] failedThemes = ThemeLoader.getFailedThemeNames(this.fragment.activity);
      // A null result and an empty array both mean there is nothing to update.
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
