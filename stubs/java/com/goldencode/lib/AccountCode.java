/*
 * Stand-in for the golden-code riding-code SDK (com.goldencode.lib, not served): the account
 * side (account info, balance, pay ways, pay mode, withhold, recharge, refund, lists), written
 * from its callers and working the way the tqr SDK's AccountCode does: each call posts to the
 * account gateway (gateway/*) and hands the parsed reply to the listener. The first two
 * arguments of every call are the user id and the account id.
 */
package com.goldencode.lib;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.goldencode.lib.model.body.AccountInfoBody;
import com.goldencode.lib.model.body.BalanceDetailBody;
import com.goldencode.lib.model.body.CmbRechargeBody;
import com.goldencode.lib.model.body.PaymentOrderBody;
import com.goldencode.lib.model.vo.ChannelInfoVo;
import com.goldencode.lib.model.vo.PayWayVo;
import com.goldencode.lib.model.vo.RefundChannelListVo;

import java.util.LinkedHashMap;
import java.util.Map;

public class AccountCode {

    private static AccountCode instance;

    private AccountCode(Context context) {
    }

    public static synchronized AccountCode getInstance(Context context) {
        if (instance == null) {
            instance = new AccountCode(context);
        }
        return instance;
    }

    /** How a reply becomes the listener's object. */
    private interface Parser {
        Object parse(JsonObject reply);
    }

    private static final Parser NONE = reply -> "";

    private static final Parser FIRST_STRING = reply -> {
        JsonArray body = reply.has("body") && reply.get("body").isJsonArray() ? reply.getAsJsonArray("body") : new JsonArray();
        if (body.size() == 0 || body.get(0).isJsonNull()) {
            return "";
        }
        JsonElement e = body.get(0);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    };

    private static Parser first(final Class<?> type) {
        return reply -> {
            JsonArray body = reply.getAsJsonArray("body");
            return body == null || body.size() == 0 ? null : GcSupport.GSON.fromJson(body.get(0), type);
        };
    }

    private static Parser whole(final Class<?> type) {
        return reply -> GcSupport.GSON.fromJson(reply, type);
    }

