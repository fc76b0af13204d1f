package com.fenvolin.thirdpay.api.activity;

import android.app.Activity;

/**
 * 支付页面基类
 */
public class BaseActivity extends Activity {
}
