/*
 * Timer task that dismisses the given QueryLoadingDialog when the timer fires.
 */
package com.brivirix.wa5.sdk.common.view;

import java.util.TimerTask;

/**
 * Loading Task
 */
final class QueryLoadingDismissTask extends TimerTask {
    final QueryLoadingDialog dialog;

    QueryLoadingDismissTask(QueryLoadingDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public final void run() {
        // Runs on the Timer's thread, not the thread that scheduled it.
        dialog.dismiss();
    }
}
