package com.brivirix.wa5.sdk.ali;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
final class ResultHandler extends Handler {
    final AliManager aliManager;

    ResultHandler(AliManager aliManager) {
        this.aliManager = aliManager;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Only message 888 is handled. Its obj is a result code, passed on with no URL, and other
        // messages are dropped.
        switch (msg.what) {
            case 888: {
                String code = (String) msg.obj;
                aliManager.callback.Result(null, false, code);
            }
            break;
        }
    }
}
