package com.brivirix.pay.sdk;

/**
 * 支付结果回调，由游戏传入
 */
public interface IThirdCallback {

    /**
     * Called once the pay is reported as paid.
     */
    void onSuccess();

    /**
     * code is the failure code as a string, such as "1" when unpaid or "1007" on a network
     * failure.
     */
    void onFailed(String code);
}
