/*
 * Runs on the Timer's thread when the WebView timeout expires. It clears the pending URL, cancels
 * and drops the manager's timer as cancelTimeout does, marks timedOut and sends message 1 to the
 * manager's handler.
 */
package com.brivirix.pay.sdk;

import java.util.TimerTask;

final class WebViewTimeoutTask extends TimerTask {
    final WebViewManager manager;

    WebViewTimeoutTask(WebViewManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        manager.pendingUrl = null;
        if (null != manager.timeoutTimer) {
            manager.timeoutTimer.cancel();
            manager.timeoutTimer.purge();
            manager.timeoutTimer = null;
        }
        manager.timedOut = true;
        manager.mHandler.sendEmptyMessage(1);
    }
}
