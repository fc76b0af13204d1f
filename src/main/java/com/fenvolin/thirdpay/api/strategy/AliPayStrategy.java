/*
 * Pays through the Alipay SDK's PayTask, or opens a deep link for the password-free variant.
 * Results are turned into Constant codes and passed to the inherited listener's onPayCallBack.
 * doPay queues a Runnable on ThreadManager, where the synchronous payV2 call runs. Its result map
 * travels back as a PAY_RESULT_MSG Message to mHandler, which maps resultStatus and shuts
 * ThreadManager down.
 */
package com.fenvolin.thirdpay.api.strategy;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.fenvolin.thirdpay.api.AliPayResult;
import com.fenvolin.thirdpay.api.Constant;
import com.fenvolin.thirdpay.api.PayParams;
import com.fenvolin.thirdpay.api.XiaomaThirdPay;
import com.fenvolin.thirdpay.api.utils.ThreadManager;

import java.util.Map;

public class AliPayStrategy extends BasePayStrategy {

    private static final int PAY_RESULT_MSG = 0;

    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs this strategy. That is the thread on which handleMessage reports results.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == PAY_RESULT_MSG) {
                // ThreadManager is shut down as soon as a result arrives, before the status is
                // mapped.
                ThreadManager.shutdown();
                /**
                 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                @SuppressWarnings("unchecked")
                AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                String resultStatus = payResult.getResultStatus();

                // Mapping: 9000 gives COMMON_PAY_OK, 6001 gives COMMON_USER_CANCEL_ERR, 4000 gives
                // COMMON_PAY_ERR, 8000 gives ALI_PAY_WAIT_CONFIRM_ERR, 6002 gives ALI_PAY_NET_ERR
                // and 6004 gives ALI_PAY_UNKNOW_ERR. Any other status becomes ALI_PAY_OTHER_ERR.
                switch (resultStatus) {
                    case "9000":
                        mOnPayResultListener.onPayCallBack(Constant.COMMON_PAY_OK);
                        break;
                    case "6001":
                        mOnPayResultListener.onPayCallBack(Constant.COMMON_USER_CANCEL_ERR);
                        break;

                    case "4000":
                        mOnPayResultListener.onPayCallBack(Constant.COMMON_PAY_ERR);
                        break;
                    case "8000":
                        mOnPayResultListener.onPayCallBack(Constant.ALI_PAY_WAIT_CONFIRM_ERR);
                        break;
                    case "6002":
                        mOnPayResultListener.onPayCallBack(Constant.ALI_PAY_NET_ERR);
                        break;
                    case "6004":
                        mOnPayResultListener.onPayCallBack(Constant.ALI_PAY_UNKNOW_ERR);
                        break;
                    default:
                        mOnPayResultListener.onPayCallBack(Constant.ALI_PAY_OTHER_ERR);
                        break;

                }

                // After one result is handled, any further queued messages and callbacks on this
                // handler are dropped.
                mHandler.removeCallbacksAndMessages(null);
            }
        }
    };

    public AliPayStrategy(PayParams payParams, XiaomaThirdPay.PayCallBack payCallBack) {
        super(payParams, payCallBack);
    }

    @Override
    public void doNoPassPay() {
        // The pay data is treated as a URI and opened with ACTION_VIEW. No result is reported here
        // when the activity starts; only a missing activity reports COMMON_PAY_ERR.
        String data = mPayParams.getmPayData();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data));
        if (mPayParams.getmActivity() != null) {
            mPayParams.getmActivity().startActivity(intent);
        } else {
            mOnPayResultListener.onPayCallBack(Constant.COMMON_PAY_ERR);
        }
    }

    @Override
    public void doPay() {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // Without an activity, COMMON_PAY_ERR is reported directly from the worker thread,
                // not through mHandler.
                if (mPayParams.getmActivity() != null) {
                    // 构造PayTask 对象
                    PayTask alipay = new PayTask(mPayParams.getmActivity());
                    // 调用支付接口，获取支付结果
                    Map<String, String> result = alipay.payV2(mPayParams.getmPayData(), true);

                    // obtainMessage takes a pooled Message bound to mHandler. The result map rides
                    // in obj and is cast back in handleMessage.
                    Message msg = mHandler.obtainMessage();
                    msg.what = PAY_RESULT_MSG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                } else {
                    mOnPayResultListener.onPayCallBack(Constant.COMMON_PAY_ERR);
                }
            }
        };
        ThreadManager.execute(payRunnable);


    }


}
