package com.brivirix.wa5.sdk.common.utils;

import android.content.Context;

public class MResource {

	/**
	 * 按名称取应用的 string-array 资源 id
	 */
	public static int getArray(Context context, String name) {
		// Returns 0 when no array of that name exists.
		return context.getResources().getIdentifier(name, "array", context.getPackageName());
	}
}
