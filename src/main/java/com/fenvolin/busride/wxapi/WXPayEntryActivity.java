/*
 * Receives WeChat's callback for a payment started through XiaomaThirdPay and passes the result
 * code on to the rest of the app. On creation it reads the WeChat app id from the current
 * XiaomaThirdPay instance, registers with the WeChat API and hands the launching intent to it. The
 * API then calls onResp, and a pay response becomes a local broadcast carrying errCode, after
 * which the activity finishes. Intents that reach the running activity go through the same
 * handling.
 */
package com.fenvolin.busride.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.fenvolin.thirdpay.api.XiaomaThirdPay;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI mWxApi;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // newInstance(null) only reads the current instance without replacing it, so this is null
        // when no payment was set up or after release; then mWxApi stays null.
        if (XiaomaThirdPay.newInstance(null) != null) {
            mWxApi = WXAPIFactory.createWXAPI(getApplicationContext(), XiaomaThirdPay.newInstance(null).getWxAppId(), false);
            mWxApi.registerApp(XiaomaThirdPay.newInstance(null).getWxAppId());
            mWxApi.handleIntent(getIntent(), this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the newest intent instead of the one that first
        // created the activity.
        setIntent(intent);
        if (mWxApi != null) {
            mWxApi.handleIntent(intent, this);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.d("WXPayEntryActivity", "WX onReq");
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // type 5 is the pay response
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // errCode is passed on unchanged, so any receiver sees the raw WeChat code; responses
            // of other types are ignored.
            sendPayResultBroadcast(baseResp.errCode);
        }
    }

    /**
     * 发送广播
     */
    private void sendPayResultBroadcast(int msg) {
        // Any receiver registered with LocalBroadcastManager for this action gets the code under
        // the extra key set below.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
        Intent intent = new Intent();
        intent.setAction("com.tencent.mm.opensdk.WECHAT_PAY_RESULT_ACTION");
        intent.putExtra("com.tencent.mm.opensdk.WECHAT_PAY_RESULT_EXTRA", msg);
        //发送广播
        localBroadcastManager.sendBroadcast(intent);
        // The activity finishes once the result is sent, so it stays open no longer than one pay
        // response.
        finish();
    }
}
