package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask: billing is not rebuilt here, so every payment answers
 * unpaid (6001, cancelled). Only a test's own call to answerPaidForTest makes it answer paid.
 */
public class PayTask {

    private static boolean paid;

    public static void answerPaidForTest(boolean value) {
        paid = value;
    }

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("result", "");
        return result;
    }
}
