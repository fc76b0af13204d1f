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

        void loadAccountCard();

        void queryCardStatus(String cardNo);

        void queryCardDetail(String cardNo, String cardType);

        /**
         * accountType is an int here, while openCardService and closeCardService pass
         * useAccountType as a String.
         */
        void submitCardInfo(String cardNo, int accountType, String bankCardNo, String idCardNo);

        void bindAccountCard(String cardNo, String realName, String idCardNo, String cardNoType, String bankCardNo);

        void openCardService(String cardNo, String useAccountType);

        void closeCardService(String cardNo, String useAccountType);
    }

    interface AccountCardModel {

        /**
         * Takes the SDK's OnAccountCodeListener directly, while the other model calls take
         * AccountCodeListenerAdapter.
         */
        void requestAccountCode(String cardNo, String useAccountType, OnAccountCodeListener listener);

        /**
         * The model names the card parameter cardId while the presenter methods pass cardNo.
         */
        void requestCardDetail(String cardId, String useAccountType, AccountCodeListenerAdapter listener);

        void requestCardStatus(String cardId, String useAccountType, AccountCodeListenerAdapter listener);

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
