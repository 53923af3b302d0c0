/*
 * Android network helpers on a lazily created singleton that holds no state. getNetWorkState
 * reduces the active connection to a code, and isNetConnect turns that code into a boolean. The
 * two getURL variants pick one entry from a string array, and getWifiInfo logs the current Wi-Fi
 * link. setIndextInit resets a stored tag through SharedPerferUtil when the version string
 * changes.
 */
package com.brivirix.wa5.sdk.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.brivirix.pay.sdk.common.constants.Model;

public class NetUtil {

	private NetUtil() {
	}

	private static NetUtil instance = null;

	public static NetUtil getInstance() {
		if (instance == null) {
			instance = new NetUtil();
		}
		return instance;
	}

	public int getNetWorkState(Context c) {
		ConnectivityManager connectivityManager = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

		// Returns 1 for connected Wi-Fi and 0 for connected mobile data. It returns -1 when
		// nothing is connected or when another network type is active.
		int stateCode = -1;
		if (activeNetInfo != null && activeNetInfo.isConnected()) {
			if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				stateCode = 1;
			} else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				stateCode = 0;
			}
		}
		return stateCode;
	}

	/**
	 * 返回Model中字符串数组的第index项(从1开始)
	 */
	public String getURL(Context c, String pName, int index) {
		String url = "";
		String[] urls = Model.getInstance().getStringArr(pName);

		for (int i = 0; i < urls.length; i++) {
			// index is 1-based and must lie between 1 and urls.length, or
			// ArrayIndexOutOfBoundsException is thrown. The loop returns the first element equal
			// to urls[index-1], which is that same string value.
			if (urls[index - 1].equals(urls[i])) {
				url = urls[i];
				break;
			}
		}
		return url;
	}

	/**
	 * 返回资源字符串数组的第index项(从1开始)
	 */
	public String getURL2(Context c, String url, int index) {
		String myurl = "";
		// Here url names an array resource that MResource.getArray resolves. The same 1-based
		// index rule applies.
		String[] urls = c.getResources().getStringArray(
				MResource.getArray(c, url));
		for (int i = 0; i < urls.length; i++) {
			if (urls[index - 1].equals(urls[i])) {
				myurl = urls[i];
				break;
			}
		}
		return myurl;
	}

	public void getWifiInfo(Context ct) {
		WifiManager wifiManager = (WifiManager) ct.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();

		String wifiname = wifiInfo.getSSID();
		// Maps the RSSI onto 5 levels, numbered 0 to 4.
		int signalLevel = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 5);
		int linkSpeed = wifiInfo.getLinkSpeed();
		String unit = "Mbps";
		String info = "";
		// Nothing is logged when no access point BSSID is known.
		if (wifiInfo.getBSSID() != null) {
			info = "wifi名称  =" + wifiname + ",wifi速度  =" + signalLevel + ",wifi速度  ="
					+ linkSpeed + ",wifi速度单位  =" + unit;
			Log.e("abc", info);
		}
	}

	public boolean isNetConnect(Context ct) {
		boolean connFlag = false;
		int connStat = getNetWorkState(ct);
		// The codes from getNetWorkState match ConnectivityManager.TYPE_MOBILE (0) and TYPE_WIFI
		// (1). So either connected type yields true, and -1 yields false.
		if (connStat == ConnectivityManager.TYPE_MOBILE) {
			connFlag = true;
		} else if (connStat == ConnectivityManager.TYPE_WIFI) {
			connFlag = true;
		} else if (connStat == -1) {
			connFlag = false;
		}
		return connFlag;
	}

	public void setIndextInit(Context ct, String versioncode) {
		// Example: stored "1" and a passed "2" differ, so the tag is set to 1 and "2" is stored. A
		// second call with "2" then changes nothing.
		if (!SharedPerferUtil.getInstance().getVersionCode(ct).equals(versioncode)) {
			SharedPerferUtil.getInstance().setTag(ct, 1);
			SharedPerferUtil.getInstance().setVersionCode(ct, versioncode);
		}
	}
}
