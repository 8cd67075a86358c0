/*
 * Finishes a search on the handler's thread: it redraws the adapter, then applies the keyword as
 * the theme. With assistive touch off it only saves the keyword as the theme package name. With it
 * on, it broadcasts a theme-changed intent carrying the keyword under the theme extra and
 * changetype 0.
 */
package com.calbevex.assistivetouch.pink.ui;

import android.content.Intent;

import com.calbevex.assistivetouch.pink.action.DeviceSettings;
import com.calbevex.assistivetouch.pink.app.ThemeLoader;
import com.calbevex.easytouch.EasyTouchService;
import com.calbevex.easytouch.ui350.ThemeShopActivity;

final class ThemeChangeRunnable
  implements Runnable
{
  final ThemeSearchThread thread;
  
  ThemeChangeRunnable(ThemeSearchThread thread)
  {
    this.thread = thread;
  }
  
  @Override
  public final void run()
  {
    this.thread.fragment.adapter.notifyDataSetChanged();
    DeviceSettings deviceSettings = DeviceSettings.getInstance();
    ThemeShopActivity activity = this.thread.fragment.activity;
    if (!DeviceSettings.isAssistiveTouchEnabled())
    {
      activity = this.thread.fragment.activity;
      ThemeLoader.getInstance();
      activity = this.thread.fragment.activity;
      ThemeLoader.saveThemePackageName(this.thread.keyword);
    }
    else
    {
      Intent intent = new Intent();
      intent.setAction(EasyTouchService.ACTION_THEME_CHANGED);
      intent.putExtra("changetype", 0);
      intent.putExtra("theme", this.thread.keyword);
      this.thread.fragment.activity.sendBroadcast(intent);
    }
  }
}
