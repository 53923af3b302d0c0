/*
 * Sends the pay order request off the UI thread and acts on the returned string on the UI thread.
 * doInBackground builds the query string from manager.info, signs it, picks the server URL by the
 * saved tag index and sends the request with a PayHttpListener that writes into manager.result,
 * which is what it returns. onPostExecute closes the loading dialog and routes by the string's
 * form: an app-scheme link opens through an intent, an https link opens in a web view, and
 * anything else is reported as an error code; after opening either kind of link it starts the
 * order query.
 */
package com.brivirix.wa5.sdk.qq;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.brivirix.pay.sdk.WebViewManager;
import com.brivirix.pay.sdk.common.constants.ThirdResult;
import com.brivirix.wa5.sdk.common.http.ThirdHttpManager;
import com.brivirix.wa5.sdk.common.manager.ThirdManager;
import com.brivirix.wa5.sdk.common.utils.HttpHeaderUtils;
import com.brivirix.wa5.sdk.common.utils.Md5SignUtils;
import com.brivirix.wa5.sdk.common.utils.NetUtil;
import com.brivirix.wa5.sdk.common.utils.SharedPerferUtil;

/**
 * 支付操作异步线程
 */
final class PayRequestTask extends AsyncTask<Object, Object, Object> {
    final QQManager manager;
    private final Context context;

    PayRequestTask(QQManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    protected final Object doInBackground(Object... arg0) {

        // Besides the order fields from info, it sends fixed values pay_way=3 and wap_types=6, an
        // empty sdk_types and mobile_genre=Android.
        String requestData = "partner_id=" + manager.info.getPartnerId() + "&app_id=" + manager.info.getAppId() + "&pay_way=3&" +
                "wap_types=6&sdk_types=&money=" + manager.info.getMoney() + "&out_trade_no=" + manager.info.getCpparam() + "&app_name=" + manager.info.getAppName() + "&package_name=" + manager.info.getPackageName() +
                "&mobile_genre=" + "Android" + "&qn=" + manager.info.getQd() + "&subject=" + manager.info.getPriciePointName() + "&return_url=" + manager.info.getReturn_url();
        // The signature covers requestData exactly as built, using info.getSign() as the key, and
        // is appended last as &sign=.
        String sign = Md5SignUtils.Third_MD5_Sign(requestData, manager.info.getSign());
        // The index comes from saved preferences and is kept on the manager so PayHttpListener can
        // advance it after an error.
        manager.tagIndex = SharedPerferUtil.getInstance().getTag(context);
        manager.requestUrl = NetUtil.getInstance().getURL(context, "reqeust", manager.tagIndex);
        String url = manager.requestUrl + requestData + "&sign=" + sign;
        ThirdHttpManager.getAsync(url, HttpHeaderUtils.getHeadersByDefault(context), new PayHttpListener(manager, context));
        // Returns whatever manager.result holds when this line runs.
        return manager.result;
    }


    @Override
    protected final void onPostExecute(Object result) {
        // The result is a String or null; null and empty strings fall through to
        // TYPE_EXCEPTION_OTHER below.
        String url = (String) result;
        super.onPostExecute(url);
        ThirdManager.getInstance().closeLoading();
        if (!TextUtils.isEmpty(url)) {
            // Opens the link with ACTION_VIEW; if no installed activity handles it, startActivity
            // throws ActivityNotFoundException, which becomes TYPE_NO_QQ.
            if (url.startsWith("mqqapi://tenpay/")) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    context.startActivity(intent);
                    Toast.makeText(context, "稍等``````", Toast.LENGTH_LONG).show();
                    // The query starts right after the launch, with "YES" as the code passed to
                    // the callback.
                    manager.queryOrder(context, "YES");
                } catch (ActivityNotFoundException e) {
                    manager.reportError(ThirdResult.TYPE_NO_QQ);
                }
            } else if (url.startsWith("https://")) {
                // The page gets the caller's handler from pa(); two seconds later AppCheckRunnable
                // reports TYPE_NO_QQ if none of the listed apps is installed.
                new WebViewManager(context, true).showWebView(url, manager.handler);
                new Handler().postDelayed(new AppCheckRunnable(manager, context), 2000);
                manager.queryOrder(context, "YES");
            } else {
                // "1002" to "1010" map to themselves and any other string to "1010": "1005" gives
                // "1005", while "abc" gives "1010".
                String code;
                if ("1002".equals(url)) {
                    code = "1002";
                } else if ("1003".equals(url)) {
                    code = "1003";
                } else if ("1004".equals(url)) {
                    code = "1004";
                } else if ("1005".equals(url)) {
                    code = "1005";
                } else if ("1006".equals(url)) {
                    code = "1006";
                } else if ("1007".equals(url)) {
                    code = "1007";
                } else if ("1008".equals(url)) {
                    code = "1008";
                } else if ("1009".equals(url)) {
                    code = "1009";
                } else if ("1010".equals(url)) {
                    code = "1010";
                } else {
                    code = "1010";
                }
                manager.reportError(code);
            }
        } else {
            manager.reportError(ThirdResult.TYPE_EXCEPTION_OTHER);
        }
    }
}
