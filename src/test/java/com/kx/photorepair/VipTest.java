/*
 * Drives VipActivity's buy button twice against the PayTask stub: by default it answers unpaid, so
 * the first click must end in the 支付失败 toast; after answerPaidForTest(true), the second click must
 * end in 支付成功.
 */
package com.kx.photorepair;

import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.kx.photorepair.ui.VipActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VipTest {

    @Test
    public void buyingAnswersUnpaidUnlessTheTestPays() throws Exception {
        VipActivity vip = Host.start(new Intent(RuntimeEnvironment.getApplication(), VipActivity.class));
        vip.findViewById(R.id.tv_vip_buy).performClick();
        Host.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        PayTask.answerPaidForTest(true);
        vip.findViewById(R.id.tv_vip_buy).performClick();
        Host.waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stub keeps paid in a static field, so without this reset later tests in the same JVM
        // could be answered paid.
        PayTask.answerPaidForTest(false);
    }
}
