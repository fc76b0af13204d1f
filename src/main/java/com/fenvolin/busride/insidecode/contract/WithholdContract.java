/*
 * Declares view, presenter and model roles for managing withholding payment channels on a card.
 * This covers listing channels, showing discounts, opening or closing withholding and setting the
 * pay mode. Most model requests report through AccountCodeCallback and are keyed by user and
 * account ids, while the channel list and card config use ViewResponseListener. The view gets the
 * channel list, a gotoOpenWithhold call with an untyped data object, the balance, discount info
 * and success messages.
 */
package com.fenvolin.busride.insidecode.contract;

import android.content.Context;

import com.goldencode.lib.model.body.ChannelInfoBody;
import com.fenvolin.busride.insidecode.contract3.LoadingView;
import com.fenvolin.busride.insidecode.callback.AccountCodeCallback;
import com.fenvolin.busride.insidecode.callback.ViewResponseListener;
import com.fenvolin.busride.insidecode.mvp.Detachable;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardConfigInfoResponse;

import java.util.List;

public interface WithholdContract {

    interface View2 extends LoadingView {

        void showChannelList(List<ChannelInfoBody> data);

        void gotoOpenWithhold(String channelType, Object data);

        void handleCloseWithholdSuc(String message);

        void updateBalance(String balance);

        /**
         * Discount info arrives as the same CardConfigInfoResponse type that
         * requestChannelCardConfig delivers.
         */
        void updateChannelDiscountInfo(CardConfigInfoResponse channelActivityList);

        void handlePayModeSuc(String message);
    }

    interface Presenter extends Detachable {

        /**
         * orderType is an Integer and can be null. The presenter methods take cardNo, while most
         * model requests here take accountId.
         */
        void queryWithholdChannels(String userId, Integer orderType, String cardNo);

        void queryChannelDiscount(String userId, String cardNo);

        void submitWithholdOpen(String userId, String cardNo, String channelTypeId);

        void submitWithholdClose(String userId, String cardNo, String channelTypeId);

        void submitPayMode(String userId, String cardNo, String payType);
    }

    interface Model {

        /**
         * These two take svUserId and an auth card number, not userId and accountId.
         */
        void requestChannelStatus(String svUserId, String authCardNo, AccountCodeCallback listener);

        void requestChannelSync(String svUserId, String authCodeCardNo, AccountCodeCallback listener);

        /**
         * The only request in this model that takes an Android Context.
         */
        void requestChannelCardConfig(Context context, String userId, Integer orderType, String cardNo, ViewResponseListener<CardConfigInfoResponse> responseListener);

        /**
         * The listener is a raw ViewResponseListener, so this signature does not fix the response
         * type.
         */
        void requestChannelList(String svUserId, ViewResponseListener responseListener);

        void requestWithholdOpen(String userId, String accountId, AccountCodeCallback listener);

        void requestWithholdClose(String userId, String accountId, String channelOrderId, AccountCodeCallback listener);

        void requestPayMode(String userId, String accountId, AccountCodeCallback listener);

        void requestChannelDiscount(String userId, String accountId, AccountCodeCallback listener);

        void requestWithholdSwitch(String userId, String accountId, AccountCodeCallback listener);

        void requestWithholdQuery(String userId, String accountId, AccountCodeCallback listener);

        void requestChannelUpdate(String userId, String accountId, AccountCodeCallback listener);
    }

}
