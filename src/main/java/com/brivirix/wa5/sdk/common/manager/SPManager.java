package com.brivirix.wa5.sdk.common.manager;

import android.content.Context;

public class SPManager {

    /**
     * Name of the preferences file; the number is stored under the key "mobile".
     */
    public static final String APZ_MOBILE = "apz_mobile";

    /**
     * SDK 保存的手机号，没有时返回 ""
     */
    public static String getMOBILEFromDataBase(Context context) {
        return context.getSharedPreferences(APZ_MOBILE, Context.MODE_PRIVATE).getString("mobile", "");
    }
}
