/*
 * Runs an Alipay SDK payment for an order string and reports the outcome through a callback. payV2
 * blocks while payment is in progress, so it runs on a new thread. Its result map is posted back
 * as a Message to the handler, which reads the status and notifies the callback. The context must
 * be an Activity, because PayTask is built from it.
 */
package com.velroria.increatorpay.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.velroria.increatorpay.callback.PayResultCallback;
import com.velroria.increatorpay.ui.PayResult;

import java.util.Map;

public class PayUtils {
    private static final int SDK_PAY_FLAG = 1;
    Context context;
    PayResultCallback callback;

    public PayUtils(Context context, PayResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void payV2(final String order_info, final int order) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask((Activity) context);
                // Blocks this worker thread until the SDK returns a result map.
                Map<String, String> result = alipay.payV2(order_info, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The caller's order value travels along in arg1.
                msg.arg1 = order;
                handler.sendMessage(msg);
            }
        };

        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * The Handler is created with no explicit Looper, so results are delivered on the Looper of
     * the thread that constructs PayUtils.
     */
    private Handler handler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        callback.payResult("02");
                    }
                    break;
                default:
                    break;
            }
        }
    };

}
