/*
 * Starts a load on the pull-down view when clicked, and the loading flag blocks a second start
 * until the handler's message 5 clears it.
 */
package com.calbevex.assistivetouch.pink.ui;

import android.view.View;

final class PullDownClickListener
  implements View.OnClickListener
{
  final PullDownView pullDownView;
  
  PullDownClickListener(PullDownView pullDownView)
  {
    this.pullDownView = pullDownView;
  }
  
  @Override
  public final void onClick(View view)
  {
    if (!this.pullDownView.loading)
    {
      this.pullDownView.loading = true;
      this.pullDownView.startLoading();
    }
  }
}
