/*
 * Reports a timeout failure and closes the ThirdActivity when a message with what equal to 1
 * arrives; any other message gets only the base Handler handling.
 */
package com.brivirix.pay.sdk;

import android.os.Handler;
import android.os.Message;

import com.brivirix.pay.sdk.common.constants.ThirdResult;

final class ActivityMessageHandler extends Handler {
    final ThirdActivity activity;

    ActivityMessageHandler(ThirdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            activity.failAndFinish(ThirdResult.TYPE_TIME_OUT);
        }
    }
}
