/*
 * Return screen for the CMBPay password-free flow: on creation it reports onPaySuccess(CMBPay) to
 * the XiaomaThirdPay listener, when there is one, without reading the Intent. It then always
 * finishes.
 */
package com.fenvolin.thirdpay.api.activity;

import android.os.Bundle;

import com.fenvolin.thirdpay.api.PayWay;
import com.fenvolin.thirdpay.api.XiaomaThirdPay;
import com.fenvolin.thirdpay.api.callback.OnPayResultListener;

public class CmbNoPassReturnActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OnPayResultListener mOnPayResultListener = null;
        if (XiaomaThirdPay.newInstance(null) != null) {
            mOnPayResultListener = XiaomaThirdPay.newInstance(null).getmOnPayResultListener();
        }
        if (mOnPayResultListener != null) {
            mOnPayResultListener.onPaySuccess(PayWay.CMBPay);
        }
        finish();
    }
}
