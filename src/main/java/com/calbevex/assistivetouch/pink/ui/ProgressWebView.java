/*
 * Adds an indeterminate horizontal ProgressBar as a child of the WebView, full width at the top,
 * and installs a ProgressWebChromeClient that is given this view. setLoadingState only shows the
 * bar; hiding it is left to that client.
 */
package com.calbevex.assistivetouch.pink.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * A web view with a thin loading bar along its top: setLoadingState shows it when a page starts
 * loading, and ProgressWebChromeClient hides it once the page has loaded.
 */
public class ProgressWebView extends WebView {
    /**
     * Package-private so ProgressWebChromeClient in this package can reach it.
     */
    ProgressBar progressBar;

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setIndeterminate(true);
        // 3dp in pixels; at density 3.0 it is 9 px.
        int height = (int) (3 * context.getResources().getDisplayMetrics().density);
        // WebView is an AbsoluteLayout, so its children take these params; x and y of 0 pin the
        // bar to the top edge.
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(
                AbsoluteLayout.LayoutParams.MATCH_PARENT, height, 0, 0));
        addView(progressBar);
        setWebChromeClient(new ProgressWebChromeClient(this));
    }

    public void setLoadingState() {
        progressBar.setVisibility(View.VISIBLE);
    }
}
