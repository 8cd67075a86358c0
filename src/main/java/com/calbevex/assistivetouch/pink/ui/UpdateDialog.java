/*
 * Shows an app update prompt built from a VersionInfo and, when the user accepts, downloads the
 * update package on a worker thread. The constructor joins the descriptions into the body text,
 * takes the first two titles and derives the target file path from the URL. downloadApk streams
 * the file to that path, tracking byte counts and sending numbered state messages to the handler.
 * updateProgressView switches the dialog to a progress layout filled from those counts, and
 * installApk opens the saved file with the package installer. Analytics events are logged only
 * when the dialog belongs to AboutSettingActivity.
 */
package com.calbevex.assistivetouch.pink.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.analytics.agent.EventTracker;
import com.analytics.action.ActionLogger;
import com.calbevex.assistivetouch.pink.bean.VersionInfo;
import com.calbevex.assistivetouch.pink.util.IconFileUtils;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.easytouch.ui350.AboutSettingActivity;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

public class UpdateDialog extends Dialog implements View.OnClickListener {
    private Button cancelButton, downButton;
    private LinearLayout buttonLayout;
    private TextView titleView, descriptionView;
    private View dividerView;
    /**
     * Set by show and cleared once a download thread starts, so one showing launches at most one
     * download.
     */
    private boolean readyToDownload;
    boolean downloaded;
    String downloadUrl;
    /**
     * totalBytes is the server's content length; downloadedBytes is written only by downloadApk as
     * chunks arrive.
     */
    int totalBytes, downloadedBytes;
    String filePath;
    private String content, title, subtitle;
    private Handler handler = new UpdateDialogHandler(this);
    Context context;

    public UpdateDialog(Context context, int theme, VersionInfo versionInfo) {
        super(context, theme);
        this.readyToDownload = false;
        this.downloaded = false;
        this.downloadUrl = null;
        this.totalBytes = 0;
        this.downloadedBytes = 0;
        this.content = "";
        this.title = "";
        this.subtitle = "";
        this.context = context;
        this.downloadUrl = versionInfo.url;
        // Descriptions are joined with no separator, so ["a", "b"] becomes "ab"; an empty list
        // leaves content as "".
        for (int i = 0; i < versionInfo.descriptions.size(); i++)
            this.content += versionInfo.descriptions.get(i);
        // Only the first two titles are used: index 0 becomes title and index 1 becomes subtitle;
        // any later ones are ignored.
        for (int i = 0; i < versionInfo.titles.size(); i++) {
            if (i == 0)
                this.title += versionInfo.titles.get(i);
            else if (i == 1)
                this.subtitle += versionInfo.titles.get(i);
        }
        // Depends on downloadUrl, so it must come after versionInfo.url is copied.
        this.filePath = IconFileUtils.getDownloadPath(context, this.downloadUrl);
    }

    final void notifyState(int state) {
        Message message = new Message();
        message.what = state;
        this.handler.sendMessage(message);
    }

    static void installApk(UpdateDialog dialog, String path) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setDataAndType(Uri.parse("file://" + path), "application/vnd.android.package-archive");
        dialog.context.startActivity(intent);
    }

    /**
     * Always returns true.
     */
    static boolean markDownloaded(UpdateDialog dialog) {
        dialog.downloaded = true;
        return true;
    }

    // Downloads the update package to filePath, reporting progress to the handler.
    static void downloadApk(UpdateDialog dialog) {
        try {
            URLConnection connection = new URL(dialog.downloadUrl).openConnection();
            InputStream inputStream = connection.getInputStream();
            // Stored before the check so updateProgressView can use it as the progress bar's
            // maximum.
            dialog.totalBytes = connection.getContentLength();
            // A length of zero, or -1 when the server sends none, writes nothing and sends state 3
            // instead.
            if (dialog.totalBytes > 0 && inputStream != null) {
                dialog.notifyState(0);
                FileOutputStream stream = new FileOutputStream(dialog.filePath);
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    stream.write(buffer, 0, read);
                    stream.flush();
                    // Running total: three full chunks and then 300 bytes give 1024, 2048, 3072
                    // and then 3372.
                    dialog.downloadedBytes = read + dialog.downloadedBytes;
                    dialog.notifyState(1);
                }
                // Sent once, after the last chunk is written and before the streams are closed.
                dialog.notifyState(2);
                inputStream.close();
                stream.close();
                return;
            }
            dialog.notifyState(3);
        } catch (Exception e) {
            dialog.notifyState(3);
            e.printStackTrace();
        }
    }

    protected final void updateProgressView() {
        // Replaces the whole content view on every call, so the views are found again each time
        // and show the latest counts.
        setContentView(R.layout.updatedialog2);
        TextView percentageView = (TextView) findViewById(R.id.down_tv);
        ProgressBar downloadBar = (ProgressBar) findViewById(R.id.down_pb);
        downloadBar.setMax(this.totalBytes);
        TextView subtitleView = (TextView) findViewById(R.id.tv_update_title2);
        subtitleView.setText(subtitle);
        downloadBar.setProgress(this.downloadedBytes);
        // Integer arithmetic: 512 of 2048 bytes gives 51200 / 2048 = "25%".
        percentageView.setText(this.downloadedBytes * 100 / this.totalBytes
                + "%");
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.down_bt:
                // The dialog is dismissed before the thread starts, and the flag is cleared so a
                // second tap in the same showing starts nothing.
                if (this.readyToDownload) {
                    dismiss();
                    new Thread(new UpdateDownloadRunnable(this)).start();
                    this.readyToDownload = false;
                    // Both analytics calls log the same event name, with "download" here and
                    // "cancel" on the cancel path.
                    if (context instanceof AboutSettingActivity) {
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("type", "download");
                        EventTracker.onEvent(context.getApplicationContext(),
                                "setting_system_more_update_click", params);
                        ActionLogger.onEvent(context.getApplicationContext(),
                                "setting_system_more_update_click",
                                "download");
                    }
                }
                // Reached only after markDownloaded has run, so the button then just closes the
                // dialog.
                if (this.downloaded)
                    cancel();
                break;
            case R.id.down_cancel:
                dismiss();
                if (context instanceof AboutSettingActivity) {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("type", "cancel");
                    EventTracker.onEvent(context.getApplicationContext(),
                            "setting_system_more_update_click", params);
                    ActionLogger.onEvent(context.getApplicationContext(),
                            "setting_system_more_update_click",
                            "cancel");
                }
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.updatedialog);
        setCanceledOnTouchOutside(true);
        this.dividerView = findViewById(R.id.divide);
        this.titleView = (TextView) findViewById(R.id.tv_update_title);
        this.titleView.setText(this.title);
        this.buttonLayout = (LinearLayout) findViewById(R.id.btnlayout);
        this.downButton = (Button) findViewById(R.id.down_bt);
        this.descriptionView = (TextView) findViewById(R.id.description);
        this.descriptionView.setText(this.content);
        this.downButton.setOnClickListener(this);

        this.cancelButton = (Button) findViewById(R.id.down_cancel);
        this.cancelButton.setOnClickListener(this);
    }

    @Override
    public void show() {
        // Resets both flags on every showing, so a reopened dialog can download again.
        this.readyToDownload = true;
        this.downloaded = false;
        super.show();
    }

}
