/*
 * Static helpers for the payment flow, keyed by a string pay code. getPayWay, buildPayData,
 * toPayTypeCode and reportPayAnalytics switch on the same codes. Together they pick a PayWay,
 * shape the order data a channel receives, build a pay URL and log analytics. Card and account
 * info are kept as Gson JSON through PrefUtils, and account info is stored per card under the used
 * card's app key. Codes outside a switch's cases yield null, 0, empty strings or no events rather
 * than errors.
 */
package com.fenvolin.busride.insidecode.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.fenvolin.busride.common.api.bean.AnalyticsPageType;
import com.fenvolin.busride.common.api.utils.PrefUtils;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardInfoItem;
import com.fenvolin.thirdpay.api.PayWay;
import com.fenvolin.thirdpay.api.strategy.CMBParams;
import com.fenvolin.thirdpay.api.strategy.UnionPayParams;
import com.fenvolin.thirdpay.api.utils.JsonUtil;
import com.fenvolin.thirdpay.api.utils.MD5;

import org.json.JSONException;

import tqr.ixiaoma.com.sdk.model.body.AccountInfoBody;

public class PayUtils2 {

    private static final String FIXED_APP_KEY = "78171ED8E8ED871A";


    /**
     * Reads back what saveCardInfoToReceive wrote under the same key; returns null when nothing
     * was saved.
     */
    public static CardInfoItem getCardInfoToReceive(Context context) {
        String json = PrefUtils.getStringSF(context, "tqr_card_info_to_receive", null);
        return json != null ? new Gson().fromJson(json, CardInfoItem.class) : null;
    }

    public static void saveCardInfoToReceive(Context context, CardInfoItem cardInfoItem) {
        String json = new Gson().toJson(cardInfoItem);
        PrefUtils.setStringSF(context, "tqr_card_info_to_receive", json);
    }

    /**
     * "1" gives ALiPay, "2" WXPay, "3" UPPay, "4" CMBPay and "5" CCBPay; other codes return null,
     * and a null code throws NullPointerException from the string switch.
     */
    public static PayWay getPayWay(String payCode) {
        PayWay payWay = null;
        switch (payCode) {
            case "1":
                payWay = PayWay.ALiPay;
                break;
            case "2":
                payWay = PayWay.WXPay;
                break;
            case "3":
                payWay = PayWay.UPPay;
                break;
            case "5":
                payWay = PayWay.CCBPay;
                break;
            case "4":
                payWay = PayWay.CMBPay;
                break;
        }

        return payWay;
    }

    /**
     * Code "1" needs data to already be a String, or the cast throws ClassCastException. Code "2"
     * passes a String through and writes anything else as JSON with fastjson. Codes "3", "4" and
     * "5" use the builders below, and unknown codes return null.
     */
    public static String buildPayData(String payCode, Object data) {
        String payData = null;
        switch (payCode) {
            case "1":
                payData = (String) data;
                break;
            case "2":
                if (data instanceof String) {
                    payData = (String) data;
                } else {
                    payData = JSONObject.toJSONString(data);
                }
                break;
            case "3":
                payData = buildUnionPayParams(data);
                break;
            case "5":
                payData = extractSignedData(data);
                break;
            case "4":
                payData = buildCmbPayParams(data);
                break;
        }
        return payData;
    }

