/*
 * Click listener that opens SearchWebViewActivity's suggestion popup, passing the activity's
 * searchText field.
 */
package com.calbevex.easytouch.ui350;

import android.view.View;

final class SearchIconClickListener implements View.OnClickListener {
    final SearchWebViewActivity activity;

    SearchIconClickListener(SearchWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showSuggestionPopup(activity.searchText);
    }
}
