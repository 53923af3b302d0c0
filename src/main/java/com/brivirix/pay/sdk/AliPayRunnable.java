/*
 * Runs an Alipay payment on the worker thread that ThirdApi.alip starts. It passes the caller's
 * map, callback, query flag and description to ThirdManager with the type code that
 * ThirdActivity.startPa sends to AliManager.
 */
package com.brivirix.pay.sdk;

import android.content.Context;
import android.os.Looper;

import com.brivirix.wa5.sdk.common.manager.ThirdManager;

import java.util.Map;

final class AliPayRunnable implements Runnable {
    final ThirdApi api;
    private final Map params;
    private final String extra;
    private final IThirdCallback callback;
    private final Context context;
    private final boolean flag;

    AliPayRunnable(ThirdApi api, Context context, Map params, IThirdCallback callback, boolean flag, String string) {
        this.api = api;
        this.context = context;
        this.params = params;
        this.callback = callback;
        this.flag = flag;
        extra = string;
    }

    @Override
    public final void run() {
        // The thread needs a Looper before loop can run; loop then keeps this worker processing
        // posted messages, so run does not return after pa.
        Looper.prepare();
        ThirdManager.getInstance().pa(context, params, callback, "1000200020000000", flag, extra);
        Looper.loop();
    }
}
