package com.brivirix.wa5.sdk.ali;

import android.content.Context;

import com.brivirix.pay.sdk.common.constants.ThirdResult;
import com.brivirix.wa5.sdk.common.http.IThirdHttpListener;
import com.brivirix.wa5.sdk.common.utils.NetUtil;
import com.brivirix.wa5.sdk.common.utils.SharedPerferUtil;

final class RequestCallback implements IThirdHttpListener {
    final AliManager aliManager;
    private final Context context;

    RequestCallback(AliManager aliManager, Context context) {
        this.aliManager = aliManager;
        this.context = context;
    }

    @Override
    public void onError(Exception e) {
        e.printStackTrace();
        // 域名自增切换
        if (aliManager.tag < 3) {
            aliManager.tag++;
            SharedPerferUtil.getInstance().setTag(context, aliManager.tag);
        } else {
            NetUtil.getInstance().setIndextInit(context, NetUtil.getInstance().getURL(context, "init", 4));
        }
        // Whichever branch ran, the response becomes the network-exception code instead of a body.
        aliManager.response = ThirdResult.TYPE_EXCEPTION_CHANNEL_NET;
    }

    @Override
    public void onResponse(Object response) {
        // The cast holds because ThirdHttpManager passes the body as a String.
        aliManager.response = (String) response;
    }
}
