package com.calbevex.easytouch.ui350;

import com.calbevex.assistivetouch.pink.callback.OnFinishListener;

/**
 * Called when the guide step ends. finish() only schedules the close, so refreshList() still runs
 * even when not guiding.
 */
final class GestureSelectCloseCallback
  implements OnFinishListener
{
  final GestureSelectActivity350 activity;

  GestureSelectCloseCallback(GestureSelectActivity350 activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onFinish()
  {
    if (!BootGuideView.isGuiding) {
      this.activity.finish();
    }
    this.activity.refreshList();
  }
}
