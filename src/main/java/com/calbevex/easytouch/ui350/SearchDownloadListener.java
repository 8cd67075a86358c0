/*
 * Sends WebView downloads in SearchWebViewActivity to another app through an ACTION_VIEW intent
 * for the URL, rather than downloading them itself.
 */
package com.calbevex.easytouch.ui350;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

final class SearchDownloadListener implements DownloadListener {
    final SearchWebViewActivity activity;

    SearchDownloadListener(SearchWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent,
                                String contentDisposition, String mimetype, long contentLength) {
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            activity.startActivity(new Intent("android.intent.action.VIEW",
                    Uri.parse(url)));
        }
    }
}
