/*
 * Handles the deep link that comes back after a password-free ALiPay flow. onCreate reads the
 * launching Intent's data URI, logs its parts, and reports the outcome through the
 * OnPayResultListener taken from XiaomaThirdPay. Only a status query parameter equal to NORMAL
 * counts as success. Any other value, or no status at all, is reported as a failure with
 * ALI_PAY_UNKNOW_ERR.
 */
package com.fenvolin.thirdpay.api.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.fenvolin.thirdpay.api.Constant;
import com.fenvolin.thirdpay.api.PayWay;
import com.fenvolin.thirdpay.api.XiaomaThirdPay;
import com.fenvolin.thirdpay.api.callback.OnPayResultListener;

public class AliNoPassReturnActivity extends BaseActivity {
    private static final String TAG = AliNoPassReturnActivity.class.getSimpleName();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getData();
    }

    private void getData() {
        Uri data = getIntent().getData();
        // With no data URI, no callback fires and the activity is not finished.
        if (data != null) {
            String url = data.toString();
            Log.d(TAG, "url: " + url);
            String scheme = data.getScheme();
            Log.d(TAG, "scheme: " + scheme);
            String host = data.getHost();
            Log.d(TAG, "host: " + host);
            int port = data.getPort();
            Log.d(TAG, "port: " + port);
            String path = data.getPath();
            Log.d(TAG, "path: " + path);
            data.getPathSegments();
            String query = data.getQuery();
            Log.d(TAG, "query: " + query);
            String status = data.getQueryParameter("status");
            Log.d(TAG, "status: " + status);
            OnPayResultListener mOnPayResultListener = null;
            // The listener is looked up through newInstance(null). When that returns null, or
            // holds no listener, the result is dropped, but the activity still finishes below.
            if (XiaomaThirdPay.newInstance(null) != null) {
                mOnPayResultListener = XiaomaThirdPay.newInstance(null).getmOnPayResultListener();
            }
            // Example: ?status=NORMAL gives onPaySuccess(ALiPay). ?status=FAIL, or no status
            // parameter, gives onPayFail with ALI_PAY_UNKNOW_ERR and the fixed message.
            if (!TextUtils.isEmpty(status) && "NORMAL".equals(status)) {
                if (mOnPayResultListener != null) {
                    mOnPayResultListener.onPaySuccess(PayWay.ALiPay);
                }
            } else {
                if (mOnPayResultListener != null) {
                    mOnPayResultListener.onPayFail(PayWay.ALiPay, Constant.ALI_PAY_UNKNOW_ERR, "未知错误");
                }
            }
            finish();
        }
    }
}
