/*
 * When searchText gains focus, moves the cursor to the end of its text so that typing appends to
 * it; losing focus changes nothing.
 */
package com.calbevex.easytouch.ui350;

import android.view.View;

final class SearchFocusListener implements View.OnFocusChangeListener {
    final SearchWebViewActivity activity;

    SearchFocusListener(SearchWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.searchText.setSelection(activity.searchText.getText().length());
        }
    }
}
