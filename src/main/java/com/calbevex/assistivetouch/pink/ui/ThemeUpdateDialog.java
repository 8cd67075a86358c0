/*
 * Shows a dialog that downloads the files of a list of themes on a worker thread and reports every
 * step as a numbered state message to a handler. Tapping the download button starts a
 * ThemeUpdateDownloadRunnable thread; downloadThemes walks each theme's URL map, writes each file
 * to a path from IconFileUtils, and sends states 0, 1, 3 or 4 as it goes and state 2 at the end.
 * While the progress layout is visible, Back opens a stop confirmation instead of closing. The
 * stop, finish and broadcast helpers are static and take the dialog, so the listener and runnable
 * classes can change its shared flags.
 */
package com.calbevex.assistivetouch.pink.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.bean.ThemeUpdateInfo;
import com.calbevex.assistivetouch.pink.util.IconFileUtils;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class ThemeUpdateDialog extends Dialog implements View.OnClickListener {
    /**
     * Set by show and cleared as soon as a download thread starts, so one showing of the dialog
     * launches at most one download however often the button is tapped.
     */
    private boolean downloadPending;
    private Button downloadButton;
    private Button cancelButton;
    private CheckBox tipCheckBox;
    LinearLayout tipLayout;
    LinearLayout buttonLayout;
    RelativeLayout progressLayout;
    TextView titleView, descriptionView, downloadTextView;
    /**
     * Set through markFinished; once true, tapping the download button cancels the dialog instead
     * of downloading again.
     */
    boolean downloadFinished;
    Handler handler;
    ProgressBar progressBar;

    Context context;
    ArrayList<ThemeUpdateInfo> themeBeans = null;
    String downloadPath;
    /**
     * totalThemes is the size of themeBeans; currentThemeIndex is the index of the last theme
     * whose files have all been tried.
     */
    int totalThemes = 0, currentThemeIndex = 0;
    /**
     * Set through markStopped and read by downloadThemes only before each theme, so a stop lets
     * the current theme's remaining files finish first.
     */
    boolean stopDownload = false;

    public ThemeUpdateDialog(Context context, int theme,
                             ArrayList<ThemeUpdateInfo> themeBeans) {
        super(context, theme);
        this.downloadPending = false;
        this.downloadFinished = false;
        this.handler = new ThemeUpdateHandler(this);
        this.context = context;
        this.themeBeans = themeBeans;
    }

    /**
     * Wraps a state code in a Message and queues it on handler, so the download thread reports
     * through the handler's queue rather than calling into the dialog directly.
     */
    final void notifyState(int state) {
        Message message = new Message();
        message.what = state;
        this.handler.sendMessage(message);
    }

    /**
     * The path goes under the same key the state 4 message uses, so a receiver reads it the same
     * way from either source.
     */
    static void sendDownloadSuccessBroadcast(ThemeUpdateDialog dialog, ThemeUpdateInfo bean, String path) {
        Intent intent = new Intent();
        intent.setAction("com.calbevex.intent.ACTION_THEMEUPDATE_DOWNLOAD_SUCCESS");
        Bundle bundle = new Bundle();
        bundle.putSerializable("updateThemeBean", bean);
        bundle.putString("themeupdate_download_path", path);
        intent.putExtras(bundle);
        dialog.context.sendBroadcast(intent);
    }

    /**
     * Always returns true.
     */
    static boolean markFinished(ThemeUpdateDialog dialog) {
        dialog.downloadFinished = true;
        return true;
    }

    /**
     * Always returns true.
     */
    static boolean markStopped(ThemeUpdateDialog dialog) {
        dialog.stopDownload = true;
        return true;
    }

    /**
     * State 5 is sent only from here, never by downloadThemes.
     */
    static void notifyStop(ThemeUpdateDialog dialog) {
        dialog.notifyState(5);
    }

    // Downloads every file of every theme in turn, reporting each step to the handler.
    static void downloadThemes(ThemeUpdateDialog dialog) {
        dialog.totalThemes = dialog.themeBeans.size();
        // Holds 1 until any file fails, then 0; the final state 2 depends on it.
        int allSucceeded = 1;
        for (int index = 0; index < dialog.themeBeans.size() && !dialog.stopDownload; index++) {
            ThemeUpdateInfo bean = dialog.themeBeans.get(index);
            Iterator<Map.Entry<Integer, String>> iterator = bean.getUrlMap().entrySet().iterator();
            String pkgName = bean.getPackageName();
            while (iterator.hasNext()) {
                Map.Entry<Integer, String> entry = iterator.next();
                int fileId = entry.getKey().intValue();
                String url = entry.getValue();
                // Each file's path is built from the theme's package name, the map key as a string
                // and the URL, so files of one theme go to different paths.
                dialog.downloadPath = IconFileUtils.getEasyTouchDownloadPath(dialog.context, pkgName,
                        new Integer(fileId).toString(), url);
                try {
                    URLConnection connection = new URL(url).openConnection();
                    InputStream inputStream = connection.getInputStream();
                    // A content length of zero, or -1 when the server does not send one, skips
                    // writing and falls through to state 3.
                    if (connection.getContentLength() > 0 && inputStream != null) {
                        dialog.notifyState(0);
                        FileOutputStream stream = new FileOutputStream(dialog.downloadPath);
                        byte[] buffer = new byte[1024];
                        while (true) {
                            int read = inputStream.read(buffer);
                            if (read == -1) {
                                break;
                            }
                            stream.write(buffer, 0, read);
                            stream.flush();
                            // Sent once per chunk of up to 1024 bytes, so a 4096-byte file gives
                            // state 0, four state 1 messages, then state 4.
                            dialog.notifyState(1);
                        }
                        inputStream.close();
                        stream.close();
                        // State 4 carries the theme bean as obj and the saved path in its data;
                        // the continue skips the failure lines below.
                        Message message = dialog.handler.obtainMessage(4);
                        message.obj = bean;
                        Bundle bundle = new Bundle();
                        bundle.putString("themeupdate_download_path", dialog.downloadPath);
                        message.setData(bundle);
                        dialog.handler.sendMessage(message);
                        continue;
                    }
                    dialog.notifyState(3);
                    allSucceeded = 0;
                } catch (Exception e) {
                    dialog.notifyState(3);
                    e.printStackTrace();
                    allSucceeded = 0;
                }
            }
            // Two themes with three files each, all succeeding, send six state 4 messages and then
            // a single state 2.
            dialog.currentThemeIndex = index;
        }
        // State 2 is sent only when every file of every theme succeeded and no stop was requested.
        if (!dialog.stopDownload && allSucceeded != 0) {
            dialog.notifyState(2);
        }
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void onBackPressed() {
        // While the progress layout is on screen, Back asks for confirmation through a separate
        // dialog instead of closing this one.
        if (progressLayout.isShown()) {
            AlertDialog alertDialog = new AlertDialog.Builder(context).create();
            // The alert is shown before its content view is replaced, because AlertDialog installs
            // its own layout when it is first shown and would overwrite an earlier one.
            alertDialog.show();
            Window dialogWindow = alertDialog.getWindow();
            dialogWindow.setContentView(R.layout.themeupdate_stop_dialog);
            View ok = dialogWindow.findViewById(R.id.themeupdatestop_ok);
            ok.setOnClickListener(new ThemeUpdateStopConfirmListener(this, alertDialog));
            View cancel = dialogWindow.findViewById(R.id.themeupdatestop_cancel);
            cancel.setOnClickListener(new ThemeUpdateStopCancelListener(this, alertDialog));
        } else
            super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.down_bt:
                if (this.downloadPending) {
                    new Thread(new ThemeUpdateDownloadRunnable(this)).start();
                    this.downloadPending = false;
                }
                // Reached when downloadFinished is already true, so a finished download turns the
                // button into a close action.
                if (this.downloadFinished)
                    cancel();
                break;
            case R.id.down_cancel:
                dismiss();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.themeupdatedialog);
        setCanceledOnTouchOutside(true);
        this.progressLayout = (RelativeLayout) findViewById(R.id.progresslayout);
        this.buttonLayout = (LinearLayout) findViewById(R.id.btnlayout);
        this.downloadButton = (Button) findViewById(R.id.down_bt);
        this.descriptionView = (TextView) findViewById(R.id.description);
        this.titleView = (TextView) findViewById(R.id.tv_update_title);
        this.downloadButton.setOnClickListener(this);
        this.downloadTextView = (TextView) findViewById(R.id.down_tv);
        this.progressBar = (ProgressBar) findViewById(R.id.down_pb);
        this.cancelButton = (Button) findViewById(R.id.down_cancel);
        this.cancelButton.setOnClickListener(this);

        this.tipLayout = (LinearLayout) findViewById(R.id.tiplayout);
        this.tipCheckBox = (CheckBox) findViewById(R.id.tip);
        this.tipCheckBox.setOnCheckedChangeListener(new TipCheckedChangeListener(this));
    }

    @Override
    public void show() {
        // Resets both flags on every showing, so a reopened dialog can start a new download.
        this.downloadPending = true;
        this.downloadFinished = false;
        super.show();
    }

}
