/*
 * Builds MD5 hex digests of strings and, through getSign, a request signature from a JSON object.
 * The object's entries are copied to a map, sorted by key in a TreeMap, and joined as key=value&
 * pairs that skip empty values and "sign". The string ends with key=app_key and is then hashed and
 * upper-cased. bytesToHex turns the 16 digest bytes into 32 lowercase hex characters.
 */
package com.brivirix.wa5.sdk.common.utils;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONObject;

public class MD5 {

	/** MD5算法的长度 */
	public static final int MD5_LEN = 16;
	// 用来将字节转换成 16 进制表示的字符
	private static final String hexDigits[] = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };
	/**
	 * MD5摘要,出错时返回原字符串(原字符串为null时返回null)
	 */
	public static String MD5Encode(String sourceStr, String Key) {
		String re = null;
		try {
			// If sourceStr is null this throws, the empty catch swallows it, and null is returned.
			// Any later failure leaves re holding the copy of the input, so callers get the plain
			// text back instead of a digest.
			re = new String(sourceStr);
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			// A non-empty Key is used as the charset name for getBytes, such as "UTF-8". Otherwise
			// the platform default charset is used.
			if (Key != null && !"".equals(Key)) {
				re = bytesToHex(messageDigest.digest(re.getBytes(Key)));
			} else {
				re = bytesToHex(messageDigest.digest(re.getBytes()));
			}

		} catch (Exception err) {

		}
		return re;
	}

	private static Map jsonToMap(JSONObject obj) {
		Map<String, String> map = null;
		try {
			map = new HashMap<String, String>();
			for (@SuppressWarnings("unchecked")
			Iterator<String> iter = obj.keys(); iter.hasNext();) {
				String key = iter.next();
				map.put(key, obj.getString(key));
			}
		} catch (Exception e) {
			// A failure stops the loop, but the entries copied so far are still returned.
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * byte数组转成16进制表示形式的字符串
	 */
	private static String bytesToHex(byte[] bytes) {
		StringBuffer md5str = new StringBuffer();
		int digital;
		for (int i = 0; i < bytes.length; i++) {
			// Java bytes are signed, and adding 256 maps -128..-1 onto 128..255. So byte -1
			// becomes 255 and is written "ff", while 10 gives d1=0 and d2=10, written "0a".
			digital = bytes[i];
			if (digital < 0) {
				digital += 256;
			}
			int d1 = digital / 16;
			int d2 = digital % 16;
			md5str.append("" + hexDigits[d1] + hexDigits[d2]);
		}

		return md5str.toString();
	}

	public static String getSign(JSONObject jsonObject, String app_key) {
		Map tempMap = jsonToMap(jsonObject);
		SortedMap<String, String> paramMap = new TreeMap<String, String>();
		Iterator<String> mapIter = tempMap.keySet().iterator();
		while (mapIter.hasNext()) {
			String paramKey = mapIter.next();
			paramMap.put(paramKey, (String) tempMap.get(paramKey));
		}
		StringBuffer buffer = new StringBuffer();
		Iterator<String> it = paramMap.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			// Example: {"b":"2","a":"1","c":"","sign":"x"} with app_key k gives "a=1&b=2&key=k".
			// The empty c value and the sign entry are left out.
			if (paramMap.get(key) != null && !paramMap.get(key).equals("") && !key.equals("sign")) {
				buffer.append(key + "=" + paramMap.get(key) + "&");
			}
		}
		buffer.append("key=" + app_key);

		String paraUrl = buffer.toString();
		// The lowercase hex from MD5Encode is upper-cased. If encoding failed inside MD5Encode,
		// the upper-cased plain string is returned instead.
		String sign = MD5.MD5Encode(paraUrl, "UTF-8").toUpperCase();
		return sign;
	}
}
