/*
 * Starts an Alipay payment and reports the outcome as a PayEntity on EventBus. startAlipay stores
 * the activity and order string in static fields and runs payRunnable on a new thread, because
 * payV2 blocks until the user finishes paying. The result map is handed to mHandler, which posts
 * success or failure.
 */
package com.kx.photorepair.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.yc.basis.entity.PayEntity;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ZFBPay {

    private static Activity myActivity;
    private static String orderInfo = "";

    /**
     * Each call overwrites the shared static fields; the runnable reads them only when it runs, so
     * a second call made before then replaces the first order.
     */
    public static void startAlipay(Activity activity, String orderInfo) {
        myActivity = activity;
        ZFBPay.orderInfo = orderInfo;
        new Thread(payRunnable).start();
    }

    private static final int SDK_PAY_FLAG = 1001;

    private static Runnable payRunnable = new Runnable() {
        @Override
        public void run() {
//            构造PayTask 对象
            PayTask alipay = new PayTask(myActivity);
//            调用支付接口，获取支付结果
            Map<String, String> result = alipay.payV2(orderInfo, true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            // Sending through mHandler moves result handling off the worker thread onto the looper
            // the handler belongs to.
            mHandler.sendMessage(msg);
        }
    };

    /**
     * Built with no Looper argument, so it binds to the looper of the thread that first
     * initializes this class.
     */
    private static Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
//                        支付成功
                        EventBus.getDefault().post(new PayEntity("支付成功"));
                    } else {
//                        支付失败
                        EventBus.getDefault().post(new PayEntity("支付失败"));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
}
