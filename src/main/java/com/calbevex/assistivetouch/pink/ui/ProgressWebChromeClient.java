package com.calbevex.assistivetouch.pink.ui;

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
  
  public ProgressWebChromeClient(ProgressWebView paramProgressWebView)
  {
    this.webView = paramProgressWebView;
  }
  
  @Override
  public final void onPermissionRequestCanceled(PermissionRequest paramPermissionRequest)
  {
    super.onPermissionRequestCanceled(paramPermissionRequest);
  }
  
  @Override
  public final void onProgressChanged(WebView paramWebView, int paramInt)
  {
    // hide the progress bar once the page has fully loaded
    if (paramInt == 100) {
      // 8 is View.GONE. Nothing here shows the bar again for a later load.
      this.webView.progressBar.setVisibility(8);
    }
    super.onProgressChanged(paramWebView, paramInt);
  }
  
  @Override
  public final void onRequestFocus(WebView paramWebView)
  {
    super.onRequestFocus(paramWebView);
  }
}
