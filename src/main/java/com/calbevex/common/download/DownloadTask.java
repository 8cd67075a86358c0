/*
 * Downloads one URL over HTTP on its own thread into basePath + packageName + ".zip", writing
 * first to a ".tmp" sibling and then moving it into place by rename or, if that fails, by byte
 * copy. Network availability is checked before the request and after every chunk read. Progress,
 * errors and completion go to the listener on the download thread, while the two toast runnables
 * are posted to the main looper. The listener field is package-visible because UnzipThread reports
 * extraction errors through it.
 */
package com.calbevex.common.download;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.analytics.agent.EventTracker;
import com.analytics.action.ActionLogger;
import com.calbevex.common.download.error.DownloadFailedException;
import com.calbevex.common.download.error.NetworkException;
import com.calbevex.common.download.error.SaveFailedException;
import com.calbevex.common.download.zip.NetworkChecker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public final class DownloadTask extends Thread {
    /**
     * Used for the network checks and for the analytics and action-log calls on save failure.
     */
    Context context;

    private String url;
    private String basePath;
    private String packageName;
    private String filePath;
    private String tmpFilePath;
    private Bundle data;
    /**
     * Package-private so UnzipThread can report errors for this task through the same listener.
     */
    DownloadListener2 listener;
    private boolean cancelled;
    /**
     * Bound to the main looper so the toast runnables run on the UI thread, not on this download
     * thread.
     */
    Handler mainHandler;

    public DownloadTask(Context context, String url, String basePath,
            String packageName, Bundle data, DownloadListener2 listener) {
        this.cancelled = false;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.context = context;
        this.url = url;

        this.basePath = basePath;
        this.packageName = packageName;
        this.data = data;
        this.listener = listener;
        // Plain concatenation, so basePath must end with a separator: basePath "/sdcard/dl/" and
        // packageName "pkg" give "/sdcard/dl/pkg.zip" and tmp "/sdcard/dl/pkg.zip.tmp".
        this.filePath = basePath + packageName + ".zip";
        this.tmpFilePath = filePath + ".tmp";

    }

    /**
     * Returns the number of bytes copied, or -1 if any exception occurs. An empty source returns
     * 0, which run() also treats as a failed save.
     */
    private static int copyFile(String src, String dec) {
        int read = 0;
        try {
            InputStream input = new FileInputStream(src);
            OutputStream output = new FileOutputStream(dec);
            byte[] buffer = new byte[2048];
            while (true) {

                int count = input.read(buffer);
                if (count <= 0)
                    break;
                output.write(buffer, 0, count);
                read += count;
            }
            input.close();
            output.close();

        } catch (Exception e) {
            e.printStackTrace();
            read = -1;
        }
        return read;
    }

    public final String getBasePath() {
        return this.basePath;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    @Override
    public final void run() {

        // Fails fast before any connection is opened; the streams are still null, so there is
        // nothing to close.
        if (!NetworkChecker.isNetworkAvailable(this.context)) {
            this.listener.onError(this, new NetworkException(
                    "network interrupt when run"));
            return;
        }

        InputStream input = null;
        FileOutputStream output = null;
        boolean finishSucc = true;
        long contentLength=0;
        try {
            HttpGet get = new HttpGet(this.url);
            String tag = "url=" + this.url;

            HttpParams parameters = new BasicHttpParams();
            // The same 30-second limit applies to waiting for a pooled connection, connecting and
            // each socket read. A stalled read raises SocketTimeoutException, which is caught
            // below and shows a toast.
            ConnManagerParams.setTimeout(parameters, 30000);
            HttpConnectionParams.setConnectionTimeout(parameters, 30000);
            HttpConnectionParams.setSoTimeout(parameters, 30000);
            HttpConnectionParams.setTcpNoDelay(parameters, true);
            HttpConnectionParams.setSocketBufferSize(parameters, 8192);
            HttpProtocolParams.setContentCharset(parameters, "UTF-8");
            HttpProtocolParams.setVersion(parameters, HttpVersion.HTTP_1_1);

            DefaultHttpClient defaultClient = new DefaultHttpClient(
                    parameters);
            HttpClient client = defaultClient;
            HttpResponse response = client.execute(get);

            StatusLine statusLine = response.getStatusLine();
            // A missing status line yields 0, which passes the error check below.
            int code = statusLine != null ? statusLine.getStatusCode() : 0;

            String tag2 = "response code=" + code;

            // Any 4xx or 5xx status ends the run. The message always says "400:" whatever the
            // actual code.
            if (code >= 400) {
                this.listener.onError(this, new DownloadFailedException("400:" + tag));
                return;
            }

            HttpEntity httpEntity = response.getEntity();
            if (httpEntity == null) {
                this.listener.onError(this, new DownloadFailedException(
                        "entity is null"));
                return;
            }

            contentLength = httpEntity.getContentLength();
            String tag3 = "file length:" + contentLength;

            // HttpEntity reports a negative length when it is unknown, so responses without a
            // Content-Length header are rejected along with empty ones.
            if (contentLength <= 0) {
                this.listener.onError(this, new DownloadFailedException(
                        "file length = 0"));
                return;
            }

            File tmpFile = new File(tmpFilePath);
            File parentFile = tmpFile.getParentFile();
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }

            input = httpEntity.getContent();
            byte[] buffer = new byte[8192];

            // Truncates any leftover tmp file from an earlier attempt.
            output = new FileOutputStream(tmpFile);
            int downloadLength = 0;
            int temp = 0;
            do {
                // Stops once the declared length has arrived, even if the stream has more bytes.
                if (downloadLength >= contentLength) {

                    break;
                }
                temp = input.read(buffer, 0, buffer.length);
                if (temp == -1) {
                    break;
                }
                output.write(buffer, 0, temp);
                downloadLength += temp;
                // For example, 4096 of 16384 bytes gives 100 * 0.25 = 25. Consecutive chunks may
                // report the same percentage.
                int progress = (int) (100F * ((float) downloadLength / (float) contentLength));

                this.listener.onProgress(progress);
                String str2 = "progress:" + progress;

                // On loss of connectivity mid-download, the partial tmp file stays on disk; the
                // finally block still closes both streams.
                if (!NetworkChecker.isNetworkAvailable(this.context)) {
                    this.listener.onError(this, new NetworkException(
                            "network interrupt"));
                    return;
                }

            } while (true);
            output.flush();
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Catches a stream that ended early with -1 before reaching the declared length.
            if (tmpFile.length() != contentLength) {
                this.listener.onError(this, new DownloadFailedException(
                        "file not completion:tmp=" + tmpFile.length()
                                + " file=" + contentLength));
                return;
            }

            File df = new File(filePath);
            // Clears any earlier archive so the rename has no existing target in its way.
            if (df.exists()) {
                df.delete();
            }
            // fall back to copying when the temporary file can't be renamed
            boolean renameSuc = tmpFile.renameTo(df);
            // Taken before any copy fallback, so after a rename failure followed by a successful
            // copy this is still false. In that case the failure event below is recorded, yet
            // onFinished is still called.
            boolean res = df.exists();
            String str2 = "finish:" + filePath;

            if (!renameSuc) {
                // The tmp file is not removed now; it is only scheduled for deletion when the VM
                // exits.
                int copyres = copyFile(tmpFilePath, filePath);
                tmpFile.deleteOnExit();
                // The copy counts as success only if at least one byte was written.
                finishSucc = copyres > 0;
            } else {
                finishSucc = renameSuc;
            }

            if (!finishSucc || !res) {
                EventTracker.record(this.context, new SaveFailedException());
                ActionLogger.log(this.context, new SaveFailedException()
                        .getMessage());
            }
            if (!finishSucc) {
                this.listener.onError(this, new SaveFailedException());
                return;
            }
            this.listener.onFinished(this);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            this.listener.onError(this, e);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            this.listener.onError(this, e);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            mainHandler.post(new FileNotFoundToast(this));
            this.listener.onError(this, e);
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            mainHandler.post(new SocketTimeoutToast(this));
            this.listener.onError(this, e);
        } catch (IOException e) {
            e.printStackTrace();
            this.listener.onError(this, e);
        } catch (RuntimeException e) {
            e.printStackTrace();
            this.listener.onError(this, e);
        } catch (Exception e) {
            e.printStackTrace();
            this.listener.onError(this, e);
        } finally {
            // Runs on every exit, including the early returns inside the loop, so neither stream
            // is left open.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

    }

    @Override
    public final String toString() {
        return new StringBuilder().append("DownloadTask [").append("url=")
                .append(this.url).append(", ").append("filePath=")
                .append(this.filePath).append(", ").append("data=")
                .append(this.data).append(", ")
                .append("downloadTaskListener=").append(this.listener).append(
                        "]").toString();
    }
}
