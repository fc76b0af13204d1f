/*
 * Declares view, presenter and model roles for real-name verification of a user. The model offers
 * a check reported through a Boolean listener, a signed auth request, a signed cancel, and a
 * blocking queryRealNameInfo that returns a ResultDataInfo. The view only learns success or
 * failure.
 */
package com.fenvolin.busride.insidecode.contract;

import com.goldencode.lib.model.info.ResultDataInfo;
import com.fenvolin.busride.insidecode.contract3.LoadingView;
import com.fenvolin.busride.insidecode.callback.RidingCodeCallback;
import com.fenvolin.busride.insidecode.callback.ViewResponseListener;
import com.fenvolin.busride.insidecode.mvp.Detachable;
import com.fenvolin.busride.insidecode.model.api.entity.response.golden.GoldenAuthResponse;

public interface RealNameContract {

    interface View2 extends LoadingView {

        void handleRealNameSuc();

        void handleRealNameFailed();
    }

    interface Presenter extends Detachable {

        /**
         * verifyCode is passed through; queryRealNameInfo is the only model method that takes it.
         */
        void submitRealName(String userId, String realName, String idCardNo, String verifyCode, String phone);
    }

    interface Model {

        /**
         * Reports a plain Boolean, so the listener gets nothing beyond pass or fail.
         */
        void requestRealNameCheck(String userId, String realName, String idCardNo, String phone, ViewResponseListener<Boolean> listener);

        void requestRealNameAuth(String userId, String signBodyData, ViewResponseListener<GoldenAuthResponse> responseListener);

        /**
         * Takes a signParamData and signData pair, the same pair the open-card cancel takes, and
         * is answered through RidingCodeCallback.
         */
        void requestRealNameCancel(String signParamData, String signData, RidingCodeCallback listener);

        ResultDataInfo queryRealNameInfo(String userId, String realName, String idCardNo, String verifyCode, String phone);
    }
}
