/*
 * Persists small SDK values in SharedPreferences. Each value lives in its own private preferences
 * file, named by an APZ_ constant, under a fixed key. Getters fall back to defaults when nothing
 * was saved, and setters write with commit, which blocks until the write finishes.
 * NetUtil.setIndextInit pairs getVersionCode with setTag and setVersionCode.
 */
package com.brivirix.wa5.sdk.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPerferUtil {

	public static final String APZ_FLAG="apz_flag";
	public static final String APZ_ORDER_ID="apz_orderid";
	public static final String APZ_TAG="apz_tag";
	public static final String APZ_VERSION_CODE="apz_versioncode";
	private static SharedPerferUtil instance;

	public static SharedPerferUtil getInstance() {
		// Not synchronized, but instances carry no fields, so any instance behaves the same.
		if (instance == null) {
			instance = new SharedPerferUtil();
		}
		return instance;
	}

	public String getFlag(Context ct) {
		SharedPreferences sp = ct.getSharedPreferences(APZ_FLAG,
				Context.MODE_PRIVATE);
		// flag, orderId and versionCode share one fixed default string. So a read before any save
		// returns that constant, never null.
		String flag = sp.getString("flag", "2017091812");
		return flag;
	}

	public String getOrderId(Context ct) {
		SharedPreferences sp = ct.getSharedPreferences(APZ_ORDER_ID,
				Context.MODE_PRIVATE);
		String orderId = sp.getString("orderId", "2017091812");
		return orderId;
	}

	public int getTag(Context ct) {
		SharedPreferences sp = ct.getSharedPreferences(APZ_TAG, Context.MODE_PRIVATE);
		// The tag defaults to 1, the same value setIndextInit writes after a version change.
		int tag = sp.getInt("tag", 1);
		return tag;
	}
	public String getVersionCode(Context ct){
		SharedPreferences sp = ct.getSharedPreferences(APZ_VERSION_CODE, Context.MODE_PRIVATE);
		String versionCode = sp.getString("versionCode", "2017091812");
		return versionCode;
	}

	public void setFlag(Context ct, String flag) {
		SharedPreferences sp = ct.getSharedPreferences(APZ_FLAG,
				Context.MODE_PRIVATE);
		sp.edit().putString("flag", flag).commit();
	}

	public void setOrderId(Context ct, String orderId) {
		SharedPreferences sp = ct.getSharedPreferences(APZ_ORDER_ID,
				Context.MODE_PRIVATE);
		sp.edit().putString("orderId", orderId).commit();
	}
	public void setTag(Context ct, int tag) {
		SharedPreferences sp = ct.getSharedPreferences(APZ_TAG,
				Context.MODE_PRIVATE);
		sp.edit().putInt("tag", tag).commit();
	}
	public void setVersionCode(Context ct, String versioncode) {
		SharedPreferences sp = ct.getSharedPreferences(APZ_VERSION_CODE, Context.MODE_PRIVATE);
		sp.edit().putString("versionCode", versioncode).commit();
	}
	
	// 微信 AppId 存储
	public static final String APZ_WX_ID = "apz_wxId";
	/**
	 * Static, unlike the other setters. The value is read back by getWxAppId, which returns ""
	 * when none was stored.
	 */
	public static void setWxAppId(Context ct, String id) {
		SharedPreferences sp = ct.getSharedPreferences(APZ_WX_ID, Context.MODE_PRIVATE);
		sp.edit().putString("wxId", id).commit();
	}

	public static String getWxAppId(Context ct, String id) {
		SharedPreferences sp = ct.getSharedPreferences(APZ_WX_ID, Context.MODE_PRIVATE);
		String wxId = sp.getString("wxId", "");
		return wxId;
	}

	public static final String APZ_IMEI="apz_imei";
	/**
	 * Stored under key "imei" in its own file. getImei returns "" until this has been called.
	 */
	public void setImei(Context ct, String id) {
		SharedPreferences sp = ct.getSharedPreferences(APZ_IMEI, Context.MODE_PRIVATE);
		sp.edit().putString("imei", id).commit();
	}

	public String getImei(Context ct, String id) {
		SharedPreferences sp = ct.getSharedPreferences(APZ_IMEI, Context.MODE_PRIVATE);
		String imei = sp.getString("imei", "");
		return imei;
	}
}
