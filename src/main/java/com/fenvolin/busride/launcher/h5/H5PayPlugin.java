/*
 * Bridges one JS call, payAction, from H5 pages to a third-party payment library and reports the
 * outcome back to the page. The page passes a payment token, a channel id and a referer. Channel 1
 * pays through the Alipay app and channel 4 through WeChat H5 payment. Each library callback
 * becomes a JSON result carrying the channel id and that channel's status string, sent through the
 * bridge context of the original call.
 */
package com.fenvolin.busride.launcher.h5;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.fenvolin.thirdpay.api.PayParams;
import com.fenvolin.thirdpay.api.PayWay;
import com.fenvolin.thirdpay.api.XiaomaThirdPay;
import com.fenvolin.thirdpay.api.callback.OnPayResultListener;
import com.mpaas.nebula.adapter.api.MPNebula;

import java.util.ArrayList;
import java.util.List;

public class H5PayPlugin extends H5SimplePlugin {
    /**
     * Calling this static method initializes the class first, so list already holds payAction when
     * its contents are copied into the array for MPNebula registration.
     */
    public static void injectSelf(){
        String[] events = new String[list.size()];
        MPNebula.registerH5Plugin(H5PayPlugin.class.getName(), "com-fenvolin-busride-launcher-busride",
                                "page", list.toArray(events));
    }

    // JSAPI call method name
    private static final String PAY_ACTION = "payAction";

    /**
     * Channel ids sent by the page. Only 1 and 4 are dispatched in payAction, and the same value
     * is echoed back in the result.
     */
    private static final String CHANNEL_ALI_APP = "1";

    private static final String CHANNEL_ALI_WEB = "2";

    private static final String CHANNEL_WECHAT_APP = "3";

    private static final String CHANNEL_WECHAT_WEB = "4";

    /**
     * Status strings sent back as payStatus: this set for channel 1, the WeChat web set below for
     * channel 4.
     */
    private static final String PAY_STATUS_ALI_SUC = "9000";

    private static final String PAY_STATUS_ALI_CANCEL = "6001";

    private static final String PAY_STATUS_ALI_FAIL = "4000";

    private static final String PAY_STATUS_WECHAT_WEB_SUC = "success";

    private static final String PAY_STATUS_WECHAT_WEB_CANCEL = "cancel";

    private static final String PAY_STATUS_WECHAT_WEB_FAIL = "fail";

    private static List<String> list = new ArrayList<>();

    static {
        list.add(PAY_ACTION);
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        filter.setEventsList(list);
    }

    @Override
    public boolean handleEvent(H5Event event, final H5BridgeContext context) {
        // True is returned for every action, including any the switch does not match.
        switch (event.getAction()){
            case PAY_ACTION:
                payAction(event, context);
        }
        return true;
    }

    private void payAction(H5Event event, final H5BridgeContext context) {
        JSONObject param = event.getParam();
        String tn = param.getString("tn");
        String channelId = param.getString("channelId");
        String referer = param.getString("referer");
        Activity activity = event.getActivity();
        // Any other channelId, including null, starts no payment and sends no bridge result.
        if(CHANNEL_ALI_APP.equals(channelId)){
            rechargeAli(activity, tn, context);
        }else if(CHANNEL_WECHAT_WEB.equals(channelId)){
            // For WeChat the tn value is passed as the h5url argument.
            rechargeWechat(activity,referer,tn, context);
        }
    }

    private void rechargeAli(Activity activity, String tn, final H5BridgeContext context) {
        // The tn string is handed to the library as the Alipay order data without change.
        XiaomaThirdPay.newInstance(new PayParams.Builder(activity)
                .payData(tn)
                .payWay(PayWay.ALiPay)
                .build())
                .toPay(new OnPayResultListener() {
                    @Override
                    public void onPaySuccess(PayWay payWay) {
                        payCallback(CHANNEL_ALI_APP, PAY_STATUS_ALI_SUC, context);
                    }

                    @Override
                    public void onPayCancel(PayWay payWay) {
                        payCallback(CHANNEL_ALI_APP, PAY_STATUS_ALI_CANCEL, context);
                    }

                    @Override
                    public void onPayFail(PayWay payWay, int i, String s) {
                        // The library's failure code and message are not forwarded; the page gets
                        // only the fail status.
                        payCallback(CHANNEL_ALI_APP, PAY_STATUS_ALI_FAIL, context);
                    }
                });
    }

    private void rechargeWechat(Activity activity, String referer, String h5url, final H5BridgeContext context) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("referer",referer);
        jsonObject.put("h5url",h5url);
        // The H5 URL, referer and keepActivity flag reach the library together as one JSON string
        // of payment data.
        jsonObject.put("keepActivity", true);
        XiaomaThirdPay.newInstance(new PayParams.Builder(activity)
                .payData(jsonObject.toJSONString())
                .payWay(PayWay.WXH5Pay)
                .build())
                .toPay(new OnPayResultListener() {
                    @Override
                    public void onPaySuccess(PayWay payWay) {
                        payCallback(CHANNEL_WECHAT_WEB, PAY_STATUS_WECHAT_WEB_SUC, context);
                    }

                    @Override
                    public void onPayCancel(PayWay payWay) {
                        payCallback(CHANNEL_WECHAT_WEB, PAY_STATUS_WECHAT_WEB_CANCEL, context);
                    }

                    @Override
                    public void onPayFail(PayWay payWay, int i, String s) {
                        payCallback(CHANNEL_WECHAT_WEB, PAY_STATUS_WECHAT_WEB_FAIL, context);
                    }
                });
    }

    private void payCallback(String channelId, String payStatus, H5BridgeContext context){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("channelId", channelId);
        jsonObject.put("payStatus", payStatus);
        // Each payment outcome produces one bridge result through the context of the call that
        // started it.
        context.sendBridgeResult(jsonObject);
    }
}
