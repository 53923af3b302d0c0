/*
 * Builds the payment-type chooser and holds the static state its click path uses. creator() stacks
 * three tappable BaseView rows, each with an asset icon, a label and a string tag, with a one-dp
 * gray line after each row, and gives all three the shared PayTypeClickListener. A click posts the
 * tag's code to eventHandler, and PaEventHandler then calls pa on engineEvent, so setPaEngineEvent
 * must run before the first click.
 */
package com.brivirix.wa5.sdk.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.brivirix.wa5.sdk.common.event.IThirdEngineEvent;
import com.brivirix.wa5.sdk.common.log.Logger;
import com.brivirix.wa5.sdk.common.log.LoggerFactory;
import com.brivirix.wa5.sdk.common.utils.DensityUtil;
import com.brivirix.wa5.sdk.common.utils.NinePatchUtils;

public class ViewFactory {
    private static Logger logger = LoggerFactory.getInstance(ViewFactory.class.getSimpleName());

    /**
     * Asset folder prefix joined to each icon file name below.
     */
    public static final String ADV_PIC = "zpay/";
    /**
     * Set through setPaEngineEvent and read by PaEventHandler; stays null until then.
     */
    static IThirdEngineEvent engineEvent;
    /**
     * Created when the class is first initialised; a no-argument Handler binds to that thread's
     * Looper and throws if the thread has none, so the class must first be touched on a Looper
     * thread such as the main one.
     */
    static Handler eventHandler = new PaEventHandler();
    /**
     * One listener shared by every row; it tells rows apart only by their tags.
     */
    private static View.OnClickListener clickListener = new PayTypeClickListener();

    public static View creator(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);

        Drawable drawable = NinePatchUtils.decodeDrawableFromAsset(context, ADV_PIC + "zpay_wx.png");
        BaseView view = new BaseView(context, null);
        view.setIcon(drawable);
        view.setContent("微信支付");
        // Must match a tag PayTypeClickListener compares; "wx" becomes message code 2.
        view.setTag("wx");
        view.setOnClickListener(clickListener);
        layout.addView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        // Separator filling the width at 1 dp high; one follows every row, including the last.
        View lineView = LineView.getLineView(context, Color.GRAY);
        layout.addView(lineView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                DensityUtil.convertDIP2PX(context, 1)));

        drawable = NinePatchUtils.decodeDrawableFromAsset(context, ADV_PIC + "zpay_alipay.png");
        view = new BaseView(context, null);
        view.setIcon(drawable);
        view.setContent("支付宝支付");
        // "alipay" becomes message code 3.
        view.setTag("alipay");
        view.setOnClickListener(clickListener);
        layout.addView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        lineView = LineView.getLineView(context, Color.GRAY);
        layout.addView(lineView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                DensityUtil.convertDIP2PX(context, 1)));

        drawable = NinePatchUtils.decodeDrawableFromAsset(context, ADV_PIC + "zpay_qq.png");
        view = new BaseView(context, null);
        view.setIcon(drawable);
        view.setContent("QQ 钱包");
        // "qqpa" becomes message code 5.
        view.setTag("qqpa");
        view.setOnClickListener(clickListener);
        layout.addView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        lineView = LineView.getLineView(context, Color.GRAY);
        layout.addView(lineView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                DensityUtil.convertDIP2PX(context, 1)));

        return layout;
    }

    public static void setPaEngineEvent(IThirdEngineEvent engineEvent) {
        ViewFactory.engineEvent = engineEvent;
    }

    public static class LineView {

        private static View lineView;

        /**
         * Builds a new View on every call; the static field only keeps the most recent one.
         */
        public static View getLineView(Context con, int color) {
            lineView = new View(con);
            lineView.setBackgroundColor(color);
            return lineView;
        }
    }
}
