/*
 * Creates an Alipay order and acts on the server's answer. In the background, doInBackground
 * builds the signed order parameters, looks up the request endpoint by the stored tag, passes the
 * URL to ThirdHttpManager.getAsync with a RequestCallback, and returns whatever
 * aliManager.response holds at that point. On the main thread, onPostExecute closes the loading
 * indicator and sorts that string. Strings longer than four characters are treated as payment
 * targets and are shown in a WebView or launched as an intent. Shorter strings are matched against
 * result codes and posted through sendResultMessage.
 */
package com.brivirix.wa5.sdk.ali;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import com.brivirix.pay.sdk.WebViewManager;
import com.brivirix.pay.sdk.common.constants.ThirdResult;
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
  
  PayRequestTask(AliManager aliManager, Context context)
  {
    this.aliManager = aliManager;
    this.context = context;
  }
  
  protected final String doInBackground(Void... params)
  {
    // Parameter order is fixed here, and the signature on the next line covers exactly this
    // string.
    String requestData = "partner_id=" + this.aliManager.info.getPartnerId() + "&app_id=" + this.aliManager.info.getAppId() + "&pay_way=2&wap_types=2&sdk_types=&money=" + this.aliManager.info.getMoney() + "&out_trade_no=" + this.aliManager.info.getCpparam() + "&app_name=" + this.aliManager.info.getAppName() + "&package_name=" + this.aliManager.info.getPackageName() + "&mobile_genre=Android&qn=" + this.aliManager.info.getQd() + "&subject=" + this.aliManager.info.getPriciePointName() + "&return_url=" + this.aliManager.info.getReturn_url();
    String sign = Md5SignUtils.Third_MD5_Sign(requestData, this.aliManager.info.getSign());
    // The stored tag is refreshed before the lookup, so the chosen endpoint follows the current
    // saved value.
    this.aliManager.tag = SharedPerferUtil.getInstance().getTag(this.context);
    this.aliManager.requestUrl = NetUtil.getInstance().getURL(this.context, "reqeust", this.aliManager.tag);
    String url = this.aliManager.requestUrl + requestData + "&sign=" + sign;
    // The request is asynchronous, and the return on the next line reads aliManager.response as it
    // stands when getAsync returns.
    ThirdHttpManager.getAsync(url, HttpHeaderUtils.getHeadersByDefault(this.context), new RequestCallback(this.aliManager, this.context));
    return this.aliManager.response;
  }
  
  protected final void onPostExecute(String result)
  {
    super.onPostExecute(result);
    ThirdManager.getInstance().closeLoading();
    // Null or empty results fall through to TYPE_EXCEPTION_OTHER (1010).
    if (!TextUtils.isEmpty(result)) {
      // The length test splits targets from codes: "1003" has length 4 and goes to the code
      // branch, while any https URL goes to the target branch.
      if (result.length() > 4)
      {
        // This branch reports "ALIFICAL" and is the only target branch that does not schedule an
        // install check.
        if (result.contains("//mclient.alipay.com"))
        {
          new WebViewManager(this.context, true).showWebView(result, this.aliManager.handler);
          this.aliManager.reportQueryResult(this.context, "ALIFICAL");
        }
        else if (result.startsWith("https://qr.alipay.com/"))
        {
          new WebViewManager(this.context, true).showWebView(result, this.aliManager.handler);
          // AlipayInstallChecker runs 5000 ms later on this thread's Looper.
          new Handler().postDelayed(new AlipayInstallChecker(this.aliManager, this.context), 5000L);
          this.aliManager.reportQueryResult(this.context, "YES");
        }
        else if (result.startsWith("alipays://platformapi/startapp?"))
        {
          try
          {
            // The result is parsed as an intent URI. BROWSABLE is added and component and selector
            // are cleared, so only activities that accept the link as browsable can receive it.
            // This prefix test is case-sensitive ("startapp?").
            Intent intent = Intent.parseUri(result, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            this.context.startActivity(intent);
          }
          catch (Exception e)
          {
            // Any failure, whether parsing or a missing handler activity, is reported as 1021.
            this.aliManager.sendResultMessage(ThirdResult.TYPE_NO_ALI);
          }
          // "YES" is still reported after the catch, whether or not the launch succeeded.
          this.aliManager.reportQueryResult(this.context, "YES");
        }
        else if (result.contains("heepay.jsp?"))
        {
          try
          {
            Intent intent = Intent.parseUri(result, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            this.context.startActivity(intent);
          }
          catch (URISyntaxException e)
          {
            // Only URISyntaxException is caught here, so a failing startActivity is not caught in
            // this branch.
            e.printStackTrace();
          }
          new Handler().postDelayed(new AlipayInstallChecker(this.aliManager, this.context), 5000L);
          this.aliManager.reportQueryResult(this.context, "YES");
        }
        else
        {
          // Any other long result is treated as a page: it is shown in the WebView and the install
          // check is scheduled.
          new WebViewManager(this.context, true).showWebView(result, this.aliManager.handler);
          new Handler().postDelayed(new AlipayInstallChecker(this.aliManager, this.context), 5000L);
          this.aliManager.reportQueryResult(this.context, "YES");
        }
      }
      else if ("1002".equals(result)) {
        // Codes 1002 through 1010 are forwarded unchanged.
        this.aliManager.sendResultMessage("1002");
      } else if ("1003".equals(result)) {
        this.aliManager.sendResultMessage("1003");
      } else if ("1004".equals(result)) {
        this.aliManager.sendResultMessage("1004");
      } else if ("1005".equals(result)) {
        this.aliManager.sendResultMessage("1005");
      } else if ("1006".equals(result)) {
        this.aliManager.sendResultMessage("1006");
      } else if ("1007".equals(result)) {
        this.aliManager.sendResultMessage("1007");
      } else if ("1008".equals(result)) {
        this.aliManager.sendResultMessage("1008");
      } else if ("1009".equals(result)) {
        this.aliManager.sendResultMessage("1009");
      } else if ("1010".equals(result)) {
        this.aliManager.sendResultMessage("1010");
      } else {
        // Any other short string, such as "1001" or "abc", is reported as 1010.
        this.aliManager.sendResultMessage("1010");
      }
    } else {
      this.aliManager.sendResultMessage(ThirdResult.TYPE_EXCEPTION_OTHER);
    }
  }
}
