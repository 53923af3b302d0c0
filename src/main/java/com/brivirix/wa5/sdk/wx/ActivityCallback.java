package com.brivirix.wa5.sdk.wx;

import com.brivirix.pay.sdk.IThirdCallback;

/**
 * 渠道管理类向支付接管Activity回传结果
 */
public interface ActivityCallback {

	/**
	 * url is the order query URL, or null when there is none.
	 */
	void Result(String url, boolean finishNet, String result);

	void Succ();

	void setPaCallback(IThirdCallback payCallback);
}
