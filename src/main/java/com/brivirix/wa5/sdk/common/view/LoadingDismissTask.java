/*
 * Timer task that dismisses its ThirdLoadingDialog when it runs; ThirdLoadingDialog.show schedules
 * it ten seconds ahead.
 */
package com.brivirix.wa5.sdk.common.view;

import java.util.TimerTask;

/**
 * 加载超时后关闭加载框
 */
final class LoadingDismissTask extends TimerTask {
    final ThirdLoadingDialog dialog;

    LoadingDismissTask(ThirdLoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.dismiss();
    }
}
