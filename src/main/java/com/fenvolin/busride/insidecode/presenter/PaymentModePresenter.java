/*
 * Shows the account balance and the withhold channels, and opens or closes withholding for a
 * channel. queryChannelDiscount fetches account info and shows the balance, or 0.00 on failure,
 * then always chains to loadChannelInfo, which shows channels with ids "0", "6", "2" or "1".
 * submitWithholdOpen, submitWithholdClose and submitPayMode send per-channel requests and report
 * back through the view. UI work is posted with runOnUiThread and rechecked with isViewAttached,
 * because detach sets the shared view to null.
 */
package com.fenvolin.busride.insidecode.presenter;

import android.text.TextUtils;

import com.goldencode.lib.RidingCode;
import com.goldencode.lib.model.body.AccountInfoBody;
import com.goldencode.lib.model.body.ChannelInfoBody;
import com.goldencode.lib.model.vo.ChannelInfoVo;
import com.fenvolin.busride.insidecode.callback.AccountCodeCallback;
import com.fenvolin.busride.insidecode.callback.ViewResponseListener;
import com.fenvolin.busride.insidecode.contract.WithholdContract;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardConfigInfoResponse;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardInfoItem;
import com.fenvolin.busride.insidecode.model.service.account.AccountDataSource;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;
import com.fenvolin.busride.insidecode.utils.GoldenCardPrefs;

import java.util.ArrayList;
import java.util.List;

public class PaymentModePresenter implements WithholdContract.Presenter {

    private WithholdContract.View2 view;
    private WithholdContract.Model model;

    public PaymentModePresenter(WithholdContract.View2 view) {
        this.view = view;
        this.model = new AccountDataSource();
    }

    /**
     * Shows loading here; this presenter hides it again only on loadChannelInfo's success path.
     */
    @Override
    public void queryChannelDiscount(String key, String deviceId) {
        view.showLoading();
        model.requestWithholdSwitch(key, deviceId, new AccountCodeCallback(view.getAttachActivity(), view, "getAccountInfo") {

            @Override
            public void onFail(String requestId, String msg) {
                // On failure the balance reads 0.00元 and the channels still load, so the channel
                // list does not depend on account info.
                super.onFail(requestId, msg);
                if (isViewAttached()) {
                    view.getAttachActivity().runOnUiThread(() -> {
                        if (isViewAttached()) {
                            view.updateBalance("0.00元");
                        }
                    });
                    // Called outside the posted runnable, so the channel request can start before
                    // the balance update runs.
                    loadChannelInfo(key, deviceId);
                }
            }

            @Override
            public void onSuccess(String requestId, String code, Object data) {
                super.onSuccess(requestId, code, data);
                if (isViewAttached()) {
                    view.getAttachActivity().runOnUiThread(() -> {
                        if (isViewAttached() && data != null) {
                            // Account info is cached through GoldenCardPrefs before the balance
                            // text is built; for example, a balance of 12.50 shows as 12.50元.
                            GoldenCardPrefs.setAccountInfo(view.getAttachActivity(), (AccountInfoBody) data);
                            view.updateBalance(((AccountInfoBody) data).getBalance() + "元");
                        }
                    });
                    loadChannelInfo(key, deviceId);
                }
            }
        });
    }

