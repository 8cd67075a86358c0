/*
 * Clickable text in QAndAHelpAcitivity that takes away this app's device-admin status for the
 * LockScreenAdmin component. If that component is active, the span removes it directly. When the
 * removal throws, it opens the system list of device administrators instead. If that screen cannot
 * be started, it shows a hint toast and opens the general security settings.
 */
package com.calbevex.easytouch.ui350;

import android.app.AlertDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

import com.calbevex.assistivetouch.pink.broadcastreceiver.LockScreenAdmin;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;

final class DeviceAdminSpan extends ClickableSpan {
    final QAndAHelpAcitivity activity;

    DeviceAdminSpan(QAndAHelpAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        DevicePolicyManager devicePolicyManager = (DevicePolicyManager) activity
                .getApplicationContext().getSystemService(
                        Context.DEVICE_POLICY_SERVICE);
        ComponentName name = new ComponentName(activity.getApplicationContext(),
                LockScreenAdmin.class);
        // When the admin is not active, no removal is tried and the click goes straight to the
        // dialog.
        if (devicePolicyManager.isAdminActive(name)) {
            try {
                devicePolicyManager.removeActiveAdmin(new ComponentName(activity
                        .getApplicationContext(), LockScreenAdmin.class));
            } catch (Exception e) {
                e.printStackTrace();
                // First fallback when removal throws: the settings list of device administrators
                // lets the user deactivate the component by hand, and NEW_TASK is set on the
                // intent.
                try {
                    Intent intent = new Intent();
                    intent.setClassName("com.android.settings",
                            "com.android.settings.DeviceAdminSettings");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e1) {
                    e1.printStackTrace();
                    Toast.makeText(activity.getApplicationContext(),
                            activity.getString(R.string.choose_device_manager),
                            Toast.LENGTH_LONG).show();
                    // Second fallback when that settings class cannot be started: the toast tells
                    // the user what to choose, then the security settings screen opens.
                    Intent intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
            }
        }
        // Shown on every path, even when the admin was never active or a settings screen was
        // opened; the done button's listener does nothing itself.
        new AlertDialog.Builder(activity).setMessage(R.string.hint_already_cancel)
                .setPositiveButton(R.string.ac_screenshot_dir_edit_done,
                        new DeviceAdminDialogListener(this)).create().show();
    }
}
