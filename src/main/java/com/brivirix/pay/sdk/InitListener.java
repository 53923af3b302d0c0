package com.brivirix.pay.sdk;

import com.brivirix.wa5.sdk.common.http.IThirdHttpListener;
import com.brivirix.wa5.sdk.common.utils.NetUtil;

/**
 * The init answer is the server's domain-list version; a new version resets the domain index to 1.
 * On an error nothing changes.
 */
final class InitListener implements IThirdHttpListener {
    final InitRunnable initRunnable;

    InitListener(InitRunnable initRunnable) {
        this.initRunnable = initRunnable;
    }

    @Override
    public final void onError(final Exception e) {
        // Only the stack trace is printed; the stored version and domain index stay as they were.
        e.printStackTrace();
    }

    @Override
    public final void onResponse(final Object response) {
        // The cast holds because ThirdHttpManager always passes the body as a String.
        NetUtil.getInstance().setIndextInit(initRunnable.context, (String) response);
    }
}
