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
      this.webViewManager.cancelTimeout();
    }
    if ((this.webViewManager.pendingUrl != null) && (this.webViewManager.pendingUrl.equals(paramString))) {
      this.webViewManager.startTimeout();
    }
  }
  
  public final void onPageFinished(WebView paramWebView, String paramString)
  {
    super.onPageFinished(paramWebView, paramString);
    this.webViewManager.cancelTimeout();
    this.webViewManager.webView.getSettings().setBlockNetworkImage(false);
    if ((!this.webViewManager.timedOut) && (this.webViewManager.webView.getVisibility() == View.GONE)) {
      this.webViewManager.webView.setVisibility(View.VISIBLE);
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
      this.webViewManager.openUrl(paramString);
      return true;
    }
    if (paramString.startsWith("alipays://platformapi/startApp"))
    {
      if (AppCheckUtils.checkApp(this.webViewManager.context, "com.eg.android.AlipayGphone"))
      {
        this.webViewManager.openUrl(paramString);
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
      if (paramString.contains("https://payh5.bbnpay.com"))
      {
        this.webViewManager.openUrl(paramString);
        return true;
      }
      if (paramString.contains("https://openapi.alpay.com"))
      {
        this.webViewManager.openUrl(paramString);
        return true;
      }
      if (paramString.startsWith("https://api.ulopay.com/"))
      {
        this.webViewManager.webView.loadUrl(paramString);
        return true;
      }
      if (paramString.startsWith("https://qr.alipay.com"))
      {
        this.webViewManager.openIntentUri(paramString);
        return true;
      }
      this.webViewManager.openUrl(paramString);
    }
    return true;
  }
}
