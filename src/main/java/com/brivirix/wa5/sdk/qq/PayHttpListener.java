/*
 * Receives the outcome of the pay request and stores it in QQManager.result, where PayRequestTask
 * reads it.
 */
package com.brivirix.wa5.sdk.qq;

import android.content.Context;

import com.brivirix.pay.sdk.common.constants.ThirdResult;
import com.brivirix.wa5.sdk.common.http.IThirdHttpListener;
import com.brivirix.wa5.sdk.common.utils.NetUtil;
import com.brivirix.wa5.sdk.common.utils.SharedPerferUtil;

final class PayHttpListener implements IThirdHttpListener {
    final QQManager manager;
    private final Context context;

    PayHttpListener(QQManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onError(Exception e) {
        e.printStackTrace();
        // Steps tagIndex up and saves it, so later requests use the URL for the new index: 1
        // becomes 2, 2 becomes 3. At 3 or above it instead resets the init URL from index 4.
        if (manager.tagIndex < 3) {
            manager.tagIndex++;
            SharedPerferUtil.getInstance().setTag(context, manager.tagIndex);
        } else {
            NetUtil.getInstance().setIndextInit(context, NetUtil.getInstance().getURL(context, "init", 4));
        }
        // Whichever branch ran, the stored result becomes the channel network error code.
        manager.result = ThirdResult.TYPE_EXCEPTION_CHANNEL_NET;
    }

    @Override
    public void onResponse(Object result) {
        manager.result = (String) result;
    }
}
