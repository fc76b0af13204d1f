package com.fenvolin.busride.insidecode.contract;

import com.goldencode.lib.model.body.RefundChannelListBody;
import com.fenvolin.busride.common.api.net.XiaomaResponseListener;
import com.fenvolin.busride.insidecode.contract3.LoadingView;
import com.fenvolin.busride.insidecode.callback.AccountCodeCallback;
import com.fenvolin.busride.insidecode.mvp.Detachable;
import com.fenvolin.busride.insidecode.model.api.entity.response.golden.GoldenRefundOrderResponse;

import java.util.List;

public interface RefundContract {

    interface View2 extends LoadingView {

        void refundAccountSucc();

        /**
         * Takes the same two flags that loadWithdrawChannels receives.
         */
        void showWithDrawDialog(List<RefundChannelListBody> refundChannelListBodies, boolean isLineState, boolean isShangma);

        void updateBalanceView(String balance);
    }

    interface Presenter extends Detachable {

        void submitRefundAccount(String userId, String cardNo);

        /**
         * The amount is a string; the remark is taken here but requestRefundOrder has no parameter
         * for it.
         */
        void submitRefundOrder(String userId, String cardNo, String refundAmount, String refundRemark);

        void loadWithdrawChannels(String userId, String cardNo, boolean isLineState, boolean isShangma);
    }

    interface Model {
        void requestRefundAccount(String userId, String cardNo, AccountCodeCallback listener);

        /**
         * Unlike the other requests here, this result arrives as a typed GoldenRefundOrderResponse
         * through XiaomaResponseListener.
         */
        void requestRefundOrder(String userId, String cardNo, String refundAmount, XiaomaResponseListener<GoldenRefundOrderResponse> listener);

        void requestRefundChannels(String userId, String cardNo, AccountCodeCallback listener);

        /**
         * Besides user and card, this needs a channel id and a password.
         */
        void requestWithdraw(String userId, String cardNo, String channelId, String password, String yqn, AccountCodeCallback listener);
    }
}
