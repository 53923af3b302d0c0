/*
 * Handles the negative button of ThirdActivity's confirm dialog by reporting a plain TYPE_FAIL to
 * the payment callback and closing the activity.
 */
package com.brivirix.pay.sdk;

import android.content.DialogInterface;

import com.brivirix.pay.sdk.common.constants.ThirdResult;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final ThirdActivity activity;

    CancelClickListener(ThirdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        activity.failAndFinish(ThirdResult.TYPE_FAIL);
    }
}
