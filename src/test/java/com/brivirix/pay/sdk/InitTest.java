package com.brivirix.pay.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.brivirix.wa5.sdk.common.utils.SharedPerferUtil;
import com.zalrolix.majo.baidu.TestGame;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.PayServer;

@RunWith(RobolectricTestRunner.class)
public class InitTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPerferUtil prefs = SharedPerferUtil.getInstance();

    @Before
    public void grantPhoneState() {
        // init reads the device id, which needs this permission.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // init must send this id to the server.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000017");
    }

    /** Runs init against a server answering that domain-list version; returns once it answered. */
    private void init(String version) throws Exception {
        // The stub server answers init with this domain-list version.
        PayServer server = new PayServer(TestGame.KEY, version).start();
        try {
            ThirdApi.getInstance().init(app, TestGame.params("init"));
            // Blocks until the server has seen the device id, meaning the init request arrived.
            assertEquals("860000000000017", TestGame.waitFor(() -> server.deviceIds().isEmpty() ? null : server.deviceIds().get(0)));
            new TestGame().silent();
        } finally {
            server.stop();
        }
    }

    @Test
    public void newDomainVersionResetsIndexAndSameVersionKeepsIt() throws Exception {
        // With a new version, index 3 must drop back to 1.
        prefs.setTag(app, 3);
        init("2026121201");
        assertEquals(1, prefs.getTag(app));
        assertEquals("2026121201", prefs.getVersionCode(app));

        // When the same version comes back, the index set to 2 must survive.
        prefs.setTag(app, 2);
        init("2026121201");
        assertEquals(2, prefs.getTag(app));
    }
}
