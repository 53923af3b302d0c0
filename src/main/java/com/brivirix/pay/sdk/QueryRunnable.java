package com.brivirix.pay.sdk;

import android.os.Looper;

import com.brivirix.wa5.sdk.common.http.ThirdHttpManager;

/**
 * getAsync delivers on this thread before it returns; the Looper serves what the result starts here.
 */
final class QueryRunnable implements Runnable {
    final ThirdActivity activity;

    QueryRunnable(ThirdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Looper.prepare();
        ThirdHttpManager.getAsync(activity.URL, new QueryListener(this));
        // Blocks this thread until its Looper quits, so each query keeps a thread alive.
        Looper.loop();
    }
}
