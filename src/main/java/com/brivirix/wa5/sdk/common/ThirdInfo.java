package com.brivirix.wa5.sdk.common;

import java.io.Serializable;
import java.util.Map;

/**
 * 一次支付的信息，由 ThirdApi 的参数和支付类型构成，随 Intent 传给 ThirdActivity
 */
public class ThirdInfo implements Serializable {
    /**
     * The id is fixed so the object sent in the Intent deserializes in ThirdActivity.
     */
    private static final long serialVersionUID = 1L;

    private final String partnerId;
    private final String appId;
    private final String cpparam;
    private final String money;
    private final String appName;
    private final String packageName;
    private final String qd;
    private final String priciePointName;
    private final String sign;
    private final String paType;

    /**
     * Keys differ from the field names: channelId goes to partnerId, qn to qd, key to sign,
     * cpParam to cpparam. A missing key leaves null, and a non-String value throws
     * ClassCastException.
     */
    public ThirdInfo(Map params, String paType) {
        this.partnerId = (String) params.get("channelId");
        this.appId = (String) params.get("appId");
        this.cpparam = (String) params.get("cpParam");
        this.money = (String) params.get("money");
        this.appName = (String) params.get("appName");
        this.packageName = (String) params.get("packageName");
        this.qd = (String) params.get("qn");
        this.priciePointName = (String) params.get("pricePointName");
        this.sign = (String) params.get("key");
        // paType is a channel code such as 1000200010000000, the WeChat code.
        this.paType = paType;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getAppId() {
        return appId;
    }

    public String getCpparam() {
        return cpparam;
    }

    public String getMoney() {
        return money;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getQd() {
        return qd;
    }

    public String getPriciePointName() {
        return priciePointName;
    }

    /**
     * 商户密钥，请求用它签名
     */
    public String getSign() {
        return sign;
    }

    public String getPaType() {
        return paType;
    }

    /**
     * ThirdApi 没有回跳地址的键，请求里 return_url 为空
     */
    public String getReturn_url() {
        // Always empty, never null.
        return "";
    }
}
