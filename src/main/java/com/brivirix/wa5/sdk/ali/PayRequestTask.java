package com.brivirix.wa5.sdk.ali;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import com.brivirix.pay.sdk.WebViewManager;
import com.brivirix.wa5.sdk.common.http.ThirdHttpManager;
import com.brivirix.wa5.sdk.common.manager.ThirdManager;
import com.brivirix.wa5.sdk.common.utils.HttpHeaderUtils;
import com.brivirix.wa5.sdk.common.utils.Md5SignUtils;
import com.brivirix.wa5.sdk.common.utils.NetUtil;
import com.brivirix.wa5.sdk.common.utils.SharedPerferUtil;

import java.net.URISyntaxException;

final class PayRequestTask
  extends AsyncTask<Void, Void, String>
{
  final AliManager aliManager;
  private final Context context;
  
  PayRequestTask(AliManager paramAliManager, Context paramContext)
  {
    this.aliManager = paramAliManager;
    this.context = paramContext;
  }
  
  protected final String doInBackground(Void... paramVarArgs)
  {
    String str1 = "partner_id=" + this.aliManager.info.getPartnerId() + "&app_id=" + this.aliManager.info.getAppId() + "&pay_way=2&wap_types=2&sdk_types=&money=" + this.aliManager.info.getMoney() + "&out_trade_no=" + this.aliManager.info.getCpparam() + "&app_name=" + this.aliManager.info.getAppName() + "&package_name=" + this.aliManager.info.getPackageName() + "&mobile_genre=Android&qn=" + this.aliManager.info.getQd() + "&subject=" + this.aliManager.info.getPriciePointName() + "&return_url=" + this.aliManager.info.getReturn_url();
    String str2 = Md5SignUtils.Third_MD5_Sign(str1, this.aliManager.info.getSign());
    this.aliManager.tag = SharedPerferUtil.getInstance().getTag(this.context);
    this.aliManager.requestUrl = NetUtil.getInstance().getURL(this.context, "reqeust", this.aliManager.tag);
    String str3 = this.aliManager.requestUrl + str1 + "&sign=" + str2;
    ThirdHttpManager.getAsync(str3, HttpHeaderUtils.getHeadersByDefault(this.context), new RequestCallback(this.aliManager, this.context));
    return this.aliManager.response;
  }
  
  protected final void onPostExecute(String paramString)
  {
    super.onPostExecute(paramString);
    ThirdManager.getInstance().closeLoading();
    if (!TextUtils.isEmpty(paramString)) {
      if (paramString.length() > 4)
      {
        if (paramString.contains("//mclient.alipay.com"))
        {
          new WebViewManager(this.context, Boolean.valueOf(true)).showWebView(paramString, this.aliManager.handler);
          this.aliManager.reportQueryResult(this.context, "ALIFICAL");
        }
        else if (paramString.startsWith("https://qr.alipay.com/"))
        {
          new WebViewManager(this.context, Boolean.valueOf(true)).showWebView(paramString, this.aliManager.handler);
          new Handler().postDelayed(new AlipayInstallChecker(this.aliManager, this.context), 5000L);
          this.aliManager.reportQueryResult(this.context, "YES");
        }
        else if (paramString.startsWith("alipays://platformapi/startapp?"))
        {
          try
          {
            Intent localIntent1 = Intent.parseUri(paramString, Intent.URI_INTENT_SCHEME);
            localIntent1.addCategory(Intent.CATEGORY_BROWSABLE);
            localIntent1.setComponent(null);
            localIntent1.setSelector(null);
            this.context.startActivity(localIntent1);
          }
          catch (Exception localException)
          {
            this.aliManager.sendResultMessage("1021");
          }
          this.aliManager.reportQueryResult(this.context, "YES");
        }
        else if (paramString.contains("heepay.jsp?"))
        {
          try
          {
            Intent localIntent2 = Intent.parseUri(paramString, Intent.URI_INTENT_SCHEME);
            localIntent2.addCategory(Intent.CATEGORY_BROWSABLE);
            localIntent2.setComponent(null);
            localIntent2.setSelector(null);
            this.context.startActivity(localIntent2);
          }
          catch (URISyntaxException localURISyntaxException)
          {
            localURISyntaxException.printStackTrace();
          }
          new Handler().postDelayed(new AlipayInstallChecker(this.aliManager, this.context), 5000L);
          this.aliManager.reportQueryResult(this.context, "YES");
        }
        else
        {
          new WebViewManager(this.context, Boolean.valueOf(true)).showWebView(paramString, this.aliManager.handler);
          new Handler().postDelayed(new AlipayInstallChecker(this.aliManager, this.context), 5000L);
          this.aliManager.reportQueryResult(this.context, "YES");
        }
      }
      else if ("1002".equals(paramString)) {
        this.aliManager.sendResultMessage("1002");
      } else if ("1003".equals(paramString)) {
        this.aliManager.sendResultMessage("1003");
      } else if ("1004".equals(paramString)) {
        this.aliManager.sendResultMessage("1004");
      } else if ("1005".equals(paramString)) {
        this.aliManager.sendResultMessage("1005");
      } else if ("1006".equals(paramString)) {
        this.aliManager.sendResultMessage("1006");
      } else if ("1007".equals(paramString)) {
        this.aliManager.sendResultMessage("1007");
      } else if ("1008".equals(paramString)) {
        this.aliManager.sendResultMessage("1008");
      } else if ("1009".equals(paramString)) {
        this.aliManager.sendResultMessage("1009");
      } else if ("1010".equals(paramString)) {
        this.aliManager.sendResultMessage("1010");
      } else {
        this.aliManager.sendResultMessage("1010");
      }
    } else {
      this.aliManager.sendResultMessage("1010");
    }
  }
}
