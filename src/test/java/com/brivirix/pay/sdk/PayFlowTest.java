package com.brivirix.pay.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.brivirix.wa5.sdk.common.ThirdInfo;
import com.zalrolix.majo.baidu.TestGame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubs.PayServer;

@RunWith(RobolectricTestRunner.class)
public class PayFlowTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final TestGame game = new TestGame();
    private PayServer server;

    @Before
    public void startServer() throws Exception {
        // Each test gets a fresh stub server that checks signatures with TestGame.KEY.
        server = new PayServer(TestGame.KEY).start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** ThirdActivity from the SDK's intent with that pay type; returns it once the pay link opened. */
    private ActivityController<ThirdActivity> payActivity(String paType, String linkPrefix) {
        // The first started intent must be ThirdActivity carrying the pay type.
        Intent intent = TestGame.nextStartedActivity();
        assertEquals(ThirdActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(paType, ((ThirdInfo) intent.getSerializableExtra("paInfo")).getPaType());
        // setup runs the request, and the next started intent is the pay link.
        ActivityController<ThirdActivity> controller = Robolectric.buildActivity(ThirdActivity.class, intent).setup();
        Intent link = TestGame.nextStartedActivity();
        assertTrue(link.getDataString(), link.getDataString().startsWith(linkPrefix));
        return controller;
    }

    @Test
    public void wxpOpensWeixinLinkAndReportsUnpaid() {
        ThirdApi.getInstance().wxp(app, TestGame.params("wx-1"), "gold", game, true);
        // Pause then resume stands for the user coming back from the wallet. That triggers the
        // query, and an unpaid order gives 1.
        payActivity("1000200010000000", "weixin://wap/pay?out_trade_no=wx-1").pause().resume();
        assertEquals("onFailed(1)", game.next());
    }

    @Test
    public void alipOpensAlipaysLinkAndReportsUnpaid() {
        ThirdApi.getInstance().alip(app, TestGame.params("ali-1"), "gold", game, true);
        payActivity("1000200020000000", "alipays://platformapi/startapp?").pause().resume();
        assertEquals("onFailed(1)", game.next());
    }

    @Test
    public void qqpaOpensTenpayLinkAndReportsUnpaid() {
        ThirdApi.getInstance().qqpa(app, TestGame.params("qq-1"), "gold", game, true);
        payActivity("1000200100000000", "mqqapi://tenpay/").pause().resume();
        assertEquals("onFailed(1)", game.next());
    }

    @Test
    public void queryThatCannotReachTheServerReportsNetworkFailure() {
        ThirdApi.getInstance().wxp(app, TestGame.params("wx-down"), "gold", game, true);
        ActivityController<ThirdActivity> controller = payActivity("1000200010000000", "weixin://");
        // The server is stopped before the user returns, so the query cannot connect and reports
        // 1007.
        server.stop();
        controller.pause().resume();
        assertEquals("onFailed(1007)", game.next());
    }

    @Test
    public void paidOrderReportsSuccessOnEveryChannel() {
        ThirdApi.getInstance().wxp(app, TestGame.params("wx-paid"), "gold", game, true);
        ActivityController<ThirdActivity> wx = payActivity("1000200010000000", "weixin://");
        ThirdApi.getInstance().alip(app, TestGame.params("ali-paid"), "gold", game, true);
        ActivityController<ThirdActivity> ali = payActivity("1000200020000000", "alipays://");
        ThirdApi.getInstance().qqpa(app, TestGame.params("qq-paid"), "gold", game, true);
        ActivityController<ThirdActivity> qq = payActivity("1000200100000000", "mqqapi://");
        // All three orders are marked paid before any return, so every query sees them as paid.
        for (String order : new String[] {"wx-paid", "ali-paid", "qq-paid"}) {
            server.markPaid(order);
        }
        for (ActivityController<ThirdActivity> controller : new ActivityController[] {wx, ali, qq}) {
            controller.pause().resume();
            assertEquals("onSuccess", game.next());
        }
    }

    @Test
    public void paecoHasNoChannel() {
        // The paeco type has no channel, so ThirdActivity fails with 1000 as soon as it is set up.
        ThirdApi.getInstance().paeco(app, TestGame.params("eco-1"), game, true);
        Intent intent = TestGame.nextStartedActivity();
        assertEquals("1000200090000000", ((ThirdInfo) intent.getSerializableExtra("paInfo")).getPaType());
        Robolectric.buildActivity(ThirdActivity.class, intent).setup();
        assertEquals("onFailed(1000)", game.next());
    }

    @Test
    public void badInputOrNoNetworkToastsAndDoesNotPay() {
        Map<String, String> params = TestGame.params("bad-1");
        // Each case breaks a different check: an empty value, the app name, non-integer money, the
        // package name.
        params.put(ThirdApi.QN, "");
        ThirdApi.getInstance().wxp(app, params, "gold", game, true);
        assertEquals("map中有参数为空", ShadowToast.getTextOfLatestToast());

        params = TestGame.params("bad-2");
        params.put(ThirdApi.APP_NAME, "Other");
        ThirdApi.getInstance().alip(app, params, "gold", game, true);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("应用名出错"));

        params = TestGame.params("bad-3");
        params.put(ThirdApi.MONEY, "6.5");
        ThirdApi.getInstance().qqpa(app, params, "gold", game, true);
        assertEquals("金额为整数", ShadowToast.getTextOfLatestToast());

        params = TestGame.params("bad-4");
        params.put(ThirdApi.PACKAGE_NAME, "com.other.game");
        ThirdApi.getInstance().paeco(app, params, game, true);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("包名出错"));

        // With no active network, both startp and init only show a toast.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ThirdApi.getInstance().startp(app, TestGame.params("bad-5"), "gold", game, true);
        assertEquals("当前无网络！请稍后再试", ShadowToast.getTextOfLatestToast());
        ThirdApi.getInstance().init(app, TestGame.params("bad-6"));
        assertEquals("当前无网络！", ShadowToast.getTextOfLatestToast());

        // None of the rejected calls reached the game, started an activity or showed a dialog.
        assertTrue(game.silent());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
