/*
 * Starts a theme list load for the fragment's current sort if the network is up. Otherwise it
 * sends message 2, which the shop handler turns into a network error.
 */
package com.calbevex.assistivetouch.pink.ui;

import com.calbevex.assistivetouch.pink.util.AppState;
import com.calbevex.common.download.zip.NetworkChecker;

final class ThemeCheckRunnable
  implements Runnable
{
  final ThemeShopFragment fragment;
  
  ThemeCheckRunnable(ThemeShopFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void run()
  {
    if (NetworkChecker.isNetworkAvailable(this.fragment.activity)) {
      // taskStates must hold an entry for sortId, because a missing one unboxes null and throws.
      this.fragment.themeLoader.loadThemes(this.fragment, AppState.taskStates.get(Integer.valueOf(this.fragment.sortId)).intValue(), this.fragment.sortId);
    } else {
      this.fragment.handler.obtainMessage(2).sendToTarget();
    }
  }
}
