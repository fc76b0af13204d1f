/*
 * Opens a web payment page. Gson reads the pay data JSON into H5WXPayParams, and its URL is
 * launched through an ACTION_VIEW intent that carries a Referer header. Any failure before launch
 * is reported as COMMON_PAY_ERR, and contract payment takes the same path.
 */
package com.fenvolin.thirdpay.api.strategy;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;

import com.fenvolin.thirdpay.api.Constant;
import com.fenvolin.thirdpay.api.PayParams;
import com.fenvolin.thirdpay.api.XiaomaThirdPay;
import com.google.gson.Gson;

/**
 * 微信H5支付：带 Referer 打开下单页，支付完成后由 WxH5NoPassReturnActivity 回报
 */
public class H5WXPayStrategy extends BasePayStrategy {

    public H5WXPayStrategy(PayParams payParams, XiaomaThirdPay.PayCallBack payCallBack) {
        super(payParams, payCallBack);
    }

    @Override
    public void doPay() {
        Activity activity = mPayParams.getmActivity();
        // With no activity nothing can start the browser, so the error is reported at once and
        // nothing else is tried.
        if (activity == null) {
            mOnPayResultListener.onPayCallBack(Constant.COMMON_PAY_ERR);
            return;
        }
        // Bad JSON, a null URL or no app able to handle the intent all throw here and end in the
        // one generic error code.
        try {
            H5WXPayParams params = new Gson().fromJson(mPayParams.getmPayData(), H5WXPayParams.class);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(params.getH5url()));
            Bundle headers = new Bundle();
            headers.putString("Referer", params.getReferer());
            // The header bundle goes in Browser.EXTRA_HEADERS, which the browser sends with its
            // request for the page.
            intent.putExtra(Browser.EXTRA_HEADERS, headers);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            mOnPayResultListener.onPayCallBack(Constant.COMMON_PAY_ERR);
        }
    }

    @Override
    public void doNoPassPay() {
        // No separate flow: the contract variant loads the same page as doPay.
        doPay();
    }
}
