/*
 * Drives a hidden WebView payment page. showWebView stores the handler, enables JavaScript and DOM
 * storage, rewrites ret=0 to ret=1 in the URL, loads it and installs PayWebViewClient. A
 * java.util.Timer armed by startTimeout runs WebViewTimeoutTask after timeoutMillis, which marks
 * timedOut and sends message 1 to the stored handler, and cancelTimeout disarms it. openUrl and
 * openIntentUri hand links to other apps, and the loading dialog and asset reader are helpers.
 */
package com.brivirix.pay.sdk;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.InputStream;
import java.util.Timer;

public class WebViewManager {
    private ProgressDialog loadingDialog = null;
    /**
     * When false, showLoading and dismissMyLoading do nothing.
     */
    private Boolean loadingEnabled = true;
    public final static String STARTSUCCESS = "success";
    public final static String STARTSFAIL = "fail";
    /**
     * Stored by showWebView; sendMsg does nothing while it is null.
     */
    Handler mHandler;
    Context context;
    WebView webView;
    String currentUrl = null;
    /**
     * 25 seconds, the delay startTimeout passes to Timer.schedule.
     */
    long timeoutMillis = 25 * 1000;
    /**
     * Set by WebViewTimeoutTask; nothing in this class resets it.
     */
    boolean timedOut;
    /**
     * Cleared both by cancelTimeout and by the timeout task.
     */
    String pendingUrl;
    Timer timeoutTimer;
    private StartPayStateListener startPayStateListener;

    public WebViewManager(Context context) {
        this(context, true);
    }

    public WebViewManager(Context context, Boolean loadingEnabled) {
        this.loadingEnabled = loadingEnabled;
        this.context = context;
        this.webView = new WebView(context);
        this.webView.setVisibility(View.GONE);
    }
    public WebViewManager(Context context, Boolean loadingEnabled, StartPayStateListener listener) {
        this.loadingEnabled = loadingEnabled;
        this.context = context;
        this.webView = new WebView(context);
        this.startPayStateListener = listener;
    }

    /**
     * Opens the URL with ACTION_VIEW in whichever app handles it; a failure such as no matching
     * app is printed and ignored.
     */
    void openUrl(String url) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses an intent: URI, then adds CATEGORY_BROWSABLE and clears the component and selector,
     * so the URI cannot name a specific target and resolves only through its action, data and
     * category.
     */
    void openIntentUri(String url) {
        try {
            Uri.parse(url);
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            context.startActivity(intent);
        } catch (Exception e) {
            // 无法打开的链接直接忽略
        }
    }

    /**
     * Clears the pending URL and stops any armed timeout.
     */
    void cancelTimeout() {
        pendingUrl = null;
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer.purge();
            // A cancelled Timer cannot schedule again, so the field is dropped and startTimeout
            // builds a new one.
            timeoutTimer = null;
        }
    }

    /**
     * webView timeout mechanism
     */
    void startTimeout() {
        WebViewTimeoutTask task = new WebViewTimeoutTask(this);
        // Cancelling the previous timer first means only the latest call's timeout can fire.
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        timeoutTimer = new Timer();
        timeoutTimer.schedule(task, timeoutMillis);
    }

    /**
     * Reads the whole asset into memory and decodes it as GB2312; on any failure it prints the
     * exception and returns an empty string.
     */
    public static String getFromAssets(Context con, String fileName) {
        String Result = "";
        try {
            InputStream in = con.getResources().getAssets().open(fileName);
            // 获取文件的字节数
            int lenght = in.available();
            // 创建byte数组
            byte[] buffer = new byte[lenght];
            // 将文件中的数据读到byte数组中
            in.read(buffer);
            in.close();
            Result = new String(buffer, "GB2312");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return Result;
    }

    /**
     * Nulling the dialog after dismissing it makes the next showLoading build a fresh one.
     */
    public void dismissMyLoading() {
        try {
            if (loadingEnabled && loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Sends an empty message with the given what to the handler stored by showWebView.
     */
    public void sendMsg(int number) {
        if (null != mHandler) {
            mHandler.sendEmptyMessage(number);
        }

    }

    /**
     * Reuses an existing dialog and updates its message after showing; errors are printed and
     * ignored.
     */
    public void showLoading(Context context, String loadingMessage) {
        try {
            if (loadingEnabled) {
                if (loadingDialog == null) {
                    loadingDialog = new ProgressDialog(context, 0);
                    loadingDialog.setCancelable(false);
                }
                loadingDialog.show();
                loadingDialog.setMessage(loadingMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void showWebView(String url, Handler mHandler) {
        this.mHandler = mHandler;
        currentUrl = url;
        // Example: "...&ret=0" becomes "...&ret=1". replaceAll treats the text as a regex and
        // rewrites every match, and currentUrl keeps the address before the rewrite.
        url = url.replaceAll("ret=0", "ret=1");
        WebSettings wSet = webView.getSettings();
        wSet.setJavaScriptEnabled(true);
        wSet.setJavaScriptCanOpenWindowsAutomatically(true);
        wSet.setDomStorageEnabled(true);
        wSet.setDefaultTextEncodingName("utf-8");
        // 加载需要显示的网页
        webView.loadUrl(url);
        webView.setWebViewClient(new PayWebViewClient(this));
    }
}
