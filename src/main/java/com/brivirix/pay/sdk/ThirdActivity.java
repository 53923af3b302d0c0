/*
 * Hosts one payment from start to end. onCreate reads the serialized ThirdInfo from the intent,
 * registers this activity with ThirdManager, and dispatches on the type code to the Alipay, WeChat
 * or QQ manager. Those managers answer through Result, which records a state and query URL or
 * fails at once, and through Succ. Each time the user returns, onResume uses the recorded state to
 * show a confirm dialog, run the 30-second wait timer, or start the order query. The query's
 * listener then ends the flow with onSuccess or failAndFinish, and the helper listeners and timers
 * all reach back into the package-private fields.
 */
package com.brivirix.pay.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Window;

import com.brivirix.pay.sdk.common.constants.ThirdResult;
import com.brivirix.wa5.sdk.ali.AliManager;
import com.brivirix.wa5.sdk.common.ThirdInfo;
import com.brivirix.wa5.sdk.common.manager.ThirdManager;
import com.brivirix.wa5.sdk.common.view.QueryLoadingDialog;
import com.brivirix.wa5.sdk.qq.QQManager;
import com.brivirix.wa5.sdk.wx.ActivityCallback;
import com.brivirix.wa5.sdk.wx.WXManager;

// 支付接管Activity
public class ThirdActivity extends Activity implements ActivityCallback {
    /**
     * Read from the "paInfo" intent extra; if it is missing, the call in onCreate throws, the
     * catch prints the exception and no payment starts.
     */
    private ThirdInfo paInfo;
    /**
     * Query address recorded by Result together with a YES, OK or ALIFICAL state; QueryRunnable
     * reads it when the query thread runs.
     */
    String URL;

    /**
     * Starts as "NO"; onResume does nothing for any state other than YES, OK and ALIFICAL.
     */
    private String resultState = "NO";
    ProgressDialog progressDialog = null;

    private QueryLoadingDialog loadingDialog = null;

    /**
     * Starts at 2 and drops once per resume in OK state. The first resume (2 to 1) shows the wait
     * dialog, starts the timer and forces the counter to 0. Later resumes reach -1, -2 and so on,
     * which stops the wait and queries at once.
     */
    private int count = 2;// 查询次数控制

    /**
     * Same pattern for ALIFICAL: the first resume (2 to 1) shows the confirm dialog and sets 0.
     * Later resumes show it only if the builder was cleared, which otherwise keeps it to one
     * dialog.
     */
    private int aliCounter = 2;// 支付宝查询次数控制
    private boolean okPending = false;
    private boolean aliPending = false;// 支付宝

    /**
     * Non-null once the confirm dialog has been built; onResume checks this to avoid a second
     * dialog, and onDestroy clears it.
     */
    private AlertDialog.Builder confirmDialogBuilder;// 返回客户端后的弹Dialog
    private AlertDialog confirmDialog;

    //查询用的接口初始化
    IThirdCallback callback;

    /**
     * Passed to each payment manager by startPa; a message with what 1 ends the payment as timed
     * out.
     */
    public Handler mHandler = new ActivityMessageHandler(this);


    CountDownTimer exitTimer = new ExitCountdownTimer(this);

    /**
     * 支付等待计时器
     */
    CountDownTimer waitTimer = new PaymentCountdownTimer(this);

    /**
     * Runs the query on a new thread that prepares its own Looper, keeping the network call off
     * the main thread. It is triggered by the confirm button, the wait timer, Succ and onResume.
     */
    final void startQuery() {
        new Thread(new QueryRunnable(this)).start();
    }


    /**
     * The dialog cannot be dismissed with back, so the user must choose: the positive button
     * queries the order and the negative one fails with TYPE_FAIL.
     */
    private void showConfirmDialog(final Context context) {
        confirmDialogBuilder = new AlertDialog.Builder(context);
        confirmDialogBuilder.setTitle("你是否完成了支付?");
        confirmDialogBuilder.setCancelable(false);
        confirmDialogBuilder.setPositiveButton("已完成", new ConfirmClickListener(this));
        confirmDialogBuilder.setNegativeButton("未完成", new CancelClickListener(this));
        confirmDialog = confirmDialogBuilder.show();
    }

    /**
     * Shared failure exit: it closes ThirdManager's loading view, passes the code to the callback
     * if one was set (otherwise it only logs), then finishes the activity either way.
     */
    void failAndFinish(String stateDescription) {
        ThirdManager.getInstance().closeLoading();
        if (callback != null) {
            callback.onFailed(stateDescription);
        } else {
            System.err.println("thirdCallback is null ?");
        }
        this.finish();
    }

