package com.brivirix.pay.sdk;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.brivirix.wa5.sdk.common.utils.SharedPerferUtil;

/**
 * Device id and tag are read on the caller's thread in the constructor; run does nothing with
 * them.
 */
final class InitRunnable implements Runnable {
    final ThirdApi api;

    TelephonyManager telephonyManager;
    String deviceId;
    int tag;

    InitRunnable(ThirdApi api, Context context) {
        this.api = api;
        this.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Needs the READ_PHONE_STATE permission; without it this throws on the caller's thread.
        deviceId = telephonyManager.getDeviceId();
        tag = SharedPerferUtil.getInstance().getTag(context);
    }

    @Override
    public final void run() {
    }
}
