package com.brivirix.wa5.sdk.common.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.Dialog;

import com.brivirix.pay.sdk.ThirdApi;
import com.brivirix.wa5.sdk.common.ThirdInfo;
import com.zalrolix.majo.baidu.TestGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CashierTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final TestGame game = new TestGame();

    /**
     * This waits until the latest dialog is a showing cashier. A money value of "600" must display
     * as "6.0 元".
     */
    private Dialog startp(String cpParam) {
        ThirdApi.getInstance().startp(app, TestGame.params(cpParam), "gold", game, true);
        Dialog dialog = TestGame.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ThirdEngineDialog
                && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null);
        assertEquals("6.0 元", ThirdEngineDialog.amountView.getText().toString());
        return dialog;
    }

    @Test
    public void eachRowStartsItsChannel() {
        // Each row pairs a view tag with the pay type its click must send.
        String[][] rows = {{"wx", "1000200010000000"}, {"alipay", "1000200020000000"}, {"qqpa", "1000200100000000"}};
        for (String[] row : rows) {
            Dialog dialog = startp("cash-" + row[0]);
            dialog.getWindow().getDecorView().findViewWithTag(row[0]).performClick();
            ThirdInfo info = (ThirdInfo) TestGame.nextStartedActivity().getSerializableExtra("paInfo");
            assertEquals(row[1], info.getPaType());
            assertEquals("cash-" + row[0], info.getCpparam());
            // Waiting for the dialog to close makes the next row's startp find its own new dialog.
            TestGame.waitFor(() -> dialog.isShowing() ? null : dialog);
        }
    }

    @Test
    public void closeCancelsThePay() {
        Dialog dialog = startp("cash-close");
        dialog.getWindow().getDecorView().findViewWithTag("close").performClick();
        // Closing the cashier must report failure code 1001 to the game.
        assertEquals("onFailed(1001)", game.next());
        TestGame.waitFor(() -> dialog.isShowing() ? null : dialog);
    }
}
