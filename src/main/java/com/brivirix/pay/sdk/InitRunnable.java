package com.brivirix.pay.sdk;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.brivirix.wa5.sdk.common.http.ThirdHttpManager;
import com.brivirix.wa5.sdk.common.utils.NetUtil;
import com.brivirix.wa5.sdk.common.utils.SharedPerferUtil;

/**
 * Device id and tag are read on the caller's thread in the constructor; run sends the device id
 * to the init address at that index, and InitListener stores the domain-list version it answers.
 */
final class InitRunnable implements Runnable {
    final ThirdApi api;
    final Context context;

    TelephonyManager telephonyManager;
    String deviceId;
    int tag;

    InitRunnable(ThirdApi api, Context context) {
        this.api = api;
        this.context = context;
        this.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Needs the READ_PHONE_STATE permission; without it this throws on the caller's thread.
        deviceId = telephonyManager.getDeviceId();
        tag = SharedPerferUtil.getInstance().getTag(context);
    }

    @Override
    public final void run() {
        ThirdHttpManager.getAsync(NetUtil.getInstance().getURL(context, "init", tag) + "imei=" + deviceId, new InitListener(this));
    }
}
