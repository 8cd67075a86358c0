/*
 * Background thread that handles one submitted search keyword. It saves the keyword to history,
 * resets URL loading and checks the network. It then posts a message to the activity's
 * popupHandler, which does the WebView work on that handler's thread. Message 0 carries the
 * keyword and the fetched jump URL, and message 1 carries a local failure page.
 */
package com.calbevex.easytouch.ui350;

import android.os.Message;

import com.calbevex.common.download.zip.NetworkChecker;

final class SearchLoadThread extends Thread {
    final SearchSuggestionListener listener;
    final String keyword;

    SearchLoadThread(SearchSuggestionListener listener, String keyword) {
        this.listener = listener;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        super.run();
        // An empty keyword does nothing at all, not even saving history.
        if (!keyword.isEmpty()) {
            SearchWebViewActivity.saveHistory(listener.activity, keyword);
            SearchWebViewActivity.clearUrlLoading(listener.activity);
            boolean available = NetworkChecker.isNetworkAvailable(
                    listener.activity.getApplicationContext());
            if (available) {
                // fetchJumpUrl runs here, off the main thread; only the result crosses to the
                // handler as a [keyword, url] array.
                String url = listener.activity.fetchJumpUrl(keyword);
                Message msg = listener.activity.popupHandler.obtainMessage(0);
                msg.obj = new String[]{keyword, url};
                listener.activity.popupHandler.sendMessage(msg);
            } else {
                // When no network is found, the keyword is still saved and the bundled failure
                // page is loaded instead.
                Message msg = listener.activity.popupHandler.obtainMessage(1);
                msg.obj = new String[]{keyword, "file:///android_asset/webfail.html"};
                listener.activity.popupHandler.sendMessage(msg);
            }
        }
    }
}
