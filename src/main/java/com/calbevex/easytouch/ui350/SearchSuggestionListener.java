/*
 * Callback for the suggestion popup that passes a submitted keyword to a new SearchLoadThread and
 * dismisses the popup at once, without waiting for the thread.
 */
package com.calbevex.easytouch.ui350;

import android.widget.PopupWindow;

import com.calbevex.assistivetouch.pink.ui.SearchSubmitCallback;

final class SearchSuggestionListener implements SearchSubmitCallback {
    final SearchWebViewActivity activity;
    final PopupWindow popupWindow;

    SearchSuggestionListener(SearchWebViewActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onSearchSubmit(String keyword) {
        // Each submit starts its own thread, so two quick submits run at the same time and their
        // handler messages may arrive in either order.
        new SearchLoadThread(this, keyword).start();
        popupWindow.dismiss();
    }
}
