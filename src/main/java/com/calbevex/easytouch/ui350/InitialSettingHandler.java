/*
 * Handler bound to the looper of the thread that creates it, which turns message codes 19 to 24
 * into guide tip screens for InitialSettingActivity. Each tip is started through the application
 * context with its own tip id, and other codes are ignored.
 */
package com.calbevex.easytouch.ui350;

import android.os.Handler;
import android.os.Message;

final class InitialSettingHandler
  extends Handler
{
  final InitialSettingActivity activity;

  InitialSettingHandler(InitialSettingActivity activity)
  {
    super();
    this.activity = activity;
  }
  
  @Override
  public final void handleMessage(Message message)
  {
    switch (message.what)
    {
    // Message code and tip id differ in most cases: code 20 opens tip 15 and code 23 opens tip 21.
    // Only 19 and 24 pass through unchanged.
    case 19:
      ETGuildTipActivity.start(this.activity.getApplicationContext(), 19);
      break;
    case 20:
      ETGuildTipActivity.start(this.activity.getApplicationContext(), 15);
      break;
    case 21:
      ETGuildTipActivity.start(this.activity.getApplicationContext(), 17);
      break;
    case 22:
      ETGuildTipActivity.start(this.activity.getApplicationContext(), 18);
      break;
    case 23:
      ETGuildTipActivity.start(this.activity.getApplicationContext(), 21);
      break;
    case 24:
      ETGuildTipActivity.start(this.activity.getApplicationContext(), 24);
      break;
    default:
      break;
    }
  }
}
