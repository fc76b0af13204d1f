/*
 * Entry point for the top-up page: init passes the Application to x.Ext.init, and incratorPay
 * starts Payactivity with name, cert_no, cert_type, model and channel as string extras.
 */
package com.velroria.increatorpay;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.velroria.increatorpay.ui.Payactivity;

import org.xutils.x;

/**
 * 充值支付入口
 */
public class VelroriaPaySdk {
    private static final int REQUEST_CODE_PAY = 6;

    /**
     * 初始化网络框架
     */
    public static void init(Application application) {
        x.Ext.init(application);
    }

    /**
     * 打开充值页面，结果以 resultCode 6 和 "result"（"0" 成功、"1" 取消）返回
     */
    public static void incratorPay(Activity activity, String certNo, String name, String certType, String model, String channel) {
        Intent intent = new Intent(activity, Payactivity.class);
        intent.putExtra("name", name);
        intent.putExtra("cert_no", certNo);
        intent.putExtra("cert_type", certType);
        intent.putExtra("model", model);
        intent.putExtra("channel", channel);
        // startActivityForResult on the caller's Activity delivers the outcome to that Activity's
        // onActivityResult with requestCode 6.
        activity.startActivityForResult(intent, REQUEST_CODE_PAY);
    }
}
