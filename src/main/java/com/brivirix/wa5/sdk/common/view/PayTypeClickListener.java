/*
 * Turns a tapped payment row into a message code for ViewFactory.eventHandler, which
 * PaEventHandler then hands to the engine event.
 */
package com.brivirix.wa5.sdk.common.view;

import android.view.View;

/**
 * 
 * 点击事件
 * 
 */
final class PayTypeClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        // The tags are the ones ViewFactory.creator sets: "wx" gives 2, "alipay" gives 3, "qqpa"
        // gives 5, and any other tag sends nothing.
        String tag = (String) v.getTag();
        if (tag.equals("wx")) {
            ViewFactory.eventHandler.sendEmptyMessage(2);
        } else if (tag.equals("alipay")) {
            ViewFactory.eventHandler.sendEmptyMessage(3);
        } else if (tag.equals("qqpa")) {
            ViewFactory.eventHandler.sendEmptyMessage(5);
        }
    }
}
