package com.zalrolix.majo.baidu;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivirix.pay.sdk.ThirdActivity;
import com.brivirix.pay.sdk.ThirdApi;
import com.brivirix.wa5.sdk.common.utils.SharedPerferUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stubs.PayServer;

/**
 * The start example: a game calls ThirdApi as -Dcall names it (init, startp, wxp, alip, qqpa or
 * paeco) and prints what came back. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void run() throws Exception {
        // Without -Dcall, the example runs wxp.
        String call = System.getProperty("call", "wxp");
        // The server signs with TestGame.KEY, so the params' key must match it. Stopping it in
        // finally frees port 8000 for the next run.
        PayServer server = new PayServer(TestGame.KEY).start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("Android started " + app.getClass().getName());
            shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
            // A device id is set so that init has one to send. It is read back through
            // server.deviceIds().
            shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000017");
            TestGame game = new TestGame();
            // The time in the order number keeps out_trade_no different on each run.
            Map<String, String> params = TestGame.params("order-" + System.currentTimeMillis());
            ThirdApi api = ThirdApi.getInstance();
            System.out.println("ThirdApi." + call + " " + params);
            if (call.equals("init")) {
                api.init(app, params);
                System.out.println("init sent the device id: " + TestGame.waitFor(() -> server.deviceIds().isEmpty() ? null : server.deviceIds()));
                // This idles the main looper for up to a second so init's work can settle before
                // the prefs are read.
                game.silent();
                System.out.println("domain-list version " + SharedPerferUtil.getInstance().getVersionCode(app)
                        + ", domain index " + SharedPerferUtil.getInstance().getTag(app));
                // Init starts no activity, so this return skips the pay steps. The finally block
                // still stops the server.
                return;
            } else if (call.equals("startp")) {
                api.startp(app, params, "gold", game, true);
                Dialog cashier = TestGame.waitFor(() -> ShadowDialog.getLatestDialog() != null
                        && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null);
                // Tapping the "wx" row takes the same path as a direct wxp call.
                System.out.println("cashier shows:" + texts(cashier.getWindow().getDecorView()) + "; the user taps WeChat");
                cashier.getWindow().getDecorView().findViewWithTag("wx").performClick();
            } else if (call.equals("wxp")) {
                api.wxp(app, params, "gold", game, true);
            } else if (call.equals("alip")) {
                api.alip(app, params, "gold", game, true);
            } else if (call.equals("qqpa")) {
                api.qqpa(app, params, "gold", game, true);
            } else if (call.equals("paeco")) {
                api.paeco(app, params, game, true);
            } else {
                throw new IllegalArgumentException("-Dcall: init, startp, wxp, alip, qqpa or paeco");
            }
            // Every pay call starts ThirdActivity. setup() then takes it through create, start and
            // resume with that intent.
            Intent intent = TestGame.nextStartedActivity();
            System.out.println("SDK started " + intent.getComponent().getClassName());
            ActivityController<ThirdActivity> activity = Robolectric.buildActivity(ThirdActivity.class, intent).setup();
            // Only paeco opens no pay app. The others await that second started activity, and
            // pause then resume stands for the user coming back from it.
            if (!call.equals("paeco")) {
                System.out.println("pay app opened: " + TestGame.nextStartedActivity().getDataString());
                activity.pause().resume();
            }
            System.out.println("IThirdCallback received: " + game.next());
        } finally {
            server.stop();
        }
    }

    /**
     * This collects every TextView text depth-first, each in brackets. Any other leaf view adds
     * "".
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return " [" + ((TextView) view).getText() + "]";
        }
        String texts = "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts += texts(((ViewGroup) view).getChildAt(i));
        }
        return texts;
    }
}
