package com.brivirix.wa5.sdk.common.utils;

import android.content.Context;

public class DensityUtil {

	/**
	 * dp 转 px
	 */
	public static int convertDIP2PX(Context context, int dip) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adds 0.5 to round to nearest: 3 dp at density 1.5 is 4.5, which gives 5 px.
		return (int) (dip * scale + 0.5f);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
