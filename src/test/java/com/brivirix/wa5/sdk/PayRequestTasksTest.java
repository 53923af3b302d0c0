package com.brivirix.wa5.sdk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.brivirix.wa5.sdk.ali.AliManager;
import com.brivirix.wa5.sdk.common.ThirdInfo;
import com.brivirix.wa5.sdk.common.utils.SharedPerferUtil;
import com.brivirix.wa5.sdk.qq.QQManager;
import com.brivirix.wa5.sdk.wx.WXManager;
import com.zalrolix.majo.baidu.TestGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Each channel's PayRequestTask: what the server answers, and what reaches ThirdActivity. */
@RunWith(RobolectricTestRunner.class)
public class PayRequestTasksTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final TestGame callback = new TestGame();
    /**
     * Results are posted to the main looper through this handler.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private ThirdInfo info(String paType) {
        return new ThirdInfo(TestGame.params("map-1"), paType);
    }

    @Test
    public void wechatAnswers() throws Exception {
        // Each row holds a server answer followed by the codes expected in order. An unknown
        // answer or an empty body gives 1010.
        callback.answers(new String[][] {{"weixin://wap/pay?id=1", "YES"}, {"weixin://dl/business/?t=1", "OK"},
                {"https://h5.example/heepay.jsp?id=1", "YES", "1011"}, {"http://h5.example/pay", "YES"},
                {"1003", "1003"}, {"1009", "1009"}, {"refused", "1010"}, {"", "1010"}},
                () -> WXManager.getInstance().sendRequest(activity, info("1000200010000000"), callback, null, handler));
    }

    @Test
    public void alipayAnswers() throws Exception {
        // Answers opened through a page or QR link are followed by 1021, because Alipay is not
        // installed here.
        callback.answers(new String[][] {{"alipays://platformapi/startapp?id=1", "YES"},
                {"https://mclient.alipay.com/pay?id=1", "ALIFICAL"}, {"https://qr.alipay.com/x1", "YES", "1021"},
                {"https://h5.example/heepay.jsp?id=1", "YES", "1021"}, {"https://h5.example/pay", "YES", "1021"},
                {"1002", "1002"}, {"1010", "1010"}, {"9999", "1010"}},
                () -> AliManager.getInstance().pa(activity, info("1000200020000000"), callback, handler));
    }

    @Test
    public void qqAnswers() throws Exception {
        // A link of another channel's scheme is treated as unknown and gives 1010.
        callback.answers(new String[][] {{"mqqapi://tenpay/pay?id=1", "YES"}, {"https://h5.example/qq", "YES", "1041"},
                {"1005", "1005"}, {"weixin://x", "1010"}},
                () -> QQManager.getInstance().pa(activity, info("1000200100000000"), callback, handler));
    }

    @Test
    public void unreachableServerReports1007AndMovesToTheNextDomain() {
        // No server runs in this test, so every request fails with 1007.
        WXManager.getInstance().sendRequest(activity, info("1000200010000000"), callback, null, handler);
        assertEquals("1007", callback.next());
        AliManager.getInstance().pa(activity, info("1000200020000000"), callback, handler);
        assertEquals("1007", callback.next());
        QQManager.getInstance().pa(activity, info("1000200100000000"), callback, handler);
        assertEquals("1007", callback.next());
        // After these three failures the shared domain index is 3.
        assertEquals(3, SharedPerferUtil.getInstance().getTag(activity));
    }
}
