/*
 * Toggles the soft keyboard through InputMethodManager.toggleSoftInput, showing it when hidden and
 * hiding it when shown, with no show flags and HIDE_NOT_ALWAYS as the hide flag.
 */
package com.calbevex.easytouch.ui350;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class ToggleKeyboardRunnable implements Runnable {
    final SearchWebViewActivity activity;

    ToggleKeyboardRunnable(SearchWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
