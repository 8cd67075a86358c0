/*
 * Background worker for one theme: it deletes the theme's files, records the theme as paid if it
 * was not already, then refreshes the fragment's adapter and closes the progress dialog.
 */
package com.calbevex.assistivetouch.pink.ui;

import android.content.Context;

import com.calbevex.assistivetouch.pink.app.ThemeLoader;
import com.calbevex.assistivetouch.pink.model.PanelItem;

final class ThemeApplyThread
  extends Thread
{
  final ThemeShopFragment fragment;
  final Context context;
  final PanelItem theme;
  
  ThemeApplyThread(ThemeShopFragment fragment, Context context, PanelItem theme)
  {
    this.fragment = fragment;
    this.context = context;
    this.theme = theme;
  }
  
  @Override
  public final void run()
  {
    super.run();
    ThemeShopFragment.deleteThemeFiles(this.theme);
    Context ctx = this.context;
    ThemeLoader.getInstance();
    // The paid check comes first, so the flag is written only when it is not already set.
    if (!ThemeLoader.isThemePaid(this.context, this.theme))
    {
      ctx = this.context;
      ThemeLoader.getInstance();
      ThemeLoader.savePaidThemeFlag(this.context, this.theme);
    }
    this.fragment.refreshAdapter();
    // The dialog may be null when none was shown, hence the check.
    if (this.fragment.progressDialog != null) {
      this.fragment.progressDialog.dismiss();
    }
  }
}
