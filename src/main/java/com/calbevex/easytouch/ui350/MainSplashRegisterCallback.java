/*
 * Sync result listener that acts only on a non-null ApiResult whose code is ResponseCode.SUCCEED,
 * reading the coin count from it into a text message. Null results and all other codes are
 * ignored.
 */
package com.calbevex.easytouch.ui350;

import com.calbevex.assistivetouch.pink.bean.ApiResult;
import com.calbevex.assistivetouch.pink.bean.ResponseCode;
import com.calbevex.assistivetouch.pink.app.OnSyncListener;

final class MainSplashRegisterCallback
  implements OnSyncListener
{
  final MainSplashActivity activity;

  MainSplashRegisterCallback(MainSplashActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onSyncResult(ApiResult result)
  {
    if ((result != null) && (result.getCode() == ResponseCode.SUCCEED))
    {
      // The message is built but never shown
      String message = "注册成功，金币数：" + result.getCoins();
    }
  }
}
