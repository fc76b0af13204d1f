/*
 * Keeps card and account state for the in-app code feature in shared preferences through
 * PrefUtils, saving objects as Gson JSON. It also maps pay account codes to pay channels, request
 * parameters, callback extras and analytics events. The codes "1", "2" and "6" are handled
 * throughout; other codes give null, an empty extra or no pay-type event. These are the codes
 * PayTypeMapper.toPlatformPayType returns, and logPayAnalytics maps "6" back to "3", that mapper's
 * input code.
 */
package com.fenvolin.busride.insidecode.utils;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.goldencode.lib.model.body.AccountInfoBody;
import com.goldencode.lib.model.body.CmbRechargeBody;
import com.google.gson.Gson;
import com.fenvolin.busride.common.api.bean.AnalyticsPageType;
import com.fenvolin.busride.common.api.utils.PrefUtils;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardInfoItem;
import com.fenvolin.thirdpay.api.PayWay;
import com.fenvolin.thirdpay.api.strategy.CMBParams;

public class GoldenCardPrefs {

    public static void setGoldenRiseCode(Context context, String goldenRiseCode) {
        PrefUtils.setStringSF(context, "golden_rise_code", goldenRiseCode);
    }

    public static String getGoldenRiseCode(Context context) {
        return PrefUtils.getStringSF(context, "golden_rise_code", "");
    }

    public static void setGoldUserId(Context context, String goldenRiseUserId) {
        PrefUtils.setStringSF(context, "gold_user_id", goldenRiseUserId);
    }

    public static String getGoldUserId(Context context) {
        return PrefUtils.getStringSF(context, "gold_user_id", "");
    }

    public static CardInfoItem getCardInfoToReceive(Context context) {
        // A null default marks a key that was never saved, so this returns null until
        // setCardInfoToReceive has run.
        String saved = PrefUtils.getStringSF(context, "golden_card_info_to_receive", null);
        if (saved != null) {
            return new Gson().fromJson(saved, CardInfoItem.class);
        } else {
            return null;
        }
    }

    public static void setCardInfoToReceive(Context context, CardInfoItem cardInfoItem) {
        PrefUtils.setStringSF(context, "golden_card_info_to_receive", new Gson().toJson(cardInfoItem));
    }

    // 业务侧参数 --> 支付JSON参数 / 提交参数
    public static String buildPayParams(String payAccount, Object params, boolean isRawParams) {
        String payParams;
        // Switching on a null String throws NullPointerException, so payAccount must not be null
        // here, in toPayWay, or as payWay in logPayAnalytics.
        switch (payAccount) {
            case "1":
            case "2":
                // For codes "1" and "2" a String passes through unchanged, and any other object is
                // serialized to JSON with fastjson.
                if (params instanceof String) {
                    payParams = (String) params;
                } else {
                    payParams = JSONObject.toJSONString(params);
                }
                break;
            case "6":
                payParams = toCmbParamsJson(params);
                break;
            default:
                payParams = null;
                break;
        }
        return payParams;
    }

    /**
     * Maps each of the three codes to its PayWay constant; any other code gives null.
     */
    public static PayWay toPayWay(String payAccount) {
        PayWay payWay;
        switch (payAccount) {
            case "1":
                payWay = PayWay.ALiPay;
                break;
            case "2":
                payWay = PayWay.WXPay;
                break;
            case "6":
                payWay = PayWay.CMBPay;
                break;
            default:
                payWay = null;
                break;
        }

        return payWay;
    }

    public static String toCmbParamsJson(Object tmpParams) {
        String payParams = null;
        // Only a CmbRechargeBody is converted, keeping its H5 URL and page info; any other object,
        // including a String, gives null.
        if (tmpParams instanceof CmbRechargeBody) {
            CmbRechargeBody rechargeBody = (CmbRechargeBody) tmpParams;
            CMBParams cmbParams = new CMBParams(rechargeBody.getH5url(), rechargeBody.getPageInfo());
            payParams = new Gson().toJson(cmbParams);
        }
        return payParams;
    }

    public static String requestWithCode(String input, int code, String internalCode) {
        // Builds a version-2 code string; input must be a decimal integer, or Integer.parseInt
        // throws NumberFormatException.
        String requestStr = BusRideHelper.buildCodeByVersion(2, Integer.parseInt(input),
                code, internalCode);
        Log.d("devlog", requestStr + "");
        return requestStr;
    }

    public static void setAccountInfo(Context context, AccountInfoBody accountInfoBody) {
        PrefUtils.setStringSF(context, "golden_account_info", new Gson().toJson(accountInfoBody));
    }

    public static AccountInfoBody getAccountInfo(Context context) {
        // Returns null until setAccountInfo has stored an account.
        String saved = PrefUtils.getStringSF(context, "golden_account_info", null);
        if (saved != null) {
            return new Gson().fromJson(saved, AccountInfoBody.class);
        } else {
            return null;
        }
    }

    public static String getChannelExtra(Context context, String payAccount) {
        String channelExtra = "";
        // Only code "6" gets a callback URL; every other code gets an empty extra.
        if ("6".equals(payAccount)) {
            // 招商银行
            channelExtra = BusRideHelper.getCmbPayCallbackUrl(context);
        }
        return channelExtra;
    }

    public static void logPayAnalytics(String payWay, String fee) {
        // The amount event is recorded for every pay way, before any type-specific events.
        BusRideHelper.recordPageEventWithValue(AnalyticsPageType.P3_AMOUNT, fee);

        switch (payWay) {
            case "1":
                BusRideHelper.recordPageEventWithValue(AnalyticsPageType.P3_PAYTYPE, "1");
                BusRideHelper.recordPageEvent(AnalyticsPageType.P3_ALIPAY);
                break;
            case "2":
                BusRideHelper.recordPageEventWithValue(AnalyticsPageType.P3_PAYTYPE, "2");
                break;
            case "6":
                // 招商银行
                BusRideHelper.recordPageEventWithValue(AnalyticsPageType.P3_PAYTYPE, "3");
                BusRideHelper.recordPageEvent(AnalyticsPageType.P3_UNIONPAY);
                break;
        }
    }

    public static void setGoldenCardInvalid(Context context, boolean isGoldenCardInvalid) {
        PrefUtils.setBooleanSF(context, "goldencard_invalid", isGoldenCardInvalid);
    }

    public static boolean isGoldenCardInvalid(Context context) {
        return PrefUtils.getBooleanSF(context, "goldencard_invalid", false);
    }
}
