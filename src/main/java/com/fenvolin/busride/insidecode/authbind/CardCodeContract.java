/*
 * Declares presenter, model and view roles for a card code: the presenter loads card details by
 * user id and generates a code from price, title and user id, and the model fetches the code and
 * login or bind info through ViewResponseListener. The view takes the generated
 * AlipayInsideCardDetail, exception states and bind prompts.
 */
package com.fenvolin.busride.insidecode.authbind;

import com.fenvolin.busride.common.api.bean.LoginInfo;
import com.fenvolin.busride.insidecode.contract3.LoadingView;
import com.fenvolin.busride.insidecode.callback.ViewResponseListener;
import com.fenvolin.busride.insidecode.mvp.Detachable;
import com.fenvolin.busride.insidecode.model.alipaymodel.AlipayInsideCardDetail;

import org.json.JSONObject;

public interface CardCodeContract {

    interface CardCodePresenter extends Detachable {
        void loadCardDetail(String userId);

        void genCardCode(String price, String title, String userId);
    }

    interface CardCodeModel {
        /**
         * The listener is the raw ViewResponseListener type, so its result type is unchecked,
         * unlike the LoginInfo listeners below; timeStamp is a long and sign a String.
         */
        void fetchCardCode(String price, long timeStamp, String sign, ViewResponseListener listener);

        void fetchLoginInfo(String orderId, ViewResponseListener<LoginInfo> responseListener);

        void fetchBindInfo(String token, ViewResponseListener<LoginInfo> responseListener);
    }

    interface CardCodeView extends LoadingView {
        void genCodeSuccess(AlipayInsideCardDetail insideCardDetail);

        /**
         * updateExceptionView is overloaded on int and String, so each call resolves by the static
         * type of its argument.
         */
        void updateExceptionView(int code);

        void updateExceptionView(String text);

        void authSuccess();

        void showPageDialog(JSONObject jsonObject);

        void showConfirmBindDialog(String realName, String phone);

        void handleOtherLogin();
    }
}
