/*
 * Receives the results the WeChat SDK delivers to this activity, then closes itself. Each
 * authorization response is passed on as a local broadcast carrying its code and error code.
 * onCreate builds the API client and hands it the launching intent. onNewIntent does the same for
 * a reused instance, and the SDK then calls onReq or onResp on this handler.
 */
package com.fenvolin.busride.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.fenvolin.busride.common.api.CommonConstant;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信回调：授权结果以本地广播 WX_AUTH_ACTION 交给登录页
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI mWxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Using the application context keeps the API client from holding on to this activity,
        // which finishes after the first response.
        mWxApi = WXAPIFactory.createWXAPI(getApplicationContext(), CommonConstant.WX_APP_ID, false);
        mWxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the newest intent, not the one that first
        // started the activity.
        setIntent(intent);
        mWxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only login authorization responses are forwarded; any other response type is dropped,
        // but the activity still finishes below.
        if (baseResp instanceof SendAuth.Resp) {
            Intent intent = new Intent("WX_AUTH_ACTION");
            intent.putExtra("WX_AUTH_CODE", ((SendAuth.Resp) baseResp).code);
            intent.putExtra("WX_AUTH_ERROR_CODE", baseResp.errCode);
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        }
        // Runs for every response, so the activity never stays on screen after a callback.
        finish();
    }
}
