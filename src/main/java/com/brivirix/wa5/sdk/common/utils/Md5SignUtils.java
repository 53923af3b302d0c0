package com.brivirix.wa5.sdk.common.utils;

public class Md5SignUtils {

	/**
	 * 签名：data&key=密钥 的 UTF-8 MD5，大写
	 */
	public static String Third_MD5_Sign(String data, String key) {
		// The key is appended before hashing: data "a=1" with key "k" hashes "a=1&key=k".
		return MD5.MD5Encode(data + "&key=" + key, "UTF-8").toUpperCase();
	}
}
