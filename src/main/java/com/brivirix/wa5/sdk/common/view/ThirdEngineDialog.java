/*
 * Builds a fixed-layout payment dialog with these parts: a title bar with a close image, an amount
 * row, a caller-supplied content area and a service line, separated by grey rules. The views live
 * in static fields, so the constructor rebuilds them for every new dialog and the latest dialog's
 * views replace any earlier ones. Builder.create is the entry point. It stores the event handler,
 * constructs the dialog, fills in the amount, stacks the sections into rootLayout and sizes the
 * window to 80% of the screen width.
 */
package com.brivirix.wa5.sdk.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivirix.wa5.sdk.common.event.IThirdEngineEvent;
import com.brivirix.wa5.sdk.common.log.Logger;
import com.brivirix.wa5.sdk.common.log.LoggerFactory;
import com.brivirix.wa5.sdk.common.utils.DensityUtil;
import com.brivirix.wa5.sdk.common.utils.NinePatchUtils;

public class ThirdEngineDialog extends Dialog
{
private static Logger logger = LoggerFactory.getInstance(ThirdEngineDialog.class.getSimpleName());

/**
 * These static layout parts are shared between the constructor and Builder.create. They are valid
 * only after a constructor call, and they belong to the most recently built dialog.
 */
static LinearLayout rootLayout;
static RelativeLayout titleLayout;
static RelativeLayout amountLayout;
static LinearLayout serviceLayout;
static LinearLayout channelLayout;
static LinearLayout.LayoutParams rootParams;
static LinearLayout.LayoutParams serviceParams;
static LinearLayout.LayoutParams channelParams;
static TextView amountView;
public  static final String ADV_PIC = "zpay/";
/**
 * One listener instance serves the close button of every dialog.
 */
private static View.OnClickListener closeListener = new CloseClickListener();

/**
 * Set by Builder.create before the dialog is built. It holds the handler from the latest create
 * call.
 */
static IThirdEngineEvent engineEvent;

private static ImageView closeButton;
public ThirdEngineDialog(Context context)
{
  super(context);
  requestWindowFeature(Window.FEATURE_NO_TITLE);
  // With cancelling turned off, Back and outside touches leave the dialog open. Closing depends on
  // the close button's listener or a direct dismiss call.
  setCanceledOnTouchOutside(false);
  setCancelable(false);
  rootLayout = new LinearLayout(context);
  rootLayout.setOrientation(LinearLayout.VERTICAL);
  rootLayout.setBackgroundDrawable(NinePatchUtils.decodeDrawableFromAsset(context, ADV_PIC + "zpay_bg.9.png"));
  rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);
  rootParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
  serviceParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
  serviceParams.leftMargin = DensityUtil.convertDIP2PX(context, 5);
  serviceParams.topMargin = DensityUtil.convertDIP2PX(context, 10);
  serviceParams.rightMargin = DensityUtil.convertDIP2PX(context, 5);
  serviceParams.bottomMargin = DensityUtil.convertDIP2PX(context, 10);
  channelParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
  // Wrap-content, centred params used for the service text.
  LinearLayout.LayoutParams noParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
  noParams.gravity = Gravity.CENTER;

  titleLayout = new RelativeLayout(getContext());
  TextView shopName = new TextView(getContext());
  shopName.setPadding(DensityUtil.convertDIP2PX(context, 5), DensityUtil
          .convertDIP2PX(context, 10), DensityUtil.convertDIP2PX(context, 5), DensityUtil
          .convertDIP2PX(context, 10));
  shopName.setTextColor(Color.BLACK);

  shopName.setText("示例收银台");
  shopName.setTextSize(20.0F);

  RelativeLayout.LayoutParams shopParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
  shopParams.addRule(RelativeLayout.CENTER_IN_PARENT);
  titleLayout.addView(shopName, shopParams);
  closeButton = new ImageView(getContext());
  closeButton.setTag("close");
  closeButton.setPadding(0, DensityUtil.convertDIP2PX(context, 2), DensityUtil
          .convertDIP2PX(context, 2), DensityUtil.convertDIP2PX(context, 2));
  // A 30 dp minimum on each side sets the tap area even when the image is smaller.
  closeButton.setMinimumWidth(DensityUtil.convertDIP2PX(context, 30));
  closeButton.setMinimumHeight(DensityUtil.convertDIP2PX(context, 30));
  closeButton.setImageDrawable(NinePatchUtils.decodeDrawableFromAsset(context, ADV_PIC + "zpay_close.png"));

  closeButton.setOnClickListener(closeListener);
  RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
  // Pinned to the top-right corner, while the shop name is centred in the same RelativeLayout.
  closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
  closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
  titleLayout.addView(closeButton, closeParams);

