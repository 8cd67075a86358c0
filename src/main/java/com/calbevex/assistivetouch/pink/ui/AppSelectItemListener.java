/*
 * Handles a tap on an app in the app-select dialog: it closes the dialog, may store the chosen
 * package under the dialog's key, then launches that app.
 */
package com.calbevex.assistivetouch.pink.ui;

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
  
  AppSelectItemListener(AppSelectDialog selectDialog, CheckBox box)
  {
    this.dialog = selectDialog;
    this.checkBox = box;
  }
  
  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    this.dialog.cancel();
    // The choice is saved only when the box is checked, so an unchecked tap launches the app once
    // without remembering it.
    if (this.checkBox.isChecked())
    {
      ThemeLoader.getInstance();
      ThemeLoader.saveConfigString(this.dialog.key, this.dialog.apps.get(position).packageName);
    }
    // Any exception from the launch is caught and dropped, and the dialog is already cancelled by
    // then.
    try
    {
      this.dialog.context.startActivity(this.dialog.apps.get(position).launchIntent);
      return;
    }
    catch (Exception e) {}
  }
}
