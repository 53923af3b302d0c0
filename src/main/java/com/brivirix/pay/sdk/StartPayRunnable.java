/*
 * Runs the generic payment entry on the worker thread that ThirdApi.startp starts. It calls a
 * ThirdManager pa overload that takes no type code and instead gets the ThirdApi's channelParam,
 * which is read when the thread runs.
 */
package com.brivirix.pay.sdk;

import android.content.Context;
import android.os.Looper;

import com.brivirix.wa5.sdk.common.manager.ThirdManager;

import java.util.Map;

final class StartPayRunnable implements Runnable {

    final ThirdApi api;
    private final Map params;
    private final IThirdCallback callback;
    private final boolean flag;
    private final Context context;

    StartPayRunnable(ThirdApi api, Context context, Map params, IThirdCallback callback, boolean flag) {
        this.api = api;
        this.context = context;
        this.params = params;
        this.callback = callback;
        this.flag = flag;
    }

    @Override
    public final void run() {
        // The Looper must exist before loop; loop keeps this worker alive for messages posted
        // after pa returns.
        Looper.prepare();
        ThirdManager.getInstance().pa(context, params,
                callback, flag, api.channelParam);
        Looper.loop();
    }
}