  amountLayout = new RelativeLayout(getContext());
  amountLayout.setGravity(Gravity.CENTER_VERTICAL);
  TextView amountTextView = new TextView(getContext());
  amountTextView.setTextColor(Color.BLACK);
  amountTextView.setText("商品金额");
  amountTextView.setTextSize(18.0F);
  RelativeLayout.LayoutParams amountTextViewParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
  amountLayout.addView(amountTextView, amountTextViewParams);

  amountView = new TextView(getContext());
  amountView.setTextColor(Color.RED);
  amountView.setTextSize(20.0F);
  // Right-aligned 10 dp from the row's right edge, opposite the label on the left.
  amountView.setGravity(Gravity.RIGHT);
  RelativeLayout.LayoutParams amountParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
  amountParams.rightMargin = DensityUtil.convertDIP2PX(context, 10);
  amountParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
  amountLayout.addView(amountView, amountParams);

  channelLayout = new LinearLayout(getContext());
  channelLayout.setOrientation(LinearLayout.HORIZONTAL);
  channelLayout.setGravity(Gravity.CENTER);

  serviceLayout = new LinearLayout(getContext());
  serviceLayout.setOrientation(LinearLayout.HORIZONTAL);
  serviceLayout.setGravity(Gravity.CENTER);
  TextView serviceTitleView = new TextView(getContext());
  serviceTitleView.setTextColor(Color.BLACK);
  serviceTitleView.setText("客服电话:0755-00000000");
  serviceTitleView.setTextSize(18.0F);
  serviceLayout.addView(serviceTitleView, noParams);
}

public static class Builder
{
private Context context;

public Builder(Context context)
{
  this.context = context;
}

/**
 * money must be an integer string in fen. Anything else, such as "12.50" or null, makes
 * Integer.parseInt throw NumberFormatException. contentView must not already have a parent.
 */
public ThirdEngineDialog create(View contentView, String money, IThirdEngineEvent mEvent)
{
  ThirdEngineDialog.engineEvent = mEvent;
  ViewFactory.setPaEngineEvent(mEvent);
  // Must run before the static fields below are used. It rebuilds every one of them, so views from
  // any earlier dialog are discarded.
  ThirdEngineDialog dialog = new ThirdEngineDialog(this.context);

  ThirdEngineDialog.channelLayout.addView(contentView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

  dialog.addContentView(ThirdEngineDialog.rootLayout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
  LinearLayout.LayoutParams amountParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
  amountParams.leftMargin = DensityUtil.convertDIP2PX(this.context, 20);
  amountParams.topMargin = DensityUtil.convertDIP2PX(this.context, 10);
  amountParams.rightMargin = DensityUtil.convertDIP2PX(this.context, 20);
  amountParams.bottomMargin = DensityUtil.convertDIP2PX(this.context, 10);

  // 金额以分为单位传入，显示为元
  float f = Integer.parseInt(money) / 100.0F;
  // For example, money "1250" gives 12.5 and shows "12.5 元", while "100" shows "1.0 元" because
  // String.valueOf keeps one decimal place for a whole float.
  ThirdEngineDialog.amountView.setText(String.valueOf(f) + " 元");
  // The order of these calls sets the vertical order: title, a 1 dp grey rule, amount, another
  // rule, the caller's content, then the service line.
  ThirdEngineDialog.rootLayout.addView(ThirdEngineDialog.titleLayout, ThirdEngineDialog.rootParams);
  ThirdEngineDialog.rootLayout.addView(ViewFactory.LineView.getLineView(this.context, Color.GRAY), new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, DensityUtil.convertDIP2PX(this.context, 1)));
  ThirdEngineDialog.rootLayout.addView(ThirdEngineDialog.amountLayout, amountParams);
  ThirdEngineDialog.rootLayout.addView(ViewFactory.LineView.getLineView(this.context, Color.GRAY), new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, DensityUtil.convertDIP2PX(this.context, 1)));
  ThirdEngineDialog.rootLayout.addView(ThirdEngineDialog.channelLayout, ThirdEngineDialog.channelParams);
  ThirdEngineDialog.rootLayout.addView(ThirdEngineDialog.serviceLayout, ThirdEngineDialog.serviceParams);

  Window window = dialog.getWindow();
  window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

  WindowManager.LayoutParams attributes = window.getAttributes();
  window.setGravity(Gravity.CENTER);
  // 80% of the screen width, truncated to int; for example, a 720 px wide screen gives 576 px.
  attributes.width = ((int) (DensityUtil.getScreenWidth(this.context) * 0.8D));
  // The new width takes effect only once the changed attributes are set back on the window.
  window.setAttributes(attributes);

  dialog.setContentView(ThirdEngineDialog.rootLayout);
  return dialog;
}
}
}
