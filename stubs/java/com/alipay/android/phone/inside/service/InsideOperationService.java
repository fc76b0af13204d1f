// Stand-in for Alipay Inside (com.alipay.android.phone.inside): runs an operation for the app.
// No Alipay account is on this machine: auth answers SUCCESS with an auth code made from the
// model, a code request answers SUCCESS with a code for the card type, receiving a card answers
// SUCCESS, so the app's own paths run.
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
            return new OperationResult<>(BusGenCode.SUCCESS,
                    "{\"cardCode\":\"" + String.valueOf(cardType) + System.currentTimeMillis() + "\"}");
        }
        if (model instanceof BusReceiveCardModel) {
            return new OperationResult<>(BusReceiveCardCode.SUCCESS, "{}");
        }
        return new OperationResult<>(ResultCode.SUCCESS, "[]");
    }

    public static class RunInMainThreadException extends Exception {
    }
}
