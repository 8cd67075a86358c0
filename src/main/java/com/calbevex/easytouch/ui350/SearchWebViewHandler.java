/*
 * Applies results posted by SearchLoadThread on this handler's thread; msg.obj must be a String
 * array of keyword then URL.
 */
package com.calbevex.easytouch.ui350;

import android.os.Handler;
import android.os.Message;

final class SearchWebViewHandler extends Handler {
    final SearchWebViewActivity activity;

    SearchWebViewHandler(SearchWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        String[] arr = (String[]) msg.obj;
        switch (what) {
            case 0:
                activity.searchText.setText(arr[0]);
            // Case 0 has no break, so after setting the search text it also loads the URL and
            // shows the progress; case 1, the offline page, leaves the text unchanged.
            case 1:
                activity.webView.loadUrl(arr[1]);
                activity.webView.setLoadingState();
                activity.setProgressBarIndeterminateVisibility(true);
                break;
            default:
                break;
        }
    }
}
