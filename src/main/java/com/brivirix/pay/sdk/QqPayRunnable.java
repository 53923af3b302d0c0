/*
 * Runs a QQ payment on the worker thread that ThirdApi.qqpa starts. It passes the caller's map,
 * callback, query flag and description to ThirdManager with the type code that
 * ThirdActivity.startPa sends to QQManager.
 */
package com.brivirix.pay.sdk;

import android.content.Context;
import android.os.Looper;

import com.brivirix.wa5.sdk.common.manager.ThirdManager;

import java.util.Map;

final class QqPayRunnable implements Runnable {
    final ThirdApi api;
    private final Context context;
    private final Map params;
    private final IThirdCallback callback;
    private final boolean flag;
    private final String extra;

    QqPayRunnable(ThirdApi api, Context context, Map params, IThirdCallback callback, boolean flag, String string) {
        this.api = api;
        this.context = context;
        this.params = params;
        this.callback = callback;
        this.flag = flag;
        extra = string;
    }

    @Override
    public final void run() {
        // The Looper must be prepared before loop; loop keeps this worker alive for messages
        // posted after pa returns.
        Looper.prepare();
        ThirdManager.getInstance().pa(context, params, callback, "1000200100000000", flag, extra);
        Looper.loop();
    }
}
