/*
 * Callback for the payment HTTP request that writes its outcome into the shared WXManager.result,
 * which PayRequestTask then reads back.
 */
package com.brivirix.wa5.sdk.wx;

import android.content.Context;

import com.brivirix.pay.sdk.common.constants.ThirdResult;
import com.brivirix.wa5.sdk.common.http.IThirdHttpListener;
import com.brivirix.wa5.sdk.common.utils.NetUtil;
import com.brivirix.wa5.sdk.common.utils.SharedPerferUtil;

final class PayHttpListener implements IThirdHttpListener {
	
	final WXManager manager;
	private final Context context;

	PayHttpListener(WXManager manager, Context context) {
		this.manager = manager;
		this.context = context;
	}

	@Override
	public final void onError(Exception e) {
		e.printStackTrace();
		
		//域名自增切换
		if(manager.urlIndex<3){
			manager.urlIndex++;
			SharedPerferUtil.getInstance().setTag(context, manager.urlIndex);
		}else{
			NetUtil.getInstance()
			.setIndextInit(context,
					NetUtil.getInstance().getURL(context,"init", 4));
		}
		
		manager.result = ThirdResult.TYPE_EXCEPTION_CHANNEL_NET;
	}

	@Override
	public final void onResponse(Object response) {
		manager.result = (String) response;
	}
}
