/*
 * Turns messages into footer changes on the pull-down view: 1 shows the footer progress, 5 ends
 * loading and hides it, and every other code does nothing.
 */
package com.calbevex.assistivetouch.pink.ui;

import android.os.Handler;
import android.os.Message;

final class PullDownHandler
  extends Handler
{
  final PullDownView pullDownView;
  
  PullDownHandler(PullDownView pullDownView)
  {
    this.pullDownView = pullDownView;
  }
  
  @Override
  public final void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 2: 
    case 3: 
    case 4: 
    default: 
      return;
    case 1: 
      PullDownView.showFooterProgress(this.pullDownView);
      return;
    case 5: 
      // Loading is cleared first, so the click listener can start a new load again.
      this.pullDownView.loading = false;
      PullDownView.hideFooterProgress(this.pullDownView);
      return;
    }
  }
}
