/*
 * Applies a ThemeUpdateDialog's download steps to its views, chosen by message code. It reads the
 * dialog's package-private fields, such as totalThemes and currentThemeIndex. The implicit super()
 * is Handler's no-argument form, so messages run on the looper of the thread that built the
 * handler.
 */
package com.calbevex.assistivetouch.pink.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.calbevex.assistivetouch.pink.bean.ThemeUpdateInfo;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;

/**
 * The theme updates' download steps, on the main thread: 0 started shows the progress in place of
 * the buttons, 1 progress counts the themes done, 2 all done closes the dialog, 3 failed says so,
 * 4 one file done hands it on to be installed, 5 stopped by the user closes the dialog.
 */
final class ThemeUpdateHandler extends Handler {
    final ThemeUpdateDialog dialog;

    ThemeUpdateHandler(ThemeUpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                dialog.buttonLayout.setVisibility(View.GONE);
                dialog.tipLayout.setVisibility(View.GONE);
                dialog.progressLayout.setVisibility(View.VISIBLE);
                // fall through: show the count at once
            case 1:
                dialog.progressBar.setMax(dialog.totalThemes);
                dialog.progressBar.setProgress(dialog.currentThemeIndex);
                // The bar shows themes done and the text shows the theme in progress; with 3
                // themes and index 1, the bar is at 1 of 3 and the text reads 2/3.
                dialog.downloadTextView.setText((dialog.currentThemeIndex + 1) + "/" + dialog.totalThemes);
                break;
            case 2:
                ThemeUpdateDialog.markFinished(dialog);
                dialog.dismiss();
                break;
            case 3:
                // Shows only a toast; the dialog stays open with its views unchanged.
                Toast.makeText(dialog.context, R.string.error_network_not_available, Toast.LENGTH_SHORT).show();
                break;
            case 4:
                // msg.obj must be a ThemeUpdateInfo, or the cast throws. The data bundle carries
                // the file path under "themeupdate_download_path".
                ThemeUpdateDialog.sendDownloadSuccessBroadcast(dialog, (ThemeUpdateInfo) msg.obj,
                        msg.getData().getString("themeupdate_download_path"));
                break;
            case 5:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }
}
