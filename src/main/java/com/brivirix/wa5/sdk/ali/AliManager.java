/*
 * Keeps the state of one Alipay payment in a process-wide singleton. pa stores the order info,
 * callback and handler, then starts a PayRequestTask. That task reads the stored fields and writes
 * tag and requestUrl back. Later it calls reportQueryResult, which hands a signed order-query URL
 * to the callback, or sendResultMessage, which posts a result code to ResultHandler. Both of these
 * read the fields set by pa, so pa must run first.
 */
package com.brivirix.wa5.sdk.ali;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.brivirix.wa5.sdk.common.ThirdInfo;
import com.brivirix.wa5.sdk.common.utils.Md5SignUtils;
import com.brivirix.wa5.sdk.common.utils.NetUtil;
import com.brivirix.wa5.sdk.common.utils.SharedPerferUtil;
import com.brivirix.wa5.sdk.wx.ActivityCallback;

public class AliManager
{
  private static AliManager instance;
  ThirdInfo info;
  ActivityCallback callback;
  String response;
  Handler handler;
  private Handler mHandler = new ResultHandler(this);
  String requestUrl = null;
  /**
   * This default is overwritten from SharedPerferUtil before every endpoint lookup.
   */
  int tag = 1;
  
  private AliManager() {}
  
  void reportQueryResult(Context context, String result)
  {
    // The same three parameters, in the same order, are signed here and then appended to the query
    // URL with the signature last.
    String sign = Md5SignUtils.Third_MD5_Sign("partner_id=" + this.info.getPartnerId() + "&app_id=" + this.info.getAppId() + "&out_trade_no=" + this.info.getCpparam(), this.info.getSign());
    this.tag = SharedPerferUtil.getInstance().getTag(context);
    String url = NetUtil.getInstance().getURL(context, "query", this.tag);
    url = url + "partner_id=" + this.info.getPartnerId() + "&app_id=" + this.info.getAppId() + "&out_trade_no=" + this.info.getCpparam() + "&sign=" + sign;
    // The result label comes from PayRequestTask, for example "YES" or "ALIFICAL".
    this.callback.Result(url, false, result);
  }
  
  void sendResultMessage(String code)
  {
    Message msg = new Message();
    msg.what = 888;
    // The result code travels as the message object, so ResultHandler reads it from obj.
    msg.obj = code;
    this.mHandler.sendMessage(msg);
  }
  
  public static AliManager getInstance()
  {
    // Creation happens under the class lock, so concurrent first calls still share one instance.
    synchronized (AliManager.class)
    {
      if (instance == null) {
        instance = new AliManager();
      }
    }
    return instance;
  }
  
  public void pa(Context context, ThirdInfo info, ActivityCallback callback, Handler handler)
  {
    this.info = info;
    this.callback = callback;
    this.handler = handler;
    new PayRequestTask(this, context).execute();
  }
}
