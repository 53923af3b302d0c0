/*
 * Counts down 30 seconds in one-second steps while ThirdActivity waits after the user returns in
 * OK state, writing the whole seconds left into the progress dialog (12,400 ms left shows 12). On
 * finishing it starts the order query, dismisses the dialog and cancels the wait timer.
 */
package com.brivirix.pay.sdk;

import android.os.CountDownTimer;

final class PaymentCountdownTimer extends CountDownTimer {
    final ThirdActivity activity;

    PaymentCountdownTimer(ThirdActivity activity) {
        super(1000 * 30, 1000);
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        activity.startQuery();
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        if (null != activity.waitTimer) {
            activity.waitTimer.cancel();
        }
    }

    @Override
    public final void onTick(final long millisUntilFinished) {
        if (activity.progressDialog != null) {
            activity.progressDialog.setMessage("请等待" + millisUntilFinished / 1000 + "秒");
        }
    }
}
