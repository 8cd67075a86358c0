/*
 * Ends a memory clean by clearing the service's accelerateRunning flag and showing a dialog with
 * either the amount freed or an error text.
 */
package com.calbevex.easytouch;

import android.text.format.Formatter;

import com.calbevex.assistivetouch.pink.ui.CleanSuccessDialog;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;

final class CleanResultDialogTask implements Runnable {
    final DelayedCleanTask parent;

    CleanResultDialogTask(DelayedCleanTask delayedCleanTask) {
        this.parent = delayedCleanTask;
    }

    @Override
    public final void run() {
        // The flag is cleared before the dialog appears, so ToggleMenuClickListener stops ignoring
        // taps.
        parent.service.accelerateRunning = false;
        // A cleanedMemory of 0 or less picks the error string. A positive byte count, such as
        // 1048576, is turned into a readable size by Formatter.formatFileSize and placed into the
        // cleaned_ram_n text.
        String message = parent.service.cleanedMemory > 0 ? parent.service.getString(R.string.cleaned_ram_n,
                Formatter.formatFileSize(parent.service.getApplicationContext(), parent.service.cleanedMemory))
                : parent.service.getString(R.string.error_clean_memory_cleanly);
        CleanSuccessDialog dialog = new CleanSuccessDialog(parent.service.getApplicationContext(), message);
        dialog.show();
    }
}
