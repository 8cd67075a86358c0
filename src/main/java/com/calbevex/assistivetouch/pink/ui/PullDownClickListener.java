package com.calbevex.assistivetouch.pink.ui;

import android.view.View;

final class PullDownClickListener
  implements View.OnClickListener
{
  final PullDownView pullDownView;
  
  PullDownClickListener(PullDownView paramPullDownView)
  {
    this.pullDownView = paramPullDownView;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // The loading flag stops a second load from starting while one is running. PullDownHandler
    // clears it on message 5.
    if (!this.pullDownView.loading)
    {
      this.pullDownView.loading = true;
      this.pullDownView.startLoading();
      PullDownListener localPullDownListener = this.pullDownView.listener;
    }
  }
}
