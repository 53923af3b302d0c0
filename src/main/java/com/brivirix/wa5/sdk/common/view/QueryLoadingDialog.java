/*
 * Shows a small borderless dialog with a spinning loading image and a waiting message, and reports
 * through ActivityCallback when it closes. The constructor builds the views without attaching
 * them. creator() makes a second dialog that hosts those views, and that second dialog is the one
 * to show. show() schedules a QueryLoadingDismissTask ten seconds later on a Timer, and dismiss()
 * calls callback.Succ() and cancels that Timer.
 */
package com.brivirix.wa5.sdk.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivirix.wa5.sdk.common.log.Logger;
import com.brivirix.wa5.sdk.common.log.LoggerFactory;
import com.brivirix.wa5.sdk.common.utils.DensityUtil;
import com.brivirix.wa5.sdk.common.utils.NinePatchUtils;
import com.brivirix.wa5.sdk.wx.ActivityCallback;

import java.util.Timer;

public class QueryLoadingDialog extends Dialog
{
	private Context context;
	private LinearLayout rootLayout;
	private LinearLayout.LayoutParams messageParams;
	private TextView messageView;
	private ImageView loadingIcon;
	private LinearLayout.LayoutParams loadingParams;
	/**
	 * Runs the timeout task on its own background thread. It is created in the constructor, and
	 * again in show() if it is null.
	 */
	private Timer timer;
	private ActivityCallback callback;

	private static Logger logger = LoggerFactory.getInstance(QueryLoadingDialog.class.getSimpleName());
	public QueryLoadingDialog(Context context,ActivityCallback callback)
	{
		super(context);
		// The no-title feature must be requested before any content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setFeatureDrawable(Window.FEATURE_NO_TITLE, new ColorDrawable(Color.TRANSPARENT)); 
		this.context = context;
		rootLayout = new LinearLayout(context);
		rootLayout.setOrientation(LinearLayout.HORIZONTAL);
		rootLayout.setBackgroundDrawable(NinePatchUtils.decodeDrawableFromAsset(context, "zpay/zpay_bg.9.png"));
		rootLayout.setGravity(Gravity.CENTER);
		messageView = new TextView(context);
		messageView.setText("查询中请稍等");
		messageView.setTextColor(Color.BLACK);
		messageView.setTextSize(14);
		messageParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		messageParams.gravity = Gravity.CENTER_VERTICAL;
		
		Drawable d = NinePatchUtils.decodeDrawableFromAsset(context, "zpay/zpay_loading.png");
		// Rotates about its own centre (0.5, 0.5). It takes 500 ms per turn and repeats forever.
		RotateAnimation ra = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		ra.setDuration(500);
		ra.setRepeatCount(Animation.INFINITE);
		
		loadingIcon = new ImageView(context);
		loadingIcon.setBackgroundDrawable(d);
		loadingIcon.startAnimation(ra);
		this.loadingParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Margins in dp are 0 on the left and 10 on the top, right and bottom, which leaves a gap
		// between the icon and the message.
		loadingParams.setMargins(DensityUtil.convertDIP2PX(context, 0), DensityUtil.convertDIP2PX(context, 10), DensityUtil.convertDIP2PX(context, 10), DensityUtil.convertDIP2PX(context, 10));
		this.callback  = callback;
		this.timer = new Timer();
	}
	
	/**
	 * The returned dialog is a new instance with its own Timer, but its content is this instance's
	 * rootLayout and children. Calling creator twice on the same instance adds loadingIcon and
	 * messageView again, which fails because they already have a parent.
	 */
	public QueryLoadingDialog creator(){
		QueryLoadingDialog dialog = new QueryLoadingDialog(context,callback);
		dialog.addContentView(rootLayout, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
	    rootLayout.addView(loadingIcon, loadingParams);
	    rootLayout.addView(messageView, messageParams);
	    Window window = dialog.getWindow();
		// A transparent window background lets the nine-patch on rootLayout form the visible
		// frame.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		WindowManager.LayoutParams attributes = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		window.setAttributes(attributes);
		dialog.setContentView(rootLayout);
		return dialog;
	}
	
	@Override
	public void dismiss()
	{
		super.dismiss();
		// callback must be non-null, because Succ() runs on every dismiss, whoever closes the
		// dialog.
		callback.Succ();
		if (this.timer != null){
			// Cancelling removes the pending timeout so it does not fire after the dialog has
			// closed.
			this.timer.cancel();
		}
	}

	@Override
	public void show()
	{
		super.show();
		if (this.timer == null)
			this.timer = new Timer();
		// 10秒后执行超时任务
		this.timer.schedule(new QueryLoadingDismissTask(this), 10000L);
	}
}
