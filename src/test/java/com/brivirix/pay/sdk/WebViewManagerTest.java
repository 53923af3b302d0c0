package com.brivirix.pay.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.WebView;

import com.zalrolix.majo.baidu.TestGame;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewManagerTest {
    private static final String PAGE = "https://h5.example/pay?ret=0";

    private final TestGame game = new TestGame();
    private ThirdActivity activity;
    private WebViewManager manager;
    private PayWebViewClient client;

    @Before
    public void showPayPage() {
        activity = Robolectric.buildActivity(ThirdActivity.class).setup().get();
        activity.setPaCallback(game);
        // showWebView then loads PAGE into manager.webView.
        manager = new WebViewManager(activity, true);
        manager.showWebView(PAGE, activity.mHandler);
        client = (PayWebViewClient) shadowOf(manager.webView).getWebViewClient();
    }

    /** What the client did with a link the page asks for: the intent it started, or the page it loaded. */
    private String follow(String url) {
        assertTrue(client.shouldOverrideUrlLoading(manager.webView, url));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            return "load " + shadowOf(manager.webView).getLastLoadedUrl();
        }
        return (intent.hasCategory(Intent.CATEGORY_BROWSABLE) ? "browsable " : "view ") + intent.getDataString();
    }

    @Test
    public void linkRules() {
        // The page is loaded with ret=0 rewritten to ret=1.
        assertEquals("https://h5.example/pay?ret=1", shadowOf(manager.webView).getLastLoadedUrl());
        // weixin links leave the WebView as a VIEW intent.
        assertEquals("view weixin://wap/pay?id=1", follow("weixin://wap/pay?id=1"));
        // Without Alipay installed, an alipays link opens PAGE in a VIEW intent instead of the
        // link.
        assertEquals("view " + PAGE, follow("alipays://platformapi/startApp?id=1"));
        // qr.alipay.com links open as a browsable intent.
        assertEquals("browsable https://qr.alipay.com/x1", follow("https://qr.alipay.com/x1"));
        // ulopay pages load in the WebView. bbnpay and all other hosts leave through VIEW.
        assertEquals("load https://api.ulopay.com/p", follow("https://api.ulopay.com/p"));
        assertEquals("view https://payh5.bbnpay.com/p", follow("https://payh5.bbnpay.com/p"));
        assertEquals("view https://other.example/p", follow("https://other.example/p"));

        // Once Alipay is installed, the alipays link itself is opened.
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(activity.getPackageManager()).installPackage(alipay);
        assertEquals("view alipays://platformapi/startApp?id=2", follow("alipays://platformapi/startApp?id=2"));
    }

    @Test
    public void pageStillLoadingPastTimeoutFailsWith4() {
        // A short timeout keeps the test quick.
        manager.timeoutMillis = 200;
        // Start, load and finish within the timeout report nothing.
        client.onPageStarted(manager.webView, PAGE, null);
        client.onLoadResource(manager.webView, PAGE);
        client.onPageFinished(manager.webView, PAGE);
        assertTrue(game.silent());

        // A second start that never finishes fails with 4 and finishes the activity.
        client.onPageStarted(manager.webView, PAGE, null);
        client.onLoadResource(manager.webView, PAGE);
        assertEquals("onFailed(4)", game.next());
        assertTrue(activity.isFinishing());
    }
}
