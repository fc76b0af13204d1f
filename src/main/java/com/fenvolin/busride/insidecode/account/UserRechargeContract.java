/*
 * Declares presenter, model and view roles for a recharge flow: the presenter asks for a recharge
 * code by pay type and for a pay result by order number, and the model returns user info or a
 * String code through XiaomaResponseListener.
 */
package com.fenvolin.busride.insidecode.account;

import com.fenvolin.busride.common.api.net.XiaomaResponseListener;
import com.fenvolin.busride.insidecode.contract3.LoadingView;
import com.fenvolin.busride.insidecode.model.api.entity.response.nanning.UserInfoResponse;
import com.fenvolin.busride.insidecode.mvp.Detachable;

public interface UserRechargeContract {

    interface UserRechargePresenter extends Detachable {

        void requestRechargeCode(String payType);

        void requestPayResult(String orderNo, String payType);
    }

    interface UserRechargeModel {

        void fetchUserInfo(String type, XiaomaResponseListener<UserInfoResponse> responseXiaomaResponseListener);

        /**
         * orderAmount is a String, so the contract fixes no number format or unit for it.
         */
        void fetchRechargeCode(String type, String orderAmount, XiaomaResponseListener<String> xiaomaResponseListener);
    }

    interface UserRechargeView extends LoadingView {
        void showCode(String orderId);

        void showException(String orderNo);

        void gotoRecharge(UserInfoResponse userInfoResponse);
    }
}
