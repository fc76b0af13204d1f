/*
 * Declares presenter, model and view roles for an account card screen. The presenter takes user id
 * and app key for account, refund and recharge checks, plus return-card, special-card and
 * open-status queries, while the model works with user and account ids. Results come back through
 * OnAccountCodeListener or AccountCodeListenerAdapter, and the view receives an AccountInfoBody,
 * boolean flags, a SpecialCardInfo list or navigation requests.
 */
package com.fenvolin.busride.insidecode.contract2;

import com.fenvolin.busride.insidecode.contract3.LoadingView;
import com.fenvolin.busride.insidecode.callback.AccountCodeListenerAdapter;
import com.fenvolin.busride.insidecode.model.api.entity.response.tqr.SpecialCardInfo;
import com.fenvolin.busride.insidecode.mvp.Detachable;

import java.util.List;

import tqr.ixiaoma.com.sdk.OnAccountCodeListener;
import tqr.ixiaoma.com.sdk.model.body.AccountInfoBody;

public interface AccountCardContract {

    interface AccountCardPresenter extends Detachable {

        void showFreezeRuleDialog();

        void getAccountInfo(String userId, String appKey);

        void checkBalanceRefund(String userId, String appKey);

        void checkCanRecharge(String userId, String appKey);

        /**
         * type is an int and the other three values are Strings; unlike the methods above, it
         * takes no user id or app key.
         */
        void applyReturnCard(String uniqueId, String channelId, int type, String applyReason);

        void querySpecialCards(String uniqueId);

        void queryOpenStatus(String uniqueId, String channelId, String cityAppKey, String cardId, String cardNo);
    }

    interface AccountCardModel {

        void requestAccountCode(String userId, String accountId, OnAccountCodeListener listener);

        void getAccountInfo(String userId, String accountId, OnAccountCodeListener listener);

        /**
         * Takes this package's AccountCodeListenerAdapter rather than the SDK's
         * OnAccountCodeListener used by the two methods above.
         */
        void getChannelIdInformationList(String userId, String accountId, AccountCodeListenerAdapter listener);

    }

    interface AccountCardView extends LoadingView {

        void updateCardDetail(AccountInfoBody body);

        void updateFreezeUp(boolean isFreezeUp);

        void showOpenStatus(boolean isOpen);

        void updateSpecialCardList(List<SpecialCardInfo> infoList);

        void showBalanceRefund();

        void jumpToRechargeActivity();

    }
}
