/*
 * Builds a horizontal, centred row view whose background switches between two nine-patch assets
 * when pressed, and which can hold an icon and a line of text. The constructor prepares both child
 * views and their layout params but adds neither. setIcon and setContent attach them, so the order
 * of those calls sets the order of the children.
 */
package com.brivirix.wa5.sdk.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivirix.wa5.sdk.common.utils.DensityUtil;
import com.brivirix.wa5.sdk.common.utils.NinePatchUtils;

public class BaseView extends LinearLayout{
	private Context mContext;
    /**
     * Asset folder prefix for the selector images decoded in the constructor.
     */
    public  static final String ADV_PIC = "zpay/";
    protected  Drawable normalDrawable, selectDrawable;
	public BaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	   normalDrawable = NinePatchUtils.decodeDrawableFromAsset(mContext, ADV_PIC + "list_selector_background_default.9.png");
       selectDrawable = NinePatchUtils.decodeDrawableFromAsset(mContext, ADV_PIC + "list_selector_background_pressed.9.png");
       this.setOrientation(LinearLayout.HORIZONTAL);
       this.setGravity(Gravity.CENTER);
       // Adds 5 dp of padding at the top and bottom, converted to pixels for the screen density.
       this.setPadding(0, DensityUtil.convertDIP2PX(mContext, 5), 0, DensityUtil.convertDIP2PX(mContext, 5));
       this.setBackgroundDrawable(addStateDrawable(normalDrawable,selectDrawable));
       iconView = new ImageView(mContext);
       // The icon is a 50 dp square with 10 dp side margins and 5 dp vertical margins; the text
       // box below fills the remaining width.
       iconParams = new LinearLayout.LayoutParams(DensityUtil.convertDIP2PX(getContext(), 50), DensityUtil.convertDIP2PX(getContext(), 50));
       iconParams.setMargins(DensityUtil.convertDIP2PX(getContext(), 10), DensityUtil.convertDIP2PX(getContext(), 5), DensityUtil.convertDIP2PX(getContext(), 10), DensityUtil.convertDIP2PX(getContext(), 5));
       contentView = new TextView(mContext);
       contentView.setTextSize(18); 
       contentView.setTextColor(Color.BLACK); 
       contentParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
       contentParams.setMargins(DensityUtil.convertDIP2PX(getContext(), 10), DensityUtil.convertDIP2PX(getContext(), 5), DensityUtil.convertDIP2PX(getContext(), 10), DensityUtil.convertDIP2PX(getContext(), 5)); 
	}
	//切换背景
	public  StateListDrawable addStateDrawable(Drawable normal, Drawable selected){
		StateListDrawable bg = new StateListDrawable();
		    bg.addState(new int[] {android.R.attr.state_pressed},selected);
		    bg.addState(new int[] {android.R.attr.state_enabled},normal);
		    bg.addState(new int[] {}, normal);
		    return bg;
	  }
    
    private ImageView iconView;
    private LinearLayout.LayoutParams iconParams;
    
    private TextView contentView;
    private LinearLayout.LayoutParams contentParams;
    
    public void setContent(String str){
    	if(contentView == null)throw new RuntimeException("请先初始化");
    	contentView.setText(str);
    	// Each call adds contentView, so a second call fails because a view that already has a
    	// parent cannot be added again.
    	this.addView(contentView,contentParams);
    }
    
    public void setIcon(Drawable drawable){
    	if(iconView == null)throw new RuntimeException("请先初始化");
    	iconView.setImageDrawable(drawable);
    	// Same rule as setContent: call it once. Calling setIcon before setContent places the icon
    	// to the left of the text.
    	this.addView(iconView, iconParams);
    }
}
