/*
 * Closes the fragment's progress dialog if one exists, then redraws the adapter's rows.
 */
package com.calbevex.assistivetouch.pink.ui;

final class ThemeDismissRunnable
  implements Runnable
{
  final ThemeShopFragment fragment;
  
  ThemeDismissRunnable(ThemeShopFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void run()
  {
    if (this.fragment.progressDialog != null) {
      this.fragment.progressDialog.dismiss();
    }
    this.fragment.adapter.notifyDataSetChanged();
  }
}
