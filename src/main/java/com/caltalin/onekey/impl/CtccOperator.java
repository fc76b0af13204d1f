package com.caltalin.onekey.impl;

import com.aldavio.sdk.model.AuthResult;
import com.aldavio.sdk.model.VerifyResult;
import com.prileLix.srsZKR.core.ResultCallback2;
import com.prileLix.srsZKR.error.SdkException;
import com.sdk.auth.theme.OperatorView;
import com.veldevia.proxy.yjyz.exception.YJYZErr;

import java.util.HashMap;

/**
 * 电信一键登录：本 SDK 未接入电信取号，预取号与取号都报不支持的运营商，由调用方走其他登录方式
 */
public class CtccOperator extends OperatorView {

    private static CtccOperator instance;

    public static synchronized CtccOperator getInstance() {
        if (instance == null) {
            instance = new CtccOperator();
        }
        return instance;
    }

    public final CtccOperator init(HashMap hashMap) {
        return this;
    }

    @Override
    public void verify(ResultCallback2<VerifyResult> callback) {
        callback.onFailure(new SdkException(YJYZErr.C_UNSUPPORTED_OPERATOR));
    }

    @Override
    public void preVerify(ResultCallback2<AuthResult> callback) {
        callback.onFailure(new SdkException(YJYZErr.C_UNSUPPORTED_OPERATOR));
    }

    @Override
    public void finishOAuthPage() {
    }

    @Override
    public void refreshOAuthPage() {
    }

    @Override
    public void setTimeOut(int timeout) {
    }
}
