/*
 * Builds a modal loading dialog with a spinning image that closes itself after ten seconds.
 * Builder assembles a centred vertical layout with a nine-patch background and an endlessly
 * rotating icon, and creator() wraps it in a title-less, transparent, non-cancelable dialog.
 * show() schedules a LoadingDismissTask on the dialog's Timer, and dismiss() cancels and drops
 * that Timer, so a later show() starts with a fresh one.
 */
package com.brivirix.wa5.sdk.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brivirix.wa5.sdk.common.log.Logger;
import com.brivirix.wa5.sdk.common.log.LoggerFactory;
import com.brivirix.wa5.sdk.common.utils.DensityUtil;
import com.brivirix.wa5.sdk.common.utils.NinePatchUtils;

import java.util.Timer;

/**
 * 弹出加载框
 *
 */
public class ThirdLoadingDialog extends Dialog {

    private static Logger logger = LoggerFactory.getInstance(ThirdLoadingDialog.class.getSimpleName());

    private Timer timer;

    /**
     * Private, so instances come only from Builder.creator; with both cancel flags off, neither
     * the back key nor an outside touch closes it, leaving only dismiss() or the timeout.
     */
    private ThirdLoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setFeatureDrawable(Window.FEATURE_NO_TITLE,
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        timer = new Timer();
    }

    @Override
    public void dismiss() {
        // Cancelling drops the pending auto-dismiss so it cannot fire on a later showing; the
        // Timer is nulled because a cancelled Timer cannot schedule again.
        super.dismiss();
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
    }

    /*
     * 重写show()，当加载时间过长时，自动消失
     * @see android.app.Dialog#show()
     */
    @Override
    public void show() {
        super.show();
        // After dismiss() the field is null, so showing the dialog again needs a new Timer;
        // scheduling on the cancelled one would throw IllegalStateException.
        if (timer == null) {
            timer = new Timer();
        }
        // The delay is in milliseconds: 10 * 1000 = 10000 ms, so the dialog closes ten seconds
        // after showing unless dismissed first.
        timer.schedule(new LoadingDismissTask(this), 10 * 1000);
    }

    /*
     * 创建器
     */
    public static class Builder {

        private Context context;

        private ImageView imageView;

        private LinearLayout layout;

        private LinearLayout.LayoutParams layoutParams;

        public Builder(Context context) {

            this.context = context;

            layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            // Paths are relative to the app's assets folder.
            Drawable bkDr = NinePatchUtils.decodeDrawableFromAsset(context, "zpay/zpay_bg.9.png");
            layout.setBackgroundDrawable(bkDr);
            layout.setGravity(Gravity.CENTER);

            Drawable drawable = NinePatchUtils.decodeDrawableFromAsset(context, "zpay/zpay_loading.png");
            // Pivots of 0.5 relative to the view turn the image about its own centre; one full
            // turn takes 500 ms and repeats without end.
            RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(500);
            rotateAnimation.setRepeatCount(Animation.INFINITE);

            imageView = new ImageView(context);
            imageView.setBackgroundDrawable(drawable);
            imageView.startAnimation(rotateAnimation);

            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Converts a 10 dp margin on each side to pixels for the screen density.
            layoutParams.setMargins(DensityUtil.convertDIP2PX(context, 10),
                    DensityUtil.convertDIP2PX(context, 10),
                    DensityUtil.convertDIP2PX(context, 10),
                    DensityUtil.convertDIP2PX(context, 10));
        }

        @SuppressWarnings("deprecation")
        public ThirdLoadingDialog creator() {
            final ThirdLoadingDialog dialog = new ThirdLoadingDialog(context);

            dialog.addContentView(layout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));

            layout.addView(imageView, layoutParams);

            Window window = dialog.getWindow();
            // A transparent window background lets only the layout's nine-patch background show.
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            window.setAttributes(params);

            dialog.setContentView(layout);
            return dialog;
        }
    }
}
