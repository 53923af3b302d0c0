package com.brivirix.pay.sdk;

import android.os.Looper;

import com.brivirix.wa5.sdk.common.http.ThirdHttpManager;

/**
 * Runs the query off the main thread; getAsync hands the answer to QueryListener before it returns.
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
