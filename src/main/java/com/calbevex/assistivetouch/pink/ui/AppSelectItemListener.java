package com.calbevex.assistivetouch.pink.ui;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.calbevex.assistivetouch.pink.app.ThemeLoader;
import com.calbevex.assistivetouch.pink.bean.AppEntry;

final class AppSelectItemListener
  implements AdapterView.OnItemClickListener
{
  final AppSelectDialog dialog;
  final CheckBox checkBox;
  
  AppSelectItemListener(AppSelectDialog paramAppSelectDialog, CheckBox paramCheckBox)
  {
    this.dialog = paramAppSelectDialog;
    this.checkBox = paramCheckBox;
  }
  
  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The dialog closes before the launch, so a failed launch leaves nothing on screen.
    this.dialog.cancel();
    if (this.checkBox.isChecked())
    {
      Context localContext = this.dialog.context;
      ThemeLoader.getInstance();
      Context localContext1 = this.dialog.context;
      // The click position indexes dialog.apps directly, so that list must be in the same order as
      // the rows shown.
      ThemeLoader.saveConfigString(this.dialog.key, ((AppEntry)this.dialog.apps.get(paramInt)).packageName);
    }
    try
    {
      // A launch failure is caught and ignored.
      this.dialog.context.startActivity(((AppEntry)this.dialog.apps.get(paramInt)).launchIntent);
      return;
    }
    catch (Exception localException) {}
  }
}
