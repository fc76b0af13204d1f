/*
 * Declares view, presenter and model roles for refunding an account balance and withdrawing it to
 * a chosen channel. The view shows withdraw channels in a dialog, together with two flags named
 * like the ones loadWithdrawChannels takes. Refund, channel and withdraw requests report through
 * AccountCodeCallback, while requestRefundOrder uses a XiaomaResponseListener typed with
 * GoldenRefundOrderResponse.
 */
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

        void showWithDrawDialog(List<RefundChannelListBody> refundChannelListBodies, boolean isLineState, boolean isShangma);

        /**
         * The balance arrives as a String, not a number.
         */
        void updateBalanceView(String balance);
    }

    interface Presenter extends Detachable {

        void submitRefundAccount(String userId, String accountId);

        /**
         * The channel id is a string; the user id is taken here but requestRefundOrder has no
         * parameter for it.
         */
        void submitRefundOrder(String appKey, String userId, String accountId, String channelId);

        void loadWithdrawChannels(String userId, String accountId, boolean isLineState, boolean isShangma);
    }

    interface Model {
        void requestRefundAccount(String userId, String accountId, AccountCodeCallback listener);

        /**
         * Keyed by appKey, organCode and payChannelId, with no user or account id.
         */
        void requestRefundOrder(String appKey, String organCode, String payChannelId, XiaomaResponseListener<GoldenRefundOrderResponse> listener);

        void requestRefundChannels(String userId, String accountId, AccountCodeCallback listener);

        /**
         * Besides user and account, this needs a channel id and an order number.
         */
        void requestWithdraw(String userId, String accountId, String channelId, String orderNo, String yqn, AccountCodeCallback listener);
    }
}
