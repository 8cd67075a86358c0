/*
 * Button listener for the confirming dialog that DeviceAdminSpan shows; its body is empty, so a
 * press only lets the dialog close as AlertDialog buttons do by default.
 */
package com.calbevex.easytouch.ui350;

import android.content.DialogInterface;

final class DeviceAdminDialogListener implements DialogInterface.OnClickListener {
    final DeviceAdminSpan span;

    DeviceAdminDialogListener(DeviceAdminSpan span) {
        this.span = span;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