    /**
     * Public; besides queryChannelDiscount, submitWithholdOpen calls it after a successful change
     * to refresh the list.
     */
    public void loadChannelInfo(String key, String deviceId) {
        model.requestWithholdOpen(key, deviceId, new AccountCodeCallback(view.getAttachActivity(), view, "getChannelInfo") {
            @Override
            public void onSuccess(String requestId, String code, Object data) {
                super.onSuccess(requestId, code, data);
                if (isViewAttached()) {
                    view.getAttachActivity().runOnUiThread(() -> {
                        if (isViewAttached()) {
                            view.hideLoading();
                            if (data instanceof ChannelInfoVo) {
                                List<ChannelInfoBody> mBodyList = ((ChannelInfoVo) data).getBody();
                                // Keep only the supported channels
                                List<ChannelInfoBody> afterFilterList = new ArrayList<>();
                                // Same kind of filter with four ids; each entry matches at most
                                // one, so there are no duplicates and the server's order is kept.
                                for (ChannelInfoBody channelInfoBody : mBodyList) {
                                    if (TextUtils.equals(channelInfoBody.getChannelId(), "0")) {
                                        afterFilterList.add(channelInfoBody);
                                    }
                                    if (TextUtils.equals(channelInfoBody.getChannelId(), "6")) {
                                        afterFilterList.add(channelInfoBody);
                                    }
                                    if (TextUtils.equals(channelInfoBody.getChannelId(), "2")) {
                                        afterFilterList.add(channelInfoBody);
                                    }
                                    if (TextUtils.equals(channelInfoBody.getChannelId(), "1")) {
                                        afterFilterList.add(channelInfoBody);
                                    }
                                }
                                view.showChannelList(afterFilterList);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Does nothing when the view is detached.
     */
    @Override
    public void submitWithholdOpen(String key, String deviceId, String channelId) {
        if (isViewAttached()) {
            model.requestWithholdClose(key, deviceId, channelId, new AccountCodeCallback(view.getAttachActivity(), view, "setPaymentMode") {

                @Override
                public void onSuccess(String requestId, String code, Object data) {
                    super.onSuccess(requestId, code, data);

                    if (isViewAttached()) {
                        // On success it refreshes the channels, clears the RidingCode cache, then
                        // notifies the view; the notice is posted, so it runs after the refresh
                        // request has been sent.
                        loadChannelInfo(key, deviceId);
                        RidingCode.getInstance(view.getAttachActivity()).cleanCache();
                        view.getAttachActivity().runOnUiThread(() -> {
                            if (isViewAttached()) {
                                view.handlePayModeSuc(channelId);
                            }
                        });
                        // For every channel except "0", it also sends requestChannelList with the
                        // app key of the card returned by BusRideHelper.getUsedCard.
                        if (!TextUtils.equals(channelId, "0")) {
                            CardInfoItem info = BusRideHelper.getUsedCard(view.getAttachActivity());
                            model.requestChannelList(info.getAppKey(), new ViewResponseListener(view.getAttachActivity(), view) {
                                @Override
                                public void onSuccess(Object data) {
                                    // The response is not used here
                                }
                            });
                        }

                    }
                }
            });
        }
    }

    /**
     * Unlike submitWithholdOpen, channelId is the first parameter here. One shared callback serves
     * all three routed requests, hiding loading and passing the payload to gotoOpenWithhold; an
     * unknown id only hides loading.
     */
    @Override
    public void submitWithholdClose(String channelId, String key, String deviceId) {
        view.showLoading();
        AccountCodeCallback callback = new AccountCodeCallback(view.getAttachActivity(), view, "openWithhold (channelId)" + channelId) {
            @Override
            public void onSuccess(String requestId, String code, Object data) {
                super.onSuccess(requestId, code, data);
                if (isViewAttached()) {
                    view.getAttachActivity().runOnUiThread(() -> {
                        if (isViewAttached()) {
                            view.hideLoading();
                            view.gotoOpenWithhold(channelId, data);
                        }
                    });
                }
            }
        };
        switch (channelId) {
            case "6":
                model.requestPayMode(key, deviceId, callback);
                break;
            case "1":
                model.requestChannelStatus(key, deviceId, callback);
                break;
            case "2":
                model.requestWithholdQuery(key, deviceId, callback);
                break;
            default:
                view.hideLoading();
                break;
        }
    }

    /**
     * Routes the same way as submitWithholdClose but to different model requests. Success goes
     * through notifyCloseWithhold, which carries only the channel id, so the reply payload is not
     * used.
     */
    @Override
    public void submitPayMode(String channelId, String key, String deviceId) {
        view.showLoading();
        AccountCodeCallback callback = new AccountCodeCallback(view.getAttachActivity(), view, "closeWithhold (channelId) " + channelId) {
            @Override
            public void onSuccess(String requestId, String code, Object data) {
                super.onSuccess(requestId, code, data);

                notifyCloseWithhold(channelId, key, deviceId);
            }
        };
        switch (channelId) {
            case "6":
                model.requestChannelDiscount(key, deviceId, callback);
                break;
            case "1":
                model.requestChannelSync(key, deviceId, callback);
                break;
            case "2":
                model.requestChannelUpdate(key, deviceId, callback);
                break;
            default:
                view.hideLoading();
                break;
        }
    }

    /**
     * Also passes the Activity to the model; the reply is cast to CardConfigInfoResponse and
     * handed to the view unchanged.
     */
    @Override
    public void queryWithholdChannels(String appKey, Integer cardType, String otherAppKey) {
        model.requestChannelCardConfig(view.getAttachActivity(), appKey, cardType, otherAppKey, new ViewResponseListener(view.getAttachActivity(), view) {
            @Override
            public void onSuccess(Object data) {
                onCardConfig((CardConfigInfoResponse) data);
            }

            public void onCardConfig(CardConfigInfoResponse response) {
                if (isViewAttached()) {
                    view.updateChannelDiscountInfo(response);
                }
            }
        });
    }

    /**
     * Posts to the UI thread and rechecks attachment there before hiding loading and reporting the
     * closed channel.
     */
    private void notifyCloseWithhold(String channelId, String key, String deviceId) {
        if (isViewAttached()) {
            view.getAttachActivity().runOnUiThread(() -> {
                if (isViewAttached()) {
                    view.hideLoading();
                    view.handleCloseWithholdSuc(channelId);
                }
            });
        }
    }

    /**
     * Only drops the view; requests already sent still complete, and their callbacks then find
     * isViewAttached false.
     */
    @Override
    public void detach() {
        view = null;
    }

    private boolean isViewAttached() {
        return view != null && view.getAttachActivity() != null;
    }
}
