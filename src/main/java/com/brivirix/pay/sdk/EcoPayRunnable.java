/*
 * Runs an eco payment on the worker thread that ThirdApi.paeco starts, passing the eco type code
 * to ThirdManager. Unlike the other pay runnables it has no description and passes null as the
 * extra string.
 */
package com.brivirix.pay.sdk;

import android.content.Context;
import android.os.Looper;

import com.brivirix.wa5.sdk.common.manager.ThirdManager;

import java.util.Map;

final class EcoPayRunnable implements Runnable {
    final ThirdApi api;
    private final Map params;
    private final IThirdCallback callback;
    private final boolean flag;
    private final Context context;

    EcoPayRunnable(ThirdApi api, Context context, Map params, IThirdCallback callback, boolean flag) {
        this.api = api;
        this.context = context;
        this.params = params;
        this.callback = callback;
        this.flag = flag;
    }

    @Override
    public final void run() {
        // Gives this new thread a Looper; loop keeps it alive for messages posted to it after pa
        // returns.
        Looper.prepare();
        ThirdManager.getInstance().pa(context, params, callback, "1000200090000000", flag, null);
        Looper.loop();
    }
}
