package com.brivirix.wa5.sdk.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.brivirix.wa5.sdk.common.event.IThirdEngineEvent;
import com.brivirix.wa5.sdk.common.utils.DensityUtil;

/**
 * Builds a ThirdEngineDialog by filling the static layouts that its constructor creates.
 */
public class ThirdEngineDialog$Builder
{
private Context context;

public ThirdEngineDialog$Builder(Context context)
{
  this.context = context;
}

public ThirdEngineDialog create(View contentView, String money, IThirdEngineEvent mEvent)
{
  // The event is set before the dialog is built, so the close listener and ViewFactory already see
  // it.
  ThirdEngineDialog.engineEvent = mEvent;
  ViewFactory.setPaEngineEvent(mEvent);
  // The constructor must run before the static layouts below are used, because it creates them
  // fresh.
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
  ThirdEngineDialog.amountView.setText(String.valueOf(f) + " 元");
  ThirdEngineDialog.rootLayout.addView(ThirdEngineDialog.titleLayout, ThirdEngineDialog.rootParams);
  ThirdEngineDialog.rootLayout.addView(ViewFactory$LineView.getLineView(this.context, Color.GRAY), new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, DensityUtil.convertDIP2PX(this.context, 1)));
  ThirdEngineDialog.rootLayout.addView(ThirdEngineDialog.amountLayout, amountParams);
  ThirdEngineDialog.rootLayout.addView(ViewFactory$LineView.getLineView(this.context, Color.GRAY), new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, DensityUtil.convertDIP2PX(this.context, 1)));
  ThirdEngineDialog.rootLayout.addView(ThirdEngineDialog.channelLayout, ThirdEngineDialog.channelParams);
  ThirdEngineDialog.rootLayout.addView(ThirdEngineDialog.serviceLayout, ThirdEngineDialog.serviceParams);

  Window window = dialog.getWindow();
  window.setBackgroundDrawable(new ColorDrawable(0));

  WindowManager.LayoutParams attributes = window.getAttributes();
  window.setGravity(17);
  // The dialog width is 80% of the screen width. For example, a 1080 px screen gives 864 px.
  attributes.width = ((int) (DensityUtil.getScreenWidth(this.context) * 0.8D));
  window.setAttributes(attributes);

  // rootLayout already has a parent from addContentView above.
  dialog.setContentView(ThirdEngineDialog.rootLayout);
  return dialog;
}
}
