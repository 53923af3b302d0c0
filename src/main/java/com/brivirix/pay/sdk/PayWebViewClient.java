package com.brivirix.pay.sdk;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brivirix.wa5.sdk.common.utils.AppCheckUtils;

final class PayWebViewClient
  extends WebViewClient
{
  final WebViewManager webViewManager;
  
  private PayWebViewClient(WebViewManager paramWebViewManager)
  {
    this.webViewManager = paramWebViewManager;
  }
  
  PayWebViewClient(WebViewManager paramWebViewManager, byte paramByte)
  {
    this(paramWebViewManager);
  }
  
  public final void onLoadResource(WebView paramWebView, String paramString)
  {
    super.onLoadResource(paramWebView, paramString);
    if ((this.webViewManager.pendingUrl != null) && (!this.webViewManager.pendingUrl.equals(paramString))) {
      WebViewManager.cancelTimer(this.webViewManager);
    }
    if ((this.webViewManager.pendingUrl != null) && (this.webViewManager.pendingUrl.equals(paramString))) {
      WebViewManager.startTimer(this.webViewManager);
    }
  }
  
  public final void onPageFinished(WebView paramWebView, String paramString)
  {
    super.onPageFinished(paramWebView, paramString);
    WebViewManager.cancelTimer(this.webViewManager);
    this.webViewManager.webView.getSettings().setBlockNetworkImage(false);
    if ((!this.webViewManager.timedOut) && (this.webViewManager.webView.getVisibility() == 8)) {
      this.webViewManager.webView.setVisibility(0);
    }
    this.webViewManager.webView.clearCache(true);
    this.webViewManager.webView.clearHistory();
    this.webViewManager.dismissMyLoading();
    this.webViewManager.webView.destroy();
  }
  
  public final void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap)
  {
    super.onPageStarted(paramWebView, paramString, paramBitmap);
    this.webViewManager.showLoading(this.webViewManager.context, "加载...");
    this.webViewManager.pendingUrl = paramString;
    this.webViewManager.timedOut = false;
  }
  
  public final void onReceivedError(WebView paramWebView, int paramInt, String paramString1, String paramString2)
  {
    super.onReceivedError(paramWebView, paramInt, paramString1, paramString2);
    this.webViewManager.dismissMyLoading();
    this.webViewManager.webView.destroy();
  }
  
  public final void onReceivedSslError(WebView paramWebView, SslErrorHandler paramSslErrorHandler, SslError paramSslError)
  {
    super.onReceivedSslError(paramWebView, paramSslErrorHandler, paramSslError);
    this.webViewManager.dismissMyLoading();
    this.webViewManager.webView.destroy();
  }
  
  public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
  {
    super.shouldOverrideUrlLoading(paramWebView, paramString);
    if (paramString.startsWith("weixin://wap/pay?"))
    {
      WebViewManager.handleUrl(this.webViewManager, paramString);
      return true;
    }
    if (paramString.startsWith("alipays://platformapi/startApp"))
    {
      if (AppCheckUtils.checkApp(this.webViewManager.context, "com.eg.android.AlipayGphone"))
      {
        WebViewManager.handleUrl(this.webViewManager, paramString);
        return true;
      }
      if (!TextUtils.isEmpty(this.webViewManager.currentUrl))
      {
        WebViewManager.handleUrl(this.webViewManager, this.webViewManager.currentUrl);
        return true;
      }
    }
    else
    {
      if (paramString.contains("https://payh5.bbnpay.com"))
      {
        WebViewManager.handleUrl(this.webViewManager, paramString);
        return true;
      }
      if (paramString.contains("https://openapi.alpay.com"))
      {
        WebViewManager.handleUrl(this.webViewManager, paramString);
        return true;
      }
      if (paramString.startsWith("https://api.ulopay.com/"))
      {
        this.webViewManager.webView.loadUrl(paramString);
        return true;
      }
      if (paramString.startsWith("https://qr.alipay.com"))
      {
        WebViewManager.handleQrUrl(this.webViewManager, paramString);
        return true;
      }
      WebViewManager.handleUrl(this.webViewManager, paramString);
    }
    return true;
  }
}
