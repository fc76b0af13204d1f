package com.fenvolin.busride.insidecode.api;

import android.content.Context;
import android.os.Bundle;

import com.alipay.mobile.framework.service.ext.ExternalService;

/**
 * Golden-code operations; every method returns void, so results arrive only through the callback
 * or listener, never as a return value.
 */
public abstract class IGoldenCodeService extends ExternalService {
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mContext stays null until onCreate runs, so any method called earlier sees null.
        mContext = getMicroApplicationContext().getApplicationContext();
    }

    @Override
    protected void onDestroy(Bundle savedInstanceState) {

    }

    /**
     * 领取金码
     *
     * @param appKey   卡类型appkey
     * @param cardNo   卡号 如没有传""
     * @param cardType 卡类型
     * @param callBack 结果回掉
     */
    public abstract void receiveGoldenCard(String appKey, String cardNo, String cardType, ReceiveGoldenCardCallBack callBack);

    /**
     * 获取金码
     *
     * @param appkey             csppCardTypeAppkey
     * @param csppCardTypeUserId 卡号
     */
    public abstract void getPayment(String appkey, String csppCardTypeUserId, OnCodeResultListener onCodeResultListener);

    /**
     * 查看卡是否可以销户
     *
     * @param appkey
     * @param cardNo
     * @param callback 回调 当前卡是否可以销户
     */
    public abstract void checkCardCanCancelRegistration(String appkey, String cardNo, CheckCardCanCancelRegistrationCallback callback);
}
