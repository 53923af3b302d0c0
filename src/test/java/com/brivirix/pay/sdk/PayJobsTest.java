package com.brivirix.pay.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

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

import stubs.PayServer;

@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final TestGame game = new TestGame();
    private PayServer server;

    @Before
    public void startServer() throws Exception {
        server = new PayServer(TestGame.KEY).start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** ThirdActivity from the SDK's intent with that pay type; returns it once the pay link opened. */
    private ActivityController<ThirdActivity> payActivity(String paType, String linkPrefix) {
        Intent intent = TestGame.nextStartedActivity();
        assertEquals(ThirdActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(paType, ((ThirdInfo) intent.getSerializableExtra("paInfo")).getPaType());
        ActivityController<ThirdActivity> controller = Robolectric.buildActivity(ThirdActivity.class, intent).setup();
        Intent link = TestGame.nextStartedActivity();
        assertTrue(link.getDataString(), link.getDataString().startsWith(linkPrefix));
        return controller;
    }

    @Test
    public void wxpOpensWeixinLinkAndReportsUnpaid() {
        ThirdApi.getInstance().wxp(app, TestGame.params("wx-1"), "gold", game, true);
        payActivity("1000200010000000", "weixin://wap/pay?out_trade_no=wx-1").pause().resume();
        assertEquals("onFailed(1)", game.next());
    }
}
