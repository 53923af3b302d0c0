package com.brivirix.wa5.sdk.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTelephonyManager;

/**
 * The Robolectric runner supplies the Application and the shadowed telephony and connectivity
 * services that each test below sets up.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceAndNetTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This shadow is kept so that each test can set the radio type, the ids and the SIM state on
     * the same TelephonyManager the code reads.
     */
    private final ShadowTelephonyManager phone = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));

    /**
     * Null leaves no active network. Any other type installs a connected NetworkInfo of that type
     * with subtype 0.
     */
    private void network(Integer type) {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(type == null ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void networkTypeRules() {
        // With no active network, the name must be "unknow", the state -1 and the connection
        // false.
        network(null);
        assertEquals("unknow", SystemUtils.getNetworkInfo(app));
        assertEquals(-1, NetUtil.getInstance().getNetWorkState(app));
        assertFalse(NetUtil.getInstance().isNetConnect(app));
        network(ConnectivityManager.TYPE_WIFI);
        assertEquals("wifi", SystemUtils.getNetworkInfo(app));
        assertEquals(1, NetUtil.getInstance().getNetWorkState(app));
        assertTrue(NetUtil.getInstance().isNetConnect(app));

        network(ConnectivityManager.TYPE_MOBILE);
        assertEquals(0, NetUtil.getInstance().getNetWorkState(app));
        assertTrue(NetUtil.getInstance().isNetConnect(app));
        // These radio types pair by index with the names below. UNKNOWN must read as "edge" and
        // LTE as "3g".
        int[] radios = {TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_UNKNOWN, TelephonyManager.NETWORK_TYPE_LTE};
        String[] names = {"gprs", "edge", "edge", "3g"};
        for (int i = 0; i < radios.length; i++) {
            phone.setNetworkType(radios[i]);
            assertEquals(names[i] + "-net", SystemUtils.getNetworkInfo(app));
            // A set proxy host and port must turn the "-net" suffix into "-wap". The finally block
            // clears them so a failed assertion cannot leak the proxy into later tests in the same
            // JVM.
            System.setProperty("http.proxyHost", "proxy.example");
            System.setProperty("http.proxyPort", "80");
            try {
                assertEquals(names[i] + "-wap", SystemUtils.getNetworkInfo(app));
            } finally {
                System.clearProperty("http.proxyHost");
                System.clearProperty("http.proxyPort");
            }
        }
    }

    @Test
    public void simAndSubscriberReads() {
        // The phone-state permission is granted first, because the id reads below depend on it.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        phone.setSubscriberId("460001234567890");
        phone.setDeviceId("860000000000017");
        assertEquals("460001234567890", SystemUtils.getIMSI(app));
        assertEquals("460001234567890", SystemUtils.getMTKDoubleSIMInfo(app));
        assertEquals("860000000000017", SystemUtils.getIMEI(app));
        // The next assertion requires getIMSI to keep returning the first id it read, even after
        // the subscriber id changes.
        phone.setSubscriberId("460009999999999");
        assertEquals("460001234567890", SystemUtils.getIMSI(app));
        assertEquals("", SystemUtils.getMobileNum(app));

        // A SIM counts only when it is ready and the network operator is non-empty. An empty
        // operator or an absent SIM each gives false.
        phone.setSimState(TelephonyManager.SIM_STATE_READY);
        phone.setNetworkOperator("46000");
        phone.setNetworkOperatorName("CMCC");
        assertTrue(SimState.getCurrentSimState(app).isSimState());
        phone.setNetworkOperator("");
        assertFalse(SimState.getCurrentSimState(app).isSimState());
        phone.setNetworkOperator("46000");
        phone.setSimState(TelephonyManager.SIM_STATE_ABSENT);
        assertFalse(SimState.getCurrentSimState(app).isSimState());
    }

    /** An MTK dual-SIM phone whose second card answers no value at all. */
    public static class MtkPhone extends TelephonyManager {
        /**
         * Every slot query answers null, so the dual-SIM read must come back null rather than
         * falling back to the default subscriber id.
         */
        public MtkPhone(Context context) { super(context); }
        public Object getCallStateGemini(int slot) { return null; }
        public Object getDataStateGemini(int slot) { return null; }
        public Object getDeviceIdGemini(int slot) { return null; }
        public Object getLine1NumberGemini(int slot) { return null; }
        public Object getNetworkCountryIsoGemini(int slot) { return null; }
        public Object getNetworkOperatorGemini(int slot) { return null; }
        public Object getNetworkOperatorNameGemini(int slot) { return null; }
        public Object getSimSerialNumberGemini(int slot) { return null; }
        public Object getPhoneTypeGemini(int slot) { return null; }
        public Object getSimCountryIsoGemini(int slot) { return null; }
        public Object getSimOperatorGemini(int slot) { return null; }
        public Object getSimOperatorNameGemini(int slot) { return null; }
        public Object getSimStateGemini(int slot) { return null; }
        public Object getSubscriberIdGemini(int slot) { return null; }
    }

    @Test
    public void dualSimWithNoSubscriberIdGivesNone() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        final TelephonyManager mtk = new MtkPhone(app);
        // Only the telephony service is swapped for MtkPhone. Every other service still comes from
        // the app.
        Context device = new ContextWrapper(app) {
            @Override
            public Object getSystemService(String name) {
                return Context.TELEPHONY_SERVICE.equals(name) ? mtk : super.getSystemService(name);
            }
        };
        assertNull(SystemUtils.getMTKDoubleSIMInfo(device));
    }

    @Test
    public void domainIndexRules() {
        NetUtil net = NetUtil.getInstance();
        // Index 2 selects node-b and index 3 selects node-c. For "init", the result is the
        // built-in domain-list version string, the same value as PayServer.MODEL_VERSION.
        assertEquals("http://node-b.example:8000/createOrder.e?", net.getURL(app, "reqeust", 2));
        assertEquals("http://node-c.example:8000/queryOrder.e?", net.getURL(app, "query", 3));
        assertEquals("2017091812", net.getURL(app, "init", 4));

        SharedPerferUtil prefs = SharedPerferUtil.getInstance();
        // The domain index defaults to 1.
        assertEquals(1, prefs.getTag(app));
        prefs.setTag(app, 3);
        // The same version keeps the chosen index 3. A new version resets the index to 1 and
        // stores that version.
        net.setIndextInit(app, "2017091812");
        assertEquals(3, prefs.getTag(app));
        net.setIndextInit(app, "2026121201");
        assertEquals(1, prefs.getTag(app));
        assertEquals("2026121201", prefs.getVersionCode(app));
    }

    @Test
    public void signs() throws Exception {
        // Both expected values are uppercase 32-digit hex. The order carries a sign field and an
        // empty memo, so the expected value pins how getSign treats both.
        assertEquals("AFFDCC88244C83F871BFE4854BE9C1A5", Md5SignUtils.Third_MD5_Sign("a=1", "k"));
        JSONObject order = new JSONObject().put("body", "金币").put("amount", "600").put("sign", "x").put("memo", "");
        assertEquals("D4FF3627C9C10318BEE5816CE235FFE3", MD5.getSign(order, "k"));
    }
}
