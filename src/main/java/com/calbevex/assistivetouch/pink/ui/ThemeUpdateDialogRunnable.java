/*
 * Runs on the fragment's handler to show a dialog listing the collected theme updates, styled with
 * the MyDialog style found by name.
 */
package com.calbevex.assistivetouch.pink.ui;

import com.calbevex.assistivetouch.pink.action.ThemeUpdater;
import com.calbevex.assistivetouch.pink.util.ResourceUtils;
import com.calbevex.easytouch.ui350.ThemeShopActivity;

import java.util.ArrayList;

final class ThemeUpdateDialogRunnable
  implements Runnable
{
  final ThemeUpdateCheckThread thread;
  final ArrayList updates;
  
  ThemeUpdateDialogRunnable(ThemeUpdateCheckThread thread, ArrayList updates)
  {
    this.thread = thread;
    this.updates = updates;
  }
  
  @Override
  public final void run()
  {
    ThemeUpdater.getInstance();
    ThemeShopActivity activity = this.thread.fragment.activity;
    ArrayList updateList = this.updates;
    // getResourceId looks up the style by type and name at run time instead of through the
    // generated R class.
    new ThemeUpdateDialog(activity, ResourceUtils.getResourceId(activity, "style", "MyDialog"), updateList).show();
  }
}
