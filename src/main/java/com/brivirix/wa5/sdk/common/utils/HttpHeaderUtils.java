package com.brivirix.wa5.sdk.common.utils;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class HttpHeaderUtils {

	/**
	 * 下单请求默认携带的请求头：包名和网络类型
	 */
	public static Map<String, String> getHeadersByDefault(Context context) {
		// A new map is built on each call, so callers may add headers without affecting others.
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("package_name", SystemUtils.getPackageName(context));
		headers.put("network_type", SystemUtils.getNetworkInfo(context));
		return headers;
	}
}
