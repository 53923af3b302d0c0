package com.brivirix.wa5.sdk.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppCheckUtils {

	/**
	 * 是否安装了该包名的应用
	 */
	public static boolean checkApp(Context context, String packageName) {
		try {
			// Flag 0 asks for no extra data. Only NameNotFoundException means not installed.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
