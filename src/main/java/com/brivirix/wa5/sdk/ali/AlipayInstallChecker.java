package com.brivirix.wa5.sdk.ali;

import android.content.Context;

import com.brivirix.pay.sdk.common.constants.ThirdResult;
import com.brivirix.wa5.sdk.common.utils.AppCheckUtils;

/**
 * Runs 5 s after the pay link opens: reports 1021 when Alipay is not installed.
 */
final class AlipayInstallChecker implements Runnable {
    final AliManager aliManager;
    private final Context context;

    AlipayInstallChecker(AliManager aliManager, Context context) {
        this.aliManager = aliManager;
        this.context = context;
    }

    @Override
    public final void run() {
        // Only the installed package is checked. When Alipay is present nothing is sent, and the
        // pay goes on.
        if (!AppCheckUtils.checkApp(context, "com.eg.android.AlipayGphone")) {
            // This message reaches the callback through ResultHandler as code 1021.
            aliManager.sendResultMessage(ThirdResult.TYPE_NO_ALI);
        }
    }
}
