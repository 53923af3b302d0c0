/*
 * Checks the parameter map passed in before a payment starts. checkParams first requires the
 * ThirdActivity component to be declared in the app's manifest and the map to be non-null.
 * validateParams then checks, in order, that every value is non-empty and that packageName,
 * appName, cpParam and money are valid for this app. Each failed check throws ThirdException, most
 * after showing a Toast, so calls need a thread with a Looper.
 */
package com.brivirix.wa5.sdk.common.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.brivirix.wa5.sdk.common.ThirdException;
import com.brivirix.wa5.sdk.common.log.Logger;
import com.brivirix.wa5.sdk.common.log.LoggerFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

public class ParamUtils {

	private static Logger logger = LoggerFactory.getInstance(ParamUtils.class.getSimpleName());

	private static ParamUtils instance;

	private ParamUtils() {
	}

	private static void validateParams(Context context, Map map) throws ThirdException {
		Iterator iterator = map.keySet().iterator();
		while (iterator.hasNext()) {
			String key = (String) iterator.next();
			// Values are cast to CharSequence, so a non-string value throws ClassCastException
			// rather than ThirdException. Only keys present in the map are checked here.
			if (TextUtils.isEmpty((CharSequence) map.get(key))) {
				Toast.makeText(context, "map中有参数为空", Toast.LENGTH_LONG).show();
				throw new ThirdException("map中有参数为空");
			}
		}

		//验证包名
		String sendPackage = (String) map.get("packageName");
		logger.error("packageName = " + sendPackage);
		if (TextUtils.isEmpty(sendPackage)) {
			Toast.makeText(context, "包名不允许为空", Toast.LENGTH_LONG).show();
			throw new ThirdException("包名不允许为空");
		}
		String realPackage = context.getPackageName();
		// The sent package name must exactly equal the running app's own package.
		if (!sendPackage.equals(realPackage)) {
			Toast.makeText(context, "包名出错,正确的包名:\n" + realPackage, Toast.LENGTH_LONG).show();
			throw new ThirdException("包名出错,正确的包名:" + realPackage);
		}

		//验证应用名
		PackageManager pm = context.getPackageManager();

		String sendAppName = (String) map.get("appName");
		if (TextUtils.isEmpty(sendAppName)) {
			Toast.makeText(context, "应用名不允许为空", Toast.LENGTH_LONG).show();
			throw new ThirdException("应用名不允许为空");
		}
		// The expected name is the application label as resolved by PackageManager.
		String realAppName = context.getApplicationInfo().loadLabel(pm).toString();
		if (!sendAppName.equals(realAppName)) {
			Toast.makeText(context, "应用名出错,正确的应用名:\n" + realAppName, Toast.LENGTH_LONG).show();
			throw new ThirdException("应用名出错,正确的应用名:" + realAppName);
		}

		//验证cpParam能否按utf-8编码
		String cpParam = (String) map.get("cpParam");
		try {
			// This only checks that encoding succeeds, and the result is discarded. A missing
			// cpParam arrives as null and becomes ThirdException without a Toast.
			URLEncoder.encode(cpParam, "utf-8");
		} catch (UnsupportedEncodingException | NullPointerException e) {
			throw new ThirdException("ZPayApi.CP_PARAM 传递出错");
		}

		//验证金额
		String money = (String)map.get("money");
		try {
			// money must parse as a base-10 int, such as "100". Values like "1.5", a missing key,
			// or numbers beyond Integer.MAX_VALUE fail.
			Integer.parseInt(money);
		} catch (Exception e) {
			Toast.makeText(context, "金额为整数", Toast.LENGTH_SHORT).show();
			throw new ThirdException("金额为整数");
		}
	}

	/**
	 * 是否在清单中配置这个activity
	 *
	 * @param context
	 * 	actity实例
	 * @param className
	 * 	类名
	 *
	 * @return 是否存在清单中
	 */
	private static boolean hasActivity(Context context, String className) {
		boolean hasActivity = false;
		ComponentName componentName = new ComponentName(context.getPackageName(), className);
		try {
			PackageManager packageManager = context.getPackageManager();
			// NameNotFoundException is thrown when the component is not declared, which leaves
			// hasActivity false.
			packageManager.getActivityInfo(componentName, 0);
			hasActivity = true;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return hasActivity;
	}

	public static ParamUtils getInstance() {
		// Locks on the class so that concurrent first calls share one instance.
		synchronized (ParamUtils.class) {
			if (instance == null) {
				instance = new ParamUtils();
			}
			return instance;
		}
	}

	public void checkParams(Context context, Map params) throws ThirdException {
		boolean hasActivity = hasActivity(context,
				"com.brivirix.pay.sdk.ThirdActivity");
		// A missing activity or a null map raises an unchecked RuntimeException, unlike the
		// checked ThirdException from validateParams.
		if (!hasActivity) {
			throw new RuntimeException("没有在AndroidManifest.xml中检测到:com.brivirix.pay.sdk.ThirdActivity");
		} else if (params == null) {
			throw new RuntimeException("map不允许为空");
		} else {
			validateParams(context, params);
		}
	}
}
