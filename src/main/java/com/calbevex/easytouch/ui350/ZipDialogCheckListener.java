/*
 * Saves the checkbox state of the zip prompt dialog into the "config" preferences as
 * show_zipdialog.
 */
package com.calbevex.easytouch.ui350;

import android.content.Context;
import android.widget.CompoundButton;

final class ZipDialogCheckListener
	implements android.widget.CompoundButton.OnCheckedChangeListener
{
	final ZipPromptDialog dialog;

	ZipDialogCheckListener(ZipPromptDialog zippromptdialog)
	{
		super();
		dialog = zippromptdialog;
	}

	public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
	{
		// A checked box means the dialog should no longer be shown
		dialog.context.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean("show_zipdialog", flag ^ true).commit();
	}
}
