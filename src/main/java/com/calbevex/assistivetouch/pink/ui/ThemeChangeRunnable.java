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
  
  ThemeChangeRunnable(ThemeSearchThread paramThemeSearchThread)
  {
    this.thread = paramThemeSearchThread;
  }
  
  @Override
  public final void run()
  {
    this.thread.fragment.adapter.notifyDataSetChanged();
    DeviceSettings localDeviceSettings = DeviceSettings.getInstance();
    ThemeShopActivity localThemeShopActivity = this.thread.fragment.activity;
    // With assistive touch off, the name is only saved. With it on, the change is broadcast as
    // EasyTouchService.ACTION_THEME_CHANGED and nothing is saved here.
    if (!DeviceSettings.isAssistiveTouchEnabled())
    {
      localThemeShopActivity = this.thread.fragment.activity;
      ThemeLoader.getInstance();
      localThemeShopActivity = this.thread.fragment.activity;
      ThemeLoader.saveThemePackageName(this.thread.keyword);
    }
    else
    {
      Intent localIntent = new Intent();
      localIntent.setAction(EasyTouchService.ACTION_THEME_CHANGED);
      // The broadcast carries changetype 0 and the theme name as its extras.
      localIntent.putExtra("changetype", 0);
      localIntent.putExtra("theme", this.thread.keyword);
      this.thread.fragment.activity.sendBroadcast(localIntent);
    }
  }
}