    /**
     * If "tn" is missing, getString throws JSONException, which is logged and leaves tn empty, so
     * a params object with a fixed mode is still returned.
     */
    public static String buildUnionPayParams(Object data) {
        String tn = "";
        try {
            org.json.JSONObject jsonObject = (org.json.JSONObject) JsonUtil.object2json(data);
            tn = jsonObject.getString("tn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnionPayParams params = new UnionPayParams();
        params.setMode("00");
        params.setTn(tn);
        return new Gson().toJson(params);
    }

    /**
     * The data is not inspected; it is wrapped with a fixed endpoint URL in CMBParams and
     * serialised with Gson.
     */
    public static String buildCmbPayParams(Object data) {

        CMBParams cmbParams = new CMBParams("https://mobile.cmbchina.com/NetPayment/BaseHttp.dll?MB_EUserPay", data);


        return new Gson().toJson(cmbParams);
    }

    /**
     * A missing "data" or "sign" field counts as an empty string, and the sign is lowercased
     * before it is compared with MD5.getMD5 of the data. On a match, data "a=1" with sign s gives
     * "a=1&MAC=s". A mismatch or a JSONException gives an empty string.
     */
    public static String extractSignedData(Object data) {
        try {
            org.json.JSONObject h5PayData = (org.json.JSONObject) JsonUtil.object2json(data);

            String dataStr = "";
            if (h5PayData.has("data")) {
                dataStr = h5PayData.getString("data");
            }
            String signStr = "";
            if (h5PayData.has("sign")) {
                signStr = h5PayData.getString("sign").toLowerCase();
            }

            if (MD5.getMD5(dataStr).equals(signStr)) {
                return dataStr + "&MAC=" + signStr;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Only code "4" yields a value, the callback URL from BusRideHelper; every other code returns
     * an empty string.
     */
    public static String getPayHint(Context context, String payCode) {
        if ("4".equals(payCode)) {
            return BusRideHelper.getCmbPayCallbackUrl(context);
        } else if ("2".equals(payCode)) {
            return "";
        } else {
            return "";
        }
    }


    /**
     * Code "4" takes its URL from BusRideHelper, code "1" gets a fixed app-scheme link, and other
     * codes get an empty string.
     */
    public static String getPayJumpUrl(Context context, String payCode) {
        if ("4".equals(payCode)) {
            return BusRideHelper.getCmbPayWithoutPassUrl(context);
        } else if ("1".equals(payCode)) {
            return "xl://openpaywithoutpass:8888/alipaywithoutpass";
        } else {
            return "";
        }
    }

    /**
     * "1" maps to 1, "2" to 2 and "4" to 6; "3", "5" and unknown codes stay 0.
     */
    private static int toPayTypeCode(String payCode) {

        int payTypeCode = 0;
        switch (payCode) {
            case "1":
                payTypeCode = 1;
                break;
            case "2":
                payTypeCode = 2;
                break;
            case "4":
                payTypeCode = 6;
                break;
        }

        return payTypeCode;
    }

    /**
     * For example, payCode "4" passes version 1, type 6, the scene and the url to
     * BusRideHelper.buildCodeByVersion.
     */
    public static String buildPayUrl(String payCode, String url, int scene) {
        return BusRideHelper.buildCodeByVersion(1, toPayTypeCode(payCode), scene, url);
    }

    /**
     * With no card in use nothing is written, so the info is dropped rather than stored under a
     * key without an app key.
     */
    public static void saveAccountInfo(Context context, AccountInfoBody accountInfoBody) {
        CardInfoItem item = BusRideHelper.getUsedCard(context);
        if (item != null) {
            String json = new Gson().toJson(accountInfoBody);
            PrefUtils.setStringSF(context, item.getAppKey() + "tqr_account_info", json);
        }
    }

    /**
     * Returns null when no card is in use or nothing was saved for that card's app key; values
     * saved under another card's key are not read.
     */
    public static AccountInfoBody getAccountInfo(Context context) {
        CardInfoItem item = BusRideHelper.getUsedCard(context);
        AccountInfoBody accountInfoBody = null;
        if (item != null) {
            String json = PrefUtils.getStringSF(context, item.getAppKey() + "tqr_account_info", null);
            if (json != null) {
                accountInfoBody = new Gson().fromJson(json, AccountInfoBody.class);
            }
        }

        return accountInfoBody;
    }


    /**
     * The amount is recorded before the switch, so it is logged even for unknown codes. "1" then
     * records type 1 plus P3_ALIPAY, "2" records type 2 only, and "3", "4" and "5" all record type
     * 3 with P3_UNIONPAY.
     */
    public static void reportPayAnalytics(String payCode, String amount) {
        BusRideHelper.recordPageEventWithValue(AnalyticsPageType.P3_AMOUNT, amount);
        switch (payCode) {
            case "1":
                BusRideHelper.recordPageEventWithValue(AnalyticsPageType.P3_PAYTYPE, "1");
                BusRideHelper.recordPageEvent(AnalyticsPageType.P3_ALIPAY);
                break;
            case "2":
                BusRideHelper.recordPageEventWithValue(AnalyticsPageType.P3_PAYTYPE, "2");
                break;
            case "3":
                BusRideHelper.recordPageEventWithValue(AnalyticsPageType.P3_PAYTYPE, "3");
                BusRideHelper.recordPageEvent(AnalyticsPageType.P3_UNIONPAY);
                break;
            case "5":
                BusRideHelper.recordPageEventWithValue(AnalyticsPageType.P3_PAYTYPE, "3");
                BusRideHelper.recordPageEvent(AnalyticsPageType.P3_UNIONPAY);
                break;
            case "4":
                BusRideHelper.recordPageEventWithValue(AnalyticsPageType.P3_PAYTYPE, "3");
                BusRideHelper.recordPageEvent(AnalyticsPageType.P3_UNIONPAY);
                break;

        }
    }

    /**
     * TextUtils.equals accepts null, so a null appKey returns false.
     */
    public static boolean isFixedAppKey(String appKey) {

        return TextUtils.equals(appKey, FIXED_APP_KEY);
    }
}
