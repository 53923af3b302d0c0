/*
 * Turns the order-query reply into the activity's final outcome. The body is read as JSON and its
 * "code" is parsed to an int; only 0 counts as success, and every other handled case goes through
 * failAndFinish.
 */
package com.brivirix.pay.sdk;

import com.brivirix.pay.sdk.common.constants.ThirdResult;
import com.brivirix.wa5.sdk.common.http.IThirdHttpListener;

import org.json.JSONException;
import org.json.JSONObject;

final class QueryListener implements IThirdHttpListener {
    final QueryRunnable queryRunnable;

    QueryListener(QueryRunnable queryRunnable) {
        this.queryRunnable = queryRunnable;
    }

    @Override
    public final void onError(final Exception e) {
        // A network error fails with "1007", the channel network error.
        e.printStackTrace();
        System.err.println("查询过程出错");
        queryRunnable.activity.failAndFinish(ThirdResult.TYPE_EXCEPTION_CHANNEL_NET);
    }

    @Override
    public final void onResponse(final Object response) {
        final String returnState = (String) response;
        try {
            String returnCode = new JSONObject(returnState).getString("code");
            int status = Integer.parseInt(returnCode);
            // Example: {"code":"3"} parses to 3 and fails with TYPE_NO_ORDER; a code outside 0 to
            // 3 matches no case, so nothing is reported and the activity stays open.
            switch (status) {
                case 0:
                    // Success calls onSuccess and finishes directly rather than through
                    // failAndFinish, so ThirdManager's loading view is not closed on this path.
                    queryRunnable.activity.callback.onSuccess();
                    queryRunnable.activity.finish();
                    break;
                // Codes 1 and 2 both end as a plain TYPE_FAIL.
                case 1:
                    queryRunnable.activity.failAndFinish(ThirdResult.TYPE_FAIL);
                    break;
                case 2:
                    queryRunnable.activity.failAndFinish(ThirdResult.TYPE_FAIL);
                    break;
                case 3:
                    queryRunnable.activity.failAndFinish(ThirdResult.TYPE_NO_ORDER);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A body that is not JSON, or has no "code" key, fails with "1051".
            queryRunnable.activity.failAndFinish("1051");
        }
    }
}
