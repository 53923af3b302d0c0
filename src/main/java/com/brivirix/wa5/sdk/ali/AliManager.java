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
  int tag = 1;
  
  private AliManager() {}
  
  void reportQueryResult(Context paramContext, String paramString)
  {
    String str1 = Md5SignUtils.Third_MD5_Sign("partner_id=" + this.info.getPartnerId() + "&app_id=" + this.info.getAppId() + "&out_trade_no=" + this.info.getCpparam(), this.info.getSign());
    this.tag = SharedPerferUtil.getInstance().getTag(paramContext);
    String str2 = NetUtil.getInstance().getURL(paramContext, "query", this.tag);
    str2 = str2 + "partner_id=" + this.info.getPartnerId() + "&app_id=" + this.info.getAppId() + "&out_trade_no=" + this.info.getCpparam() + "&sign=" + str1;
    this.callback.Result(str2, false, paramString);
  }
  
  void sendResultMessage(String paramString)
  {
    Message localMessage = new Message();
    localMessage.what = 888;
    localMessage.obj = paramString;
    this.mHandler.sendMessage(localMessage);
  }
  
  public static AliManager getInstance()
  {
    synchronized (AliManager.class)
    {
      if (instance == null) {
        instance = new AliManager();
      }
    }
    return instance;
  }
  
  public void pa(Context paramContext, ThirdInfo paramThirdInfo, ActivityCallback paramActivityCallback, Handler paramHandler)
  {
    this.info = paramThirdInfo;
    this.callback = paramActivityCallback;
    this.handler = paramHandler;
    new PayRequestTask(this, paramContext).execute(new Void[0]);
  }
}
