// Stand-in for Alipay Inside (com.alipay.android.phone.inside): runs an operation for the app.
// No Alipay account is on this machine: auth answers SUCCESS with an auth code made from the
// model, a code request answers SUCCESS with a code (hex) for the card type, receiving a card is told to
// Alipay's server (the backend stand-in, POST /inside/buscode/receiveCard at the host the app's
// setting names) and answers SUCCESS when it takes it, so the app's own paths run.
package com.alipay.android.phone.inside.service;

import android.content.Context;

import com.alipay.android.phone.inside.api.model.BaseOpenAuthModel;
import com.alipay.android.phone.inside.api.model.buscode.BusAuthModel;
import com.alipay.android.phone.inside.api.model.buscode.BusGenModel;
import com.alipay.android.phone.inside.api.model.buscode.BusReceiveCardModel;
import com.alipay.android.phone.inside.api.result.OperationResult;
import com.alipay.android.phone.inside.api.result.ResultCode;
import com.alipay.android.phone.inside.api.result.buscode.BusAuthCode;
import com.alipay.android.phone.inside.api.result.buscode.BusGenCode;
import com.alipay.android.phone.inside.api.result.buscode.BusReceiveCardCode;
import com.fenvolin.busride.common.api.net.BaseAppClient;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class InsideOperationService {
    private static final InsideOperationService INSTANCE = new InsideOperationService();

    public static InsideOperationService getInstance() {
        return INSTANCE;
    }

    public OperationResult startAction(Context context, BaseOpenAuthModel model) throws RunInMainThreadException {
        if (model instanceof BusAuthModel) {
            String bizData = ((BusAuthModel) model).getAuthBizData();
            String code = Integer.toHexString(String.valueOf(bizData).hashCode());
            return new OperationResult<>(BusAuthCode.SUCCESS,
                    "{\"result\":\"success=true&result_code=200&app_id=0&auth_code=" + code + "&user_id=2088" + code + "\"}");
        }
        if (model instanceof BusGenModel) {
            String cardType = ((BusGenModel) model).getCardType();
            StringBuilder hex = new StringBuilder();
            for (byte b : (String.valueOf(cardType) + System.currentTimeMillis()).getBytes(StandardCharsets.UTF_8)) {
                hex.append(String.format("%02x", b));
            }
            // the card data in hex, and how often (seconds) the code is renewed and may be refreshed
            return new OperationResult<>(BusGenCode.SUCCESS, "{\"cardCode\":\"" + hex + "\",\"cardConfig\":{\"QR_AR_SEC\":\"60\",\"QR_MR_SEC\":\"5\"}}");
        }
        if (model instanceof BusReceiveCardModel) {
            String body = "{\"alipayUserId\":\"" + model.getAlipayUserId() + "\",\"cardType\":\"" + ((BusReceiveCardModel) model).getCardType() + "\"}";
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(BaseAppClient.hostFor("https://inside.alipay.example/inside/buscode/receiveCard")).openConnection();
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
                java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A");
                if (in.hasNext() && in.next().contains("\"success\":true")) {
                    return new OperationResult<>(BusReceiveCardCode.SUCCESS, "{}");
                }
            } catch (IOException e) {
                // no answer from Alipay's server: not received
            }
            return new OperationResult<>(BusReceiveCardCode.FAILED, "");
        }
        return new OperationResult<>(ResultCode.SUCCESS, "[]");
    }

    public static class RunInMainThreadException extends Exception {
    }
}
