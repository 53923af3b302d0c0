/*
 * Builds a signed payment request from the manager's ThirdInfo, sends it on a background thread,
 * and then acts on the returned body on the UI thread. A body that is an http, https or weixin URL
 * is opened in an external activity, and WXManager.queryOrder then reports the query URL to the
 * caller. Any other non-empty body is reported as an error code through notifyError. Data passes
 * through the shared WXManager fields urlIndex, requestUrl and result, so the manager's info must
 * be set before execute.
 */
package com.brivirix.wa5.sdk.wx;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import com.brivirix.pay.sdk.common.constants.ThirdResult;
import com.brivirix.wa5.sdk.common.http.ThirdHttpManager;
import com.brivirix.wa5.sdk.common.manager.ThirdManager;
import com.brivirix.wa5.sdk.common.utils.HttpHeaderUtils;
import com.brivirix.wa5.sdk.common.utils.Md5SignUtils;
import com.brivirix.wa5.sdk.common.utils.NetUtil;
import com.brivirix.wa5.sdk.common.utils.SharedPerferUtil;

/**
 * 
 * 支付请求
 *
 */
final class PayRequestTask extends AsyncTask<Object, Integer, Object>{
	
	final WXManager manager;
	private final Context context;

	PayRequestTask(WXManager manager, Context context) {
		this.manager = manager;
		this.context = context;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// Fields are joined without URL encoding and in this fixed order, and the same string both
		// forms the query and is signed, so changing the order or a value changes the signature;
		// sdk_types is sent empty.
		String signTemp = "partner_id=" + manager.info.getPartnerId() + "&app_id=" +
				manager.info.getAppId() + "&pay_way=1&wap_types=1" +
				"&sdk_types="+"&money=" +
				manager.info.getMoney() + "&out_trade_no=" + manager.info.getCpparam()
				+ "&app_name=" + manager.info.getAppName() + "&package_name=" +
				manager.info.getPackageName() + "&mobile_genre=Android" + 
				"&qn=" + manager.info.getQd() +"&subject=" + manager.info.getPriciePointName() + "&return_url="
				+ manager.info.getReturn_url() + "&to_qrcode=1";
		
		// Signs the parameter string with the key from info.getSign(); the sign is appended last,
		// so it is not part of the signed text.
		String sign = Md5SignUtils.Third_MD5_Sign(signTemp, manager.info.getSign());
		
		// Reloads the persisted URL index so that a switch made by PayHttpListener after an
		// earlier failure applies to this request.
		manager.urlIndex = SharedPerferUtil.getInstance().getTag(context);
		
		String requestUrl = NetUtil.getInstance().getURL(context,"reqeust", manager.urlIndex);

		manager.requestUrl = requestUrl + signTemp + "&sign=" + sign;
		
		// getAsync hands the response to PayHttpListener, which writes manager.result before
		// getAsync returns, so the value returned next is this payment's result.
		ThirdHttpManager.getAsync(manager.requestUrl,
				HttpHeaderUtils.getHeadersByDefault(context),
				new PayHttpListener(manager, context));
		return manager.result;
	}
	
	@Override
	 protected final void onPostExecute(Object result) {
		 
		super.onPostExecute(result);
		
		//关闭等待进度框
		ThirdManager.getInstance().closeLoading();

		// TextUtils.isEmpty treats null and "" alike, so both reach the final else and report
		// TYPE_EXCEPTION_OTHER.
		String resBody = (String) result;
		
		if (!TextUtils.isEmpty(resBody)) {
			
			if (resBody.startsWith("https://") || resBody.startsWith("http://")) {
				
				// For bodies containing 'heepay.jsp?', a WechatInstallChecker is scheduled 3000 ms
				// later and reports TYPE_NO_WX if com.tencent.mm is not installed; queryOrder
				// still runs at once, even after a failed launch.
				if(resBody.contains("heepay.jsp?")){
					
					try {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(resBody));
						context.startActivity(intent);
					} catch (ActivityNotFoundException e) {
						manager.notifyError(ThirdResult.TYPE_NO_WX);
					}
					
					//延迟执行检测
					new Handler().postDelayed(
							new WechatInstallChecker(manager), 3000);

					manager.queryOrder(context,"YES");
					
				}else{
					
					try {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(resBody));
						context.startActivity(intent);
					} catch (ActivityNotFoundException e) {
						manager.notifyError(ThirdResult.TYPE_NO_WX);
					}
					
					manager.queryOrder(context,"YES");
				}
				
			}else if(resBody.startsWith("weixin://")){
				
				// This form is sent directly to the com.tencent.mm entry activity with NEW_TASK,
				// and queryOrder receives manager.mContext and 'OK' instead of this task's context
				// and 'YES'.
				if(resBody.startsWith("weixin://dl/business/?")){
					try {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(resBody));
						intent.putExtra("package", "com.tencent.mm");
						intent.putExtra("scheme", "weixin");
						intent.setClassName("com.tencent.mm","com.tencent.mm.plugin.base.stub.WXCustomSchemeEntryActivity");
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					} catch (ActivityNotFoundException e) {
						manager.notifyError(ThirdResult.TYPE_NO_WX);
					}
					
					manager.queryOrder(manager.mContext,"OK");

				} else if (resBody.startsWith("weixin://wap/pay?")) {
					try {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(resBody));
						context.startActivity(intent);
					} catch (ActivityNotFoundException e) {
						manager.notifyError(ThirdResult.TYPE_NO_WX);
					}
					
					manager.queryOrder(context,"YES");
					
				} else{
					try {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(resBody));
						context.startActivity(intent);
					} catch (ActivityNotFoundException e) {
						manager.notifyError(ThirdResult.TYPE_NO_WX);
					}
					
					manager.queryOrder(context,"YES");
					
				}

			} else {
				
				// A non-URL body is passed on as its own code only if it is one of 1002 through
				// 1009; for example '1005' is reported as '1005', while 'abc' is reported as
				// '1010'.
				String errorCodeReason;
				if("1002".equals(resBody)){
					errorCodeReason = "1002";
				
				} else if ("1003".equals(resBody)) {
					errorCodeReason = "1003";
					
				} else if ("1004".equals(resBody)) {
					errorCodeReason = "1004";
					
				} else if ("1005".equals(resBody)) {
					errorCodeReason = "1005";

				} else if ("1006".equals(resBody)) {
					errorCodeReason = "1006";

				} else if ("1007".equals(resBody)) {
					errorCodeReason = "1007";

				} else if ("1008".equals(resBody)) {
					errorCodeReason = "1008";

				} else if ("1009".equals(resBody)) {
					errorCodeReason = "1009";

				} else {
					errorCodeReason = "1010";
				}
				
				//返回错误
				manager.notifyError(errorCodeReason);
			}

		} else {
			//返回错误
			manager.notifyError(ThirdResult.TYPE_EXCEPTION_OTHER);
		}
	 }
}
