/*
 * Handler that, for a message whose what is 888, passes msg.obj as a String code to the manager's
 * callback with a null URL, and ignores other messages.
 */
package com.brivirix.wa5.sdk.qq;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
final class ResultHandler extends Handler {
    final QQManager manager;

    ResultHandler(QQManager manager) {
        this.manager = manager;
    }


    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 888: {
                String code = (String) msg.obj;
                manager.callback.Result(null, false, code);
            }
            break;
        }
    }
}