    private static Map<String, Object> fields(String userId, String accountId) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", userId);
        m.put("codeAccessKey", accountId);
        return m;
    }

    private static Map<String, Object> fields(String userId, String accountId, String... pairs) {
        Map<String, Object> m = fields(userId, accountId);
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            m.put(pairs[i], pairs[i + 1]);
        }
        return m;
    }

    private static void call(String path, Map<String, Object> fields, final Parser parser, final OnAccountCodeListener listener) {
        GcSupport.post(path, fields, new GcSupport.Reply() {
            @Override
            public void onOk(JsonObject reply) {
                listener.onSuccess("00000", GcSupport.str(reply, "resultMsg"), parser.parse(reply));
            }

            @Override
            public void onFail(String resultCode, String resultMsg) {
                listener.onFail(resultCode, resultMsg);
            }
        });
    }

    // ---- account ----

    public void getAccountInfo(String userId, String accountId, OnAccountCodeListener listener) {
        call("gateway/cust/getaccountinfo", fields(userId, accountId), first(AccountInfoBody.class), listener);
    }

    public void queryBalance(String userId, String accountId, OnAccountCodeListener listener) {
        call("gateway/cust/getbalance", fields(userId, accountId), FIRST_STRING, listener);
    }

    public void queryPayWay(String userId, String accountId, OnAccountCodeListener listener) {
        call("gateway/channel/getchannels", fields(userId, accountId), whole(PayWayVo.class), listener);
    }

    public void getChannelInfo(String userId, String accountId, OnAccountCodeListener listener) {
        call("gateway/channel/getchannelandagentflg", fields(userId, accountId), whole(ChannelInfoVo.class), listener);
    }

    public void getRefundChannelList(String userId, String accountId, OnAccountCodeListener listener) {
        call("gateway/channel/withdraw", fields(userId, accountId), whole(RefundChannelListVo.class), listener);
    }

    public void setPaymentMode(String userId, String accountId, String payConf, OnAccountCodeListener listener) {
        call("gateway/payconf/setpayconf", fields(userId, accountId, "payConf", payConf), NONE, listener);
    }

    // ---- withhold ----

    public void openWithhold(String userId, String accountId, String returnUrl, OnAccountCodeListener listener) {
        call("gateway/agentsign/paybacksign", fields(userId, accountId, "channelId", "1", "returnUrl", returnUrl), FIRST_STRING, listener);
    }

    public void openWithholdWeiXinH5(String userId, String accountId, OnAccountCodeListener listener) {
        call("gateway/agentsign/paybacksign", fields(userId, accountId, "channelId", "2"), FIRST_STRING, listener);
    }

    public void openWithholdCmb(String userId, String accountId, String returnUrl, OnAccountCodeListener listener) {
        call("gateway/agentsign/paybacksign", fields(userId, accountId, "channelId", "6", "returnUrl", returnUrl), FIRST_STRING, listener);
    }

    public void closeWithhold(String userId, String accountId, OnAccountCodeListener listener) {
        call("gateway/agentsign/agreeunsign", fields(userId, accountId), NONE, listener);
    }

    public void closeWithholdAlipay(String userId, String accountId, OnAccountCodeListener listener) {
        call("gateway/agentsign/agreeunsign", fields(userId, accountId, "channelId", "1"), NONE, listener);
    }

    public void closeWithholdWeiXin(String userId, String accountId, OnAccountCodeListener listener) {
        call("gateway/agentsign/agreeunsign", fields(userId, accountId, "channelId", "2"), NONE, listener);
    }

    // ---- recharge and refund ----

    public void rechargeAccountV2(String userId, String accountId, String tranAmt, String orderNo, String returnUrl,
                                  OnAccountCodeListener listener) {
        call("gateway/recharge/recharge", fields(userId, accountId, "tranAmt", tranAmt, "channelId", "1",
                "orderNo", orderNo, "returnUrl", returnUrl), FIRST_STRING, listener);
    }

    public void rechargeAccountWeiXinH5V2(String userId, String accountId, String tranAmt, String orderNo, String returnUrl,
                                          OnAccountCodeListener listener) {
        call("gateway/recharge/recharge", fields(userId, accountId, "tranAmt", tranAmt, "channelId", "2",
                "orderNo", orderNo, "returnUrl", returnUrl), FIRST_STRING, listener);
    }

    public void rechargeAccountCmbV2(String userId, String accountId, String tranAmt, String cardType, String orderNo,
                                     final String returnUrl, OnAccountCodeListener listener) {
        call("gateway/recharge/recharge", fields(userId, accountId, "tranAmt", tranAmt, "channelId", "6",
                "orderNo", orderNo, "returnUrl", returnUrl), reply -> new CmbRechargeBody(returnUrl, (String) FIRST_STRING.parse(reply)), listener);
    }

    public void refundAccountV2(String userId, String accountId, String tranAmt, String orderNo, String returnUrl,
                                OnAccountCodeListener listener) {
        call("gateway/refund/refundall", fields(userId, accountId, "tranAmt", tranAmt, "orderNo", orderNo), NONE, listener);
    }

    public void refundRecallAccount(String userId, String accountId, OnAccountCodeListener listener) {
        call("gateway/refund/refundallbackout", fields(userId, accountId), NONE, listener);
    }

    // ---- lists ----

    public void getTransactionList(String userId, String accountId, String pageNo, String pageSize, String tranStat,
                                   String startDate, String endDate, OnAccountCodeListener listener) {
        call("gateway/tran/gettraninfos", fields(userId, accountId, "pageNo", pageNo, "pageSize", pageSize, "tranStat", tranStat,
                "startDate", startDate, "endDate", endDate), first(PaymentOrderBody.class), listener);
    }

    public void getBalanceDetailList(String userId, String accountId, String pageNo, String pageSize, String tranStat,
                                     String startDate, String endDate, OnAccountCodeListener listener) {
        call("gateway/recharge/getrechargerefundinfos", fields(userId, accountId, "pageNo", pageNo, "pageSize", pageSize,
                "tranStat", tranStat, "startDate", startDate, "endDate", endDate), first(BalanceDetailBody.class), listener);
    }

    // ---- paying orders ----

    public void againPayment(String userId, String tranSno, OnAccountCodeListener listener) {
        call("gateway/tran/payagain", fields(userId, "", "tranSno", tranSno, "channelId", "1"), FIRST_STRING, listener);
    }

    public void againPaymentWeiXinH5(String userId, String tranSno, OnAccountCodeListener listener) {
        call("gateway/tran/payagain", fields(userId, "", "tranSno", tranSno, "channelId", "2"), FIRST_STRING, listener);
    }

    public void againPaymentCmb(String userId, String tranSno, final String returnUrl, OnAccountCodeListener listener) {
        call("gateway/tran/payagain", fields(userId, "", "tranSno", tranSno, "channelId", "6"),
                reply -> new CmbRechargeBody(returnUrl, (String) FIRST_STRING.parse(reply)), listener);
    }

    public void buyMarketingTicket(String userId, String accountId, String orderNo, String tranAmt, OnAccountCodeListener listener) {
        call("gateway/ticket/pay", fields(userId, accountId, "orderNo", orderNo, "tranAmt", tranAmt, "channelId", "1"), FIRST_STRING, listener);
    }

    public void buyMarketingTicketWeiXinH5(String userId, String accountId, String orderNo, String tranAmt, OnAccountCodeListener listener) {
        call("gateway/ticket/pay", fields(userId, accountId, "orderNo", orderNo, "tranAmt", tranAmt, "channelId", "2"), FIRST_STRING, listener);
    }

    public void buyMarketingTicketCmb(String userId, String accountId, String orderNo, String tranAmt, final String returnUrl,
                                      OnAccountCodeListener listener) {
        call("gateway/ticket/pay", fields(userId, accountId, "orderNo", orderNo, "tranAmt", tranAmt, "channelId", "6"),
                reply -> new CmbRechargeBody(returnUrl, (String) FIRST_STRING.parse(reply)), listener);
    }
}
