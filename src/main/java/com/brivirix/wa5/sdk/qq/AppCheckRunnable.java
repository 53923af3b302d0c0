/*
 * Checks whether any of four listed app packages is installed and, if none is, reports
 * ThirdResult.TYPE_NO_QQ through the manager's callback with an empty URL; if one is found it does
 * nothing. PayRequestTask posts it two seconds after opening a web page.
 */
package com.brivirix.wa5.sdk.qq;

import android.content.Context;

import com.brivirix.pay.sdk.common.constants.ThirdResult;
import com.brivirix.wa5.sdk.common.utils.AppCheckUtils;

final class AppCheckRunnable implements Runnable {
    final QQManager manager;
    private final Context context;

    AppCheckRunnable(QQManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public final void run() {
        // The || chain stops at the first package found.
        boolean checkApp = AppCheckUtils.checkApp(context, "com.tencent.mobileqq")
                || AppCheckUtils.checkApp(context, "com.tencent.tim")
                || AppCheckUtils.checkApp(context, "com.tencent.qqlite")
                || AppCheckUtils.checkApp(context, "com.tencent.mobileqqi");
        if (!checkApp) {
            manager.callback.Result("", false, ThirdResult.TYPE_NO_QQ);
        }
    }
}
