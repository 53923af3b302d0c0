/*
 * Singleton that holds the state of one payment: the context, ThirdInfo and callback, plus the URL
 * index, request URL and result that PayRequestTask and PayHttpListener read and write.
 * sendRequest stores these values and starts the task, and the task later calls queryOrder or
 * notifyError, both of which report through ActivityCallback.Result. Because this state lives in
 * shared fields, a second sendRequest made before the first finishes overwrites them.
 */
package com.brivirix.wa5.sdk.wx;

import android.content.Context;
import android.os.Handler;

import com.brivirix.pay.sdk.IThirdCallback;
import com.brivirix.wa5.sdk.common.ThirdInfo;
import com.brivirix.wa5.sdk.common.utils.Md5SignUtils;
import com.brivirix.wa5.sdk.common.utils.NetUtil;
import com.brivirix.wa5.sdk.common.utils.SharedPerferUtil;

public class WXManager {
	
	private static WXManager instance = null;
	
	Context mContext;
	String requestUrl = null;
	/**
	 * Default index used before any persisted value is read; queryOrder and PayRequestTask
	 * overwrite it from SharedPerferUtil.
	 */
	int urlIndex = 1;
	String result;
	ActivityCallback callback;
	ThirdInfo info;
	
	private Handler mHandler;

	/**
	 * 查询订单请求地址
	 * 并告知开发者回调请求地址
	 */
	final void queryOrder(Context mContext, String isWait){
		String signTemp = "partner_id=" + info.getPartnerId() + "&app_id=" +
		info.getAppId() + "&out_trade_no=" + info.getCpparam();
		String sign = Md5SignUtils.Third_MD5_Sign(signTemp, info.getSign());
		
		urlIndex = SharedPerferUtil.getInstance().getTag(mContext);
		String queryUrl = NetUtil.getInstance().getURL(mContext,"query", urlIndex);
		
		String queryRequestUrl = queryUrl + "partner_id=" + info.getPartnerId() + "&app_id=" +
				info.getAppId() + "&out_trade_no=" + info.getCpparam() +
				"&sign=" + sign;
		// Only reports the signed query URL and sends no query itself; isWait is passed through
		// unchanged as the third argument.
		callback.Result(queryRequestUrl, false, isWait);
	}
	
	/**
	 * 错误提示
	 */
	final void notifyError(String msg){
		callback.Result(null, false, msg);
	}
	
	/**
	 * 获取单例
	 */
	public static WXManager getInstance(){
		
		synchronized(WXManager.class){
			if (instance==null) {
				instance = new WXManager();
			}
		}
		
		return instance;
	}
	
	/**
	 * 发起请求
	 */
	public void sendRequest(Context mContext, ThirdInfo info, 
			ActivityCallback callback, IThirdCallback payCallback, Handler handler){
		
		this.callback = callback;
		this.mContext = mContext;
		this.info = info;
		this.mHandler = handler;
		
		new PayRequestTask(this, mContext).execute();
	}
}
