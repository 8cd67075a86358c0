/*
 * Routes splash messages for MainSplashActivity. Code 1 chooses between the boot guide and the
 * main client, code 2 marks the guide as dismissed, and codes 9 to 13 open the guide tip with the
 * same number.
 */
package com.calbevex.easytouch.ui350;

import android.os.Handler;
import android.os.Message;

import com.calbevex.assistivetouch.pink.action.DeviceSettings;

final class MainSplashHandler
  extends Handler
{
  final MainSplashActivity activity;

  MainSplashHandler(MainSplashActivity activity)
  {
    super();
    this.activity = activity;
  }
  
  @Override
  public final void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 1:
      // If the guide has not been shown yet, the boot guide path is taken. Otherwise the splash
      // finishes, the main client opens, and the 0, 0 transition switches off the animation.
      if (!DeviceSettings.isGuideShown(this.activity.getApplicationContext()))
      {
        MainSplashActivity.showBootGuideOrMain(this.activity);
        break;
      }
      this.activity.finish();
      this.activity.openClientMain();
      this.activity.overridePendingTransition(0, 0);
      break;
    case 2:
      MainSplashActivity.setGuideDismissed(this.activity);
      break;
    case 9:
      ETGuildTipActivity.start(this.activity, 9);
      break;
    case 10:
      ETGuildTipActivity.start(this.activity, 10);
      break;
    case 11:
      ETGuildTipActivity.start(this.activity, 11);
      break;
    case 12:
      ETGuildTipActivity.start(this.activity, 12);
      break;
    case 13:
      ETGuildTipActivity.start(this.activity, 13);
      break;
    default:
      break;
    }
  }
}
