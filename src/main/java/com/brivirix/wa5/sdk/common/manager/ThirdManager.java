package com.brivirix.wa5.sdk.common.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.brivirix.pay.sdk.IThirdCallback;
import com.brivirix.pay.sdk.ThirdActivity;
import com.brivirix.pay.sdk.common.constants.ThirdResult;
import com.brivirix.wa5.sdk.common.ThirdInfo;
import com.brivirix.wa5.sdk.common.event.IThirdEngineEvent;
import com.brivirix.wa5.sdk.common.view.ThirdEngineDialog;
import com.brivirix.wa5.sdk.common.view.ThirdLoadingDialog;
import com.brivirix.wa5.sdk.common.view.ViewFactory;
import com.brivirix.wa5.sdk.wx.ActivityCallback;

import java.util.Map;

/**
 * Hands a pay from ThirdApi's runnables to ThirdActivity, and runs the cashier dialog of startp.
 * Called on the runnables' Looper threads, so the dialogs it shows belong to those threads.
 */
public class ThirdManager implements IThirdEngineEvent {
    /**
     * Created lazily under the class lock. The fields below keep only the latest pay's state.
     */
    private static ThirdManager instance;

    private IThirdCallback callback;
    private ThirdLoadingDialog loadingDialog;

    // 收银台选择渠道后发起支付所需
    private ThirdEngineDialog engineDialog;
    private Context context;
    private Map params;
    private boolean needQuery;
    private String channelParam;

    private ThirdManager() {
    }

    public static ThirdManager getInstance() {
        synchronized (ThirdManager.class) {
            if (instance == null) {
                instance = new ThirdManager();
            }
            return instance;
        }
    }

    /**
     * 按支付类型发起支付：显示加载框，启动 ThirdActivity
     */
    public void pa(Context context, Map params, IThirdCallback callback, String paType, boolean needQuery, String descrip) {
        // Replaces the callback of any earlier pay. setThirdCallback hands ThirdActivity whichever
        // callback was stored last.
        this.callback = callback;
        // The loading dialog stays up until closeLoading dismisses it.
        loadingDialog = new ThirdLoadingDialog.Builder(context).creator();
        loadingDialog.show();
        Intent intent = new Intent(context, ThirdActivity.class);
        intent.putExtra("paInfo", new ThirdInfo(params, paType));
        // A context that is not an Activity has no task to start into, and Android requires
        // NEW_TASK for it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 收银台：显示渠道选择框，由用户选择支付方式
     */
    public void pa(Context context, Map params, IThirdCallback callback, boolean needQuery, String channelParam) {
        // Stored so that pay(int) can start the pay once the user picks a channel.
        this.context = context;
        this.params = params;
        this.callback = callback;
        this.needQuery = needQuery;
        this.channelParam = channelParam;
        // The dialog reports back through this object's pa(int) and close().
        engineDialog = new ThirdEngineDialog.Builder(context).create(ViewFactory.creator(context), (String) params.get("money"), this);
        engineDialog.show();
    }

    /**
     * 收银台的渠道：2 微信，3 支付宝，5 QQ钱包
     */
    @Override
    public void pa(int type) {
        // The cashier is dismissed first; the loading dialog of the next call replaces it.
        engineDialog.dismiss();
        String paType;
        // 2 maps to WeChat and 3 to Alipay. Every other type, not only 5, falls to the QQ Wallet
        // code.
        if (type == 2) {
            paType = "1000200010000000";
        } else if (type == 3) {
            paType = "1000200020000000";
        } else {
            paType = "1000200100000000";
        }
        pa(context, params, callback, paType, needQuery, channelParam);
    }

    @Override
    public void close() {
        // Closing the cashier is reported to the game as a user cancel.
        engineDialog.dismiss();
        callback.onFailed(ThirdResult.TYPE_PA_CANCEL);
    }

    /**
     * 把游戏的回调交给 ThirdActivity
     */
    public void setThirdCallback(ActivityCallback activityCallback) {
        // Passes the callback stored by the last pa call, which is null if none has run yet.
        activityCallback.setPaCallback(callback);
    }

    public void closeLoading() {
        // Does nothing when no dialog was created or it is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
