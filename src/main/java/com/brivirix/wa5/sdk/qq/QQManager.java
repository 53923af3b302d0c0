/*
 * Singleton that holds the state of one pay flow and passes results to the caller. pa stores the
 * order info, callback and handler, then runs PayRequestTask; that task and its helpers read and
 * write result, requestUrl and tagIndex here. queryOrder signs the order identifiers and hands a
 * query URL to the callback, and reportError hands over only a code.
 */
package com.brivirix.wa5.sdk.qq;

import android.content.Context;
import android.os.Handler;

import com.brivirix.wa5.sdk.common.ThirdInfo;
import com.brivirix.wa5.sdk.common.utils.Md5SignUtils;
import com.brivirix.wa5.sdk.common.utils.NetUtil;
import com.brivirix.wa5.sdk.common.utils.SharedPerferUtil;
import com.brivirix.wa5.sdk.wx.ActivityCallback;

public class QQManager {
    private static QQManager instance = null;

    @SuppressWarnings("FieldCanBeLocal")
    private Handler mHandler = new ResultHandler(this);

    /**
     * 用来接收返回的handler的对象
     */
    Handler handler = null;
    ThirdInfo info;
    ActivityCallback callback;

    private QQManager() {
    }

    public static QQManager getInstance() {
        // Locking on the class makes concurrent first calls create only one instance.
        synchronized (QQManager.class) {
            if (instance == null) {
                instance = new QQManager();
            }
            return instance;
        }
    }

    String result;

    String requestUrl = null;

    /**
     * Starts at 1, but each request and query reloads it from saved preferences first.
     */
    int tagIndex = 1;

    /**
     * 发起支付请求
     *
     * @param context
     * @param info
     * @param callback
     * @param handler
     */
    public void pa(Context context, ThirdInfo info, ActivityCallback callback, Handler handler) {
        // Each call replaces the previous info, callback and handler, so the shared fields hold
        // the latest flow only.
        this.info = info;
        this.callback = callback;
        this.handler = handler;
        new PayRequestTask(this, context).execute();
    }

    final void queryOrder(Context activity, String order) {
        // Signs only partner_id, app_id and out_trade_no, in this order, with info.getSign() as
        // the key.
        String data = "partner_id=" + info.getPartnerId() + "&app_id=" + info.getAppId() + "&"
                + "out_trade_no=" + info.getCpparam();
        String sign = Md5SignUtils.Third_MD5_Sign(data, info.getSign());
        tagIndex = SharedPerferUtil.getInstance().getTag(activity);
        String url = NetUtil.getInstance().getURL(activity, "query", tagIndex) + data + "&sign=" + sign;
        // The URL is only handed to the callback with the given code; nothing is fetched here.
        callback.Result(url, false, order);
    }

    final void reportError(String code) {
        callback.Result(null, false, code);
    }

}
