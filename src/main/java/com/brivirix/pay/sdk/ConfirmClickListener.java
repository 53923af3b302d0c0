/*
 * Handles the positive button of ThirdActivity's confirm dialog by starting a background order
 * query, whose answer decides success or failure.
 */
package com.brivirix.pay.sdk;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    final ThirdActivity activity;

    ConfirmClickListener(ThirdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {

        activity.startQuery();
    }
}
