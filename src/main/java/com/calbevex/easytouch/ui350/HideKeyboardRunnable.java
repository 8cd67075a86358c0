package com.calbevex.easytouch.ui350;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard for SearchWebViewActivity, using the window token of the view that has
 * focus in its activity field; under HIDE_NOT_ALWAYS, a keyboard that was forced open may stay up.
 */
final class HideKeyboardRunnable implements Runnable {
    final SearchWebViewActivity activity;

    HideKeyboardRunnable(SearchWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) activity.activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.activity.getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
