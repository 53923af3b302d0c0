/*
 * Runnable posted after a payment page opens; when it runs, it reports 'wait' with TYPE_NO_WX
 * through the manager's callback if com.tencent.mm is not installed, and does nothing otherwise.
 */
package com.brivirix.wa5.sdk.wx;

import com.brivirix.pay.sdk.common.constants.ThirdResult;
import com.brivirix.wa5.sdk.common.utils.AppCheckUtils;

final class WechatInstallChecker implements Runnable {

	final WXManager manager;

	WechatInstallChecker(WXManager manager) {
		this.manager = manager;
	}

	@Override
	public final void run() {
		// 判断是否安装微信
		boolean ret = AppCheckUtils.checkApp(manager.mContext, "com.tencent.mm");
		if (!ret) {
			manager.callback.Result("wait", false, ThirdResult.TYPE_NO_WX);
		}
	}
}
