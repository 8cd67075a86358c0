package com.calbevex.assistivetouch.pink.ui;

import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Hides the owning ProgressWebView's progress bar once loading reaches 100; the other overrides
 * only forward to WebChromeClient.
 */
public final class ProgressWebChromeClient
  extends WebChromeClient
{
  final ProgressWebView webView;
  
  public ProgressWebChromeClient(ProgressWebView view)
  {
    this.webView = view;
  }
  
  @Override
  public final void onPermissionRequestCanceled(PermissionRequest request)
  {
    super.onPermissionRequestCanceled(request);
  }
  
  @Override
  public final void onProgressChanged(WebView view, int progress)
  {
    // hide the progress bar once the page has fully loaded
    if (progress == 100) {
      // Nothing here shows the bar again for a later load.
      this.webView.progressBar.setVisibility(View.GONE);
    }
    super.onProgressChanged(view, progress);
  }
  
  @Override
  public final void onRequestFocus(WebView view)
  {
    super.onRequestFocus(view);
  }
}
