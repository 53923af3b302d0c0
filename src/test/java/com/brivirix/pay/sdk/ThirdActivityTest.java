package com.brivirix.pay.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.brivirix.wa5.sdk.common.utils.Md5SignUtils;
import com.brivirix.wa5.sdk.common.view.QueryLoadingDialog;
import com.zalrolix.majo.baidu.TestGame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubs.PayServer;

@RunWith(RobolectricTestRunner.class)
public class ThirdActivityTest {
    /** A signed query for an order the server does not know: querying it gives onFailed(3). */
    private static final String QUERY = "http://node-a.example:8000/queryOrder.e?partner_id=1001&app_id=3001&out_trade_no=none&sign="
            + Md5SignUtils.Third_MD5_Sign("partner_id=1001&app_id=3001&out_trade_no=none", TestGame.KEY);

    /**
     * Collects the codes ThirdActivity reports, in place of a game callback.
     */
    private final TestGame game = new TestGame();
    private PayServer server;
    private ActivityController<ThirdActivity> controller;
    private ThirdActivity activity;

    @Before
    public void start() throws Exception {
        server = new PayServer(TestGame.KEY).start();
        controller = Robolectric.buildActivity(ThirdActivity.class).setup();
        activity = controller.get();
        // Results go to the TestGame so each code can be read back.
        activity.setPaCallback(game);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void resultCodesWithoutUrlFailAndFinishOthersAreIgnored() {
        // Without a URL, 1001 is ignored, 1011 fails but keeps the activity, and 1007 fails and
        // finishes it.
        activity.Result(null, false, "1001");
        assertTrue(game.silent());
        assertFalse(activity.isFinishing());

        // A URL with 1011 still fails, and the activity is not finished.
        activity.Result("wait", false, "1011");
        assertEquals("onFailed(1011)", game.next());
        assertFalse(activity.isFinishing());

        activity.Result(null, false, "1007");
        assertEquals("onFailed(1007)", game.next());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void yesQueriesWhenTheUserComesBack() {
        // YES only arms the query, which runs on the next resume.
        activity.Result(QUERY, false, "YES");
        assertTrue(game.silent());
        controller.pause().resume();
        assertEquals("onFailed(3)", game.next());
    }

    @Test
    public void okWaitsThirtySecondsOnFirstReturnAndQueriesAtOnceOnTheNext() {
        // OK: the first return shows a wait dialog and queries after 30 s, and a later return
        // queries at once.
        activity.Result(QUERY, false, "OK");
        controller.pause().resume();
        ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        assertTrue(game.silent());
        // Advances the main looper past the 30 s delay so the postponed query runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("onFailed(3)", game.next());
        assertFalse(wait.isShowing());

        controller.pause().resume();
        assertEquals("onFailed(3)", game.next());
    }

    @Test
    public void alificalAsksTheUser() {
        // ALIFICAL asks the user. Yes queries the order; no reports unpaid as 1.
        activity.Result(QUERY, false, "ALIFICAL");
        controller.pause().resume();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("你是否完成了支付?", shadowOf(ask).getTitle().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("onFailed(3)", game.next());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("onFailed(1)", game.next());
    }

    @Test
    public void queryAnswersMapToTheCallback() {
        // Query codes: 0 is paid, 1 and 2 are unpaid, 3 is passed through, and the non-JSON "busy"
        // becomes 1051.
        String[][] answers = {{"{\"code\":0}", "onSuccess"}, {"{\"code\":1}", "onFailed(1)"},
                {"{\"code\":2}", "onFailed(1)"}, {"{\"code\":3}", "onFailed(3)"}, {"busy", "onFailed(1051)"}};
        QueryListener listener = new QueryListener(new QueryRunnable(activity));
        for (String[] answer : answers) {
            listener.onResponse(answer[0]);
            assertEquals(answer[0], answer[1], game.next());
        }
        // Any other code reports nothing.
        listener.onResponse("{\"code\":7}");
        assertTrue(game.silent());
    }

    @Test
    public void queryLoadingDialogDismissQueries() {
        activity.Result(QUERY, false, "YES");
        // Dismissing the query dialog runs the query for the armed URL.
        QueryLoadingDialog dialog = new QueryLoadingDialog(activity, activity).creator();
        dialog.show();
        dialog.dismiss();
        assertEquals("onFailed(3)", game.next());
    }
}
