/*
 * Counts down three seconds in one-second ticks that do nothing, then cancels ThirdActivity's exit
 * timer and closes the activity.
 */
package com.brivirix.pay.sdk;

import android.os.CountDownTimer;

final class ExitCountdownTimer extends CountDownTimer {
    final ThirdActivity activity;

    ExitCountdownTimer(ThirdActivity activity) {
        super(1000 * 3, 1000);
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        if (null != activity.exitTimer) {
            activity.exitTimer.cancel();
        }
        activity.finish();
    }

    @Override
    public final void onTick(final long millisUntilFinished) {
    }
}
