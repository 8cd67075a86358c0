/*
 * Keeps the search WebView from following links: each URL the page tries to open goes to
 * LauncherUtils.openUrl, and returning true stops the WebView from loading it.
 */
package com.calbevex.easytouch.ui350;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class SearchWebViewClient extends WebViewClient {
    final SearchWebViewActivity activity;

    SearchWebViewClient(SearchWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        com.calbevex.assistivetouch.pink.util.LauncherUtils.openUrl(activity, url);
        return true;
    }
}