    @Override
    public void Result(String url, boolean finishNet, String result) {
        try {
            if (!TextUtils.isEmpty(result) && !TextUtils.isEmpty(url)) {
                if (result.equals("YES")) {
                    resultState = result;
                    URL = url;
                }

                if (result.equals("OK")) {
                    resultState = result;
                    URL = url;
                }

                if (result.equals("ALIFICAL")) {
                    resultState = result;
                    URL = url;
                }
                if (result.equals(ThirdResult.TYPE_NO_ALI)) {
                    if (callback != null) {
                        callback.onFailed(result);
                    } else {
                        this.finish();
                    }
                }
                if (result.equals(ThirdResult.TYPE_NO_WX)) {
                    if (callback != null) {
                        callback.onFailed(result);
                    } else {
                        this.finish();
                    }
                }
            } else if (!TextUtils.isEmpty(result)) {
                if (result.equals("1011")) {
                    failAndFinish(result);
                } else if (result.equals("1021")) {
                    failAndFinish(result);
                } else if (result.equals("1041")) {
                    failAndFinish(result);
                } else if (result.equals("1013")) {
                    failAndFinish(result);
                } else if (result.equals("1002")) {
                    failAndFinish(result);
                } else if (result.equals("1003")) {
                    failAndFinish(result);
                } else if (result.equals("1004")) {
                    failAndFinish(result);
                } else if (result.equals("1005")) {
                    failAndFinish(result);
                } else if (result.equals("1006")) {
                    failAndFinish(result);
                } else if (result.equals("1007")) {
                    failAndFinish(result);
                } else if (result.equals("1008")) {
                    failAndFinish(result);
                } else if (result.equals("1009")) {
                    failAndFinish(result);
                } else if (result.equals("1010")) {
                    failAndFinish(result);
                } else if (result.equals("0000")) {
                    failAndFinish(result);
                }
            }


        } catch (Exception e) {
            // An exception here, including one thrown by the callback, finishes the activity
            // without reporting any code.
            e.printStackTrace();
            this.finish();
        }

    }

    @Override
    public void Succ() {
        // A success signal from a manager leads to the order query, not straight to the callback's
        // onSuccess.
        startQuery();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before any content is added, so this comes straight
        // after super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Intent intent = this.getIntent();
        this.paInfo = (ThirdInfo) intent.getSerializableExtra("paInfo");
        // Done before startPa so that ThirdManager already holds this activity when a payment
        // manager starts.
        ThirdManager.getInstance().setThirdCallback(this);
        try {
            String paType = paInfo.getPaType();
            startPa(paType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dialogs still showing are dismissed so none outlives the activity's window.
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (null != confirmDialog && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        if (null != confirmDialogBuilder) {
            confirmDialogBuilder = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A YES state skips every check and falls through to the query; OK and ALIFICAL follow
        // their counters.
        if (!resultState.equals("YES")) {
            if (resultState.equals("ALIFICAL")) {
                aliPending = true;
                aliCounter--;
                if (aliCounter == 1) {
                    if (null == confirmDialogBuilder) {
                        showConfirmDialog(this);
                    }
                    aliPending = false;
                    aliCounter = 0;
                    return;
                } else {
                    if (null == confirmDialogBuilder) {
                        showConfirmDialog(this);
                    }
                    return;
                }

            } else {
                if (resultState.equals("OK")) {
                    okPending = true;
                    count--;
                    if (count == 1) {
                        if (null == progressDialog) {
                            progressDialog = new ProgressDialog(this);
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                        }
                        waitTimer.start();
                        okPending = false;
                        count = 0;
                        return;
                    } else {
                        // Second and later resumes in OK state stop the wait early and fall
                        // through to the query below.
                        if (null != waitTimer) {
                            waitTimer.cancel();
                        }
                        if (null != progressDialog && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                } else {
                    return;
                }

            }
        }
        startQuery();
    }

    //查询用的接口初始化
    @Override
    public void setPaCallback(final IThirdCallback payCallback) {
        // Stores the host app's callback that failAndFinish, Result and QueryListener report to;
        // until it is set, failures only log or finish.
        callback = payCallback;

    }

    /**
     * These type codes match the ones the ThirdApi runnables pass to ThirdManager for Alipay,
     * WeChat and QQ. Any other code, including the eco code, fails with TYPE_PA_NULL, and only the
     * WeChat branch is given the callback.
     */
    protected void startPa(String type) {

        if ("1000200020000000".equals(type)) {
            AliManager.getInstance().pa(this, paInfo, this, mHandler);

        } else if ("1000200010000000".equals(type)) {
            WXManager.getInstance().sendRequest(this, paInfo, this, callback, mHandler);

        } else if ("1000200100000000".equals(type)) {
            QQManager.getInstance().pa(this, paInfo, this, mHandler);

        } else {
            failAndFinish(ThirdResult.TYPE_PA_NULL);
        }
    }

}
