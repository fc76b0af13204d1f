/*
 * Abstract external service for the TQR code channel. Subclasses fetch a payment code for a card
 * and report the result through OnCodeResultListener. They also check whether a card can be
 * deregistered through a success-or-fail callback.
 */
package com.fenvolin.busride.insidecode.api;

import android.content.Context;
import android.os.Bundle;

import com.alipay.mobile.framework.service.ext.ExternalService;

public abstract class ITqrCodeService extends ExternalService {
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set only here, so a subclass that reads mContext before the framework calls onCreate
        // gets null.
        mContext = getMicroApplicationContext().getApplicationContext();
    }

    @Override
    protected void onDestroy(Bundle savedInstanceState) {

    }

    /**
     * 获取同行码
     *
     * @param appkey             csppCardTypeAppkey
     * @param csppCardTypeUserId 卡号
     */
    public abstract void getPayment(String appkey, String csppCardTypeUserId, OnCodeResultListener onCodeResultListener);

    /**
     * 查看卡是否可以销户
     * @param appkey
     * @param cardNo
     * @param callback 回调 当前卡是否可以销户
     */
    public abstract void checkCardCanCancelRegistration(String appkey, String cardNo, CheckCardCanCancelRegistrationCallback callback);
}
