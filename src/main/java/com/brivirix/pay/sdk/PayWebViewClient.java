/*
 * Runs a payment page inside a WebView and keeps the WebViewManager's shared state (pendingUrl,
 * timedOut, webView, context, currentUrl) in step with it. A page start shows the loading
 * indicator and records the started URL as pending. Resource loads then start the manager's
 * timeout when that URL itself loads and cancel it when any other resource loads. Page finish,
 * load errors and SSL errors each dismiss the indicator and destroy the WebView. Navigations are
 * intercepted: most links go to the manager's openUrl, qr.alipay.com links go to openIntentUri,
 * and one host is reloaded inside this WebView.
 */
package com.brivirix.pay.sdk;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brivirix.wa5.sdk.common.utils.AppCheckUtils;

final class PayWebViewClient
  extends WebViewClient
{
  final WebViewManager webViewManager;
  
  PayWebViewClient(WebViewManager webViewManager)
  {
    this.webViewManager = webViewManager;
  }
  
  public final void onLoadResource(WebView view, String url)
  {
    super.onLoadResource(view, url);
    // Nothing happens until onPageStarted has set pendingUrl; after that, a resource other than
    // the pending URL cancels the timeout and the pending URL itself restarts it.
    if ((this.webViewManager.pendingUrl != null) && (!this.webViewManager.pendingUrl.equals(url))) {
      this.webViewManager.cancelTimeout();
    }
    if ((this.webViewManager.pendingUrl != null) && (this.webViewManager.pendingUrl.equals(url))) {
      this.webViewManager.startTimeout();
    }
  }
  
  public final void onPageFinished(WebView view, String url)
  {
    super.onPageFinished(view, url);
    this.webViewManager.cancelTimeout();
    this.webViewManager.webView.getSettings().setBlockNetworkImage(false);
    // The WebView is only revealed when no timeout was flagged for this page and it is still GONE.
    if ((!this.webViewManager.timedOut) && (this.webViewManager.webView.getVisibility() == View.GONE)) {
      this.webViewManager.webView.setVisibility(View.VISIBLE);
    }
    // The WebView is destroyed after its first finished page, so any later page needs a new
    // WebView.
    this.webViewManager.webView.clearCache(true);
    this.webViewManager.webView.clearHistory();
    this.webViewManager.dismissMyLoading();
    this.webViewManager.webView.destroy();
  }
  
  public final void onPageStarted(WebView view, String url, Bitmap favicon)
  {
    super.onPageStarted(view, url, favicon);
    this.webViewManager.showLoading(this.webViewManager.context, "加载...");
    // Resetting timedOut here lets the visibility check in onPageFinished apply to this new page.
    this.webViewManager.pendingUrl = url;
    this.webViewManager.timedOut = false;
  }
  
  public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
  {
    super.onReceivedError(view, errorCode, description, failingUrl);
    this.webViewManager.dismissMyLoading();
    this.webViewManager.webView.destroy();
  }
  
  public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
  {
    // The default WebViewClient handling cancels the load on an SSL error, and the WebView is then
    // torn down as in onReceivedError.
    super.onReceivedSslError(view, handler, error);
    this.webViewManager.dismissMyLoading();
    this.webViewManager.webView.destroy();
  }
  
  public final boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    // The superclass result is ignored, because every path below returns true and the WebView
    // never loads the URL itself.
    super.shouldOverrideUrlLoading(view, url);
    if (url.startsWith("weixin://wap/pay?"))
    {
      this.webViewManager.openUrl(url);
      return true;
    }
    // When the Alipay app is missing and currentUrl is empty, this branch opens nothing and still
    // returns true.
    if (url.startsWith("alipays://platformapi/startApp"))
    {
      if (AppCheckUtils.checkApp(this.webViewManager.context, "com.eg.android.AlipayGphone"))
      {
        this.webViewManager.openUrl(url);
        return true;
      }
      if (!TextUtils.isEmpty(this.webViewManager.currentUrl))
      {
        this.webViewManager.openUrl(this.webViewManager.currentUrl);
        return true;
      }
    }
    else
    {
      // contains matches the host anywhere in the URL, including inside query parameters.
      if (url.contains("https://payh5.bbnpay.com"))
      {
        this.webViewManager.openUrl(url);
        return true;
      }
      if (url.contains("https://openapi.alpay.com"))
      {
        this.webViewManager.openUrl(url);
        return true;
      }
      if (url.startsWith("https://api.ulopay.com/"))
      {
        // Only this host is loaded back into the same WebView rather than handed to openUrl.
        this.webViewManager.webView.loadUrl(url);
        return true;
      }
      if (url.startsWith("https://qr.alipay.com"))
      {
        this.webViewManager.openIntentUri(url);
        return true;
      }
      // Any URL that matches none of the checks is handed to openUrl.
      this.webViewManager.openUrl(url);
    }
    return true;
  }
}
