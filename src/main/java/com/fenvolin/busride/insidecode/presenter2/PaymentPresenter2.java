/*
 * Manages a payment account's pay configuration and channel order for a view, using an
 * AccountCodeModelImpl model. queryWithhold starts the main chain: it loads account info,
 * checkCanRecharge reads the pay configurations, resolveAgentChannel picks the preselected
 * channel, and showChannelList2 fetches and shows the channels. Changing the pay mode goes through
 * cancelWithhold, optionally setChannelOrder, and then queryWithhold again, so the screen always
 * reloads after a change. The cached channelInfoList is the only state shared between these steps.
 * View updates are mostly posted with runOnUiThread, and the attachment check is repeated inside
 * the Runnable because detach can null the view before it runs.
 */
package com.fenvolin.busride.insidecode.presenter2;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenvolin.busride.common.api.widget.ToastUtils;
import com.fenvolin.busride.insidecode.contract2.WithholdContract;
import com.fenvolin.busride.insidecode.callback.AccountCodeListenerAdapter;
import com.fenvolin.busride.insidecode.callback.RidingCodeListenerAdapter;
import com.fenvolin.busride.insidecode.callback.ViewResponseListener;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardConfigInfoResponse;
import com.fenvolin.busride.insidecode.model.sdk.AccountCodeModelImpl;
import com.fenvolin.busride.insidecode.utils.PayUtils2;

import java.util.ArrayList;
import java.util.List;

import tqr.ixiaoma.com.sdk.model.body.AccountInfoBody;
import tqr.ixiaoma.com.sdk.model.body.ChannelInfoBody;
import tqr.ixiaoma.com.sdk.model.vo.ChannelInfoVo;

public class PaymentPresenter2 implements WithholdContract.WithholdPresenter {

    private final String TAG = PaymentPresenter2.class.getSimpleName();
    private WithholdContract.WithholdView view;
    private WithholdContract.WithholdModel model;
    /**
     * Holds the full, unfiltered list from the last successful requestWithhold and is null until
     * then. The showChannelList2 failure path reuses it, and cancelWithhold builds the channel
     * order from it, so the order can include channels that the view never showed.
     */
    private List<ChannelInfoBody> channelInfoList;

    public PaymentPresenter2(WithholdContract.WithholdView view) {
        this.view = view;
        model = new AccountCodeModelImpl();
    }

    @Override
    public void queryWithhold(final String userId, final String accountId) {
        // The matching hideLoading for this call comes at the end of the chain, in
        // showChannelList2.
        view.getAttachActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.showLoading();
            }
        });
        model.cancelWithholdRequest(userId, accountId, new AccountCodeListenerAdapter(view.getAttachActivity(), view, "queryBalance") {
            @Override
            public void onFail(String code, String msg) {
                super.onFail(code, msg);
                if (PaymentPresenter2.this.isViewAttached()) {
                    view.getAttachActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (PaymentPresenter2.this.isViewAttached()) {
                                // A failure clears the account display with null but still goes on
                                // to checkCanRecharge, so the channel list is shown on either
                                // outcome.
                                view.updateAccountInfo(null);
                            }
                        }
                    });
                    checkCanRecharge(userId, accountId);
                }
            }

            @Override
            public void onSuccess(final String accessToken, final String msg, final Object data) {
                super.onSuccess(accessToken, msg, data);
                if (data instanceof AccountInfoBody && PaymentPresenter2.this.isViewAttached()) {
                    // This save happens before checkCanRecharge is called, whose handlers read
                    // account info back through PayUtils2.getAccountInfo in resolveAgentChannel.
                    PayUtils2.saveAccountInfo(view.getAttachActivity(), (AccountInfoBody) data);
                }
                if (PaymentPresenter2.this.isViewAttached()) {
                    view.getAttachActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (PaymentPresenter2.this.isViewAttached()) {
                                if (data instanceof AccountInfoBody) {
                                    view.updateAccountInfo((AccountInfoBody) data);
                                }
                            }
                        }
                    });
                    checkCanRecharge(userId, accountId);
                }
            }
        });
    }

    // payConf "2" uses the agent channel, where "0" is mapped to "-1"; otherwise no channel is preselected
    private String resolveAgentChannel() {
        // With payConf "2", an agent channel of "3" gives "3" and "0" gives "-1". An agent channel
        // of null is returned as null. With payConf "1", any other payConf, or no saved account
        // info, the result is "".
        String selectChannelId = "";
        AccountInfoBody accountInfoBody = PayUtils2.getAccountInfo(view.getAttachActivity());
        if (accountInfoBody != null) {
            String payConf = accountInfoBody.getPayConf();
            if (TextUtils.equals(payConf, "1")) {
                selectChannelId = "";
            } else if (TextUtils.equals(payConf, "2")) {
                String agentChannel = accountInfoBody.getAgentChannel();
                selectChannelId = TextUtils.equals(agentChannel, "0") ? "-1" : agentChannel;

            }
        }
        return selectChannelId;
    }

    @Override
    public void submitWithhold(final String userId, final String accountId, final String returnUrl, final String payType) {
        view.showLoading();
        model.requestWithholdDetail(userId, accountId, returnUrl, payType, new AccountCodeListenerAdapter(view.getAttachActivity(), view, "openWithholdCmb") {
            @Override
            public void onSuccess(final String accessToken, final String msg, final Object data) {
                super.onSuccess(accessToken, msg, data);
                if (isViewAttached()) {
                    view.getAttachActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (PaymentPresenter2.this.isViewAttached()) {
                                view.hideLoading();
                                // payType "3" opens no page. It sets payConf "2" through
                                // cancelWithhold with "3" as the selected channel, giving the
                                // order "3:1:2" when the cached channels are 1, 2 and 3. Types
                                // "1", "2" and "4" hand the response data to gotoOpenWithhold, and
                                // any other value only hides the loading indicator.
                                switch (payType) {
                                    case "3":
                                        cancelWithhold(userId, accountId, payType, "2");
                                        break;
                                    case "4":
                                    case "1":
                                    case "2":
                                        view.gotoOpenWithhold(payType, data);
                                        break;
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onFail(final String accessToken, final String msg) {
                // The first callback argument is compared as a result code here. super.onFail is
                // not called, so only this branch handles the failure.
                if (isViewAttached()) {
                    view.getAttachActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            view.hideLoading();
                            // code 30622 on pay type 3 asks the user to bind a bank card first
                            if (TextUtils.equals(payType, "3") && TextUtils.equals(accessToken, "30622")) {
                                view.jumpToBindBankCardActivity();
                            } else {
                                ToastUtils.showShortToast(msg);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void checkWithhold(final String userId, final String accountId, final String payType) {
        view.showLoading();
        // There is no onFail override, so a failure gets only the adapter's default handling. On
        // success the view is told, and queryWithhold reloads the account info and channel list.
        model.cancelWithholdForm(userId, accountId, payType, new AccountCodeListenerAdapter(view.getAttachActivity(), view, "closeWithhold") {
            @Override
            public void onSuccess(final String accessToken, final String msg, final Object data) {
                super.onSuccess(accessToken, msg, data);
                if (PaymentPresenter2.this.isViewAttached()) {
                    view.getAttachActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (PaymentPresenter2.this.isViewAttached()) {
                                view.hideLoading();
                                view.handleCloseWithholdSuc();
                            }
                        }
                    });
                    // This call is made from the callback thread right after posting, so the
                    // reload may start before the posted success update has run.
                    queryWithhold(userId, accountId);
                }
            }
        });
    }


    @Override
    public void cancelWithhold(final String userId, final String accountId, final String payMode, final String payConf) {
        // updatePayMode runs first. For payConf "2" with cached channels, the order is then
        // written through setChannelOrder, which ends in queryWithhold. For payConf "1",
        // queryWithhold runs directly. For payConf "2" with no cached list, the chain stops after
        // updatePayMode.
        model.requestWithholdForm(userId, accountId, payConf, new AccountCodeListenerAdapter(view.getAttachActivity(), view, "setPaymentMode") {
            @Override
            public void onSuccess(final String data, final String msg, Object requestId) {
                super.onSuccess(data, msg, requestId);
                if (!isViewAttached()) {
                    return;
                }
                updatePayMode(payConf);
                if (channelInfoList != null && TextUtils.equals(payConf, "2")) {
                    // selected channel first, then the remaining channels separated by ':'
                    StringBuilder builder = new StringBuilder(payMode);
                    for (ChannelInfoBody bean : channelInfoList) {
                        if (!TextUtils.equals(payMode, bean.getChannelId()))
                            builder.append(":").append(bean.getChannelId());
                    }
                    setChannelOrder(userId, accountId, builder.toString());
                } else if (TextUtils.equals(payConf, "1")) {
                    queryWithhold(userId, accountId);
                }
            }
        });
    }


    private void showChannelList2(final String userId, final String accountId, final String payMode, final boolean canRecharged) {
        model.requestWithhold(userId, accountId, new AccountCodeListenerAdapter(view.getAttachActivity(), view, "getChannelInfo") {
            @Override
            public void onSuccess(String accessToken, String msg, Object data) {
                super.onSuccess(accessToken, msg, data);
                if (isViewAttached()) {
                    if (data instanceof ChannelInfoVo) {
                        // The full body is cached, and the view receives a separate filtered copy,
                        // so the cache still keeps channels outside 1 to 3.
                        channelInfoList = ((ChannelInfoVo) data).getBody();
                        // only channels 1, 2 and 3 are offered
                        final List<ChannelInfoBody> mChannelInfoList = new ArrayList<>();
                        for (ChannelInfoBody bean : channelInfoList) {
                            if (TextUtils.equals(bean.getChannelId(), "1") || TextUtils.equals(bean.getChannelId(), "3") || TextUtils.equals(bean.getChannelId(), "2"))
                                mChannelInfoList.add(bean);
                        }

                        view.getAttachActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isViewAttached()) {
                                    view.hideLoading();
                                    view.showChannelList(mChannelInfoList, payMode, canRecharged);
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onFail(String accessToken, String msg) {
                super.onFail(accessToken, msg);
                // When the request fails, the cached list from an earlier success stands in and is
                // filtered the same way. If no request has succeeded yet, the view is not updated.
                if (channelInfoList != null) {
                    if (isViewAttached()) {
                        final List<ChannelInfoBody> mChannelInfoList = new ArrayList<>();
                        for (ChannelInfoBody bean : channelInfoList) {
                            if (TextUtils.equals(bean.getChannelId(), "1") || TextUtils.equals(bean.getChannelId(), "3") || TextUtils.equals(bean.getChannelId(), "2"))
                                mChannelInfoList.add(bean);
                        }
                        view.getAttachActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isViewAttached()) {
                                    view.hideLoading();
                                    view.showChannelList(mChannelInfoList, payMode, canRecharged);
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Expects channel ids joined by ':' with the selected one first, as cancelWithhold builds
     * them. On success, queryWithhold reloads the screen.
     */
    public void setChannelOrder(final String userId, final String accountId, String channelSet) {
        model.updateWithhold(userId, accountId, channelSet, new AccountCodeListenerAdapter(view.getAttachActivity(), view, "setChannelOrder") {
            @Override
            public void onSuccess(String data, String msg, Object requestId) {
                super.onSuccess(data, msg, requestId);
                if (isViewAttached()) {
                    queryWithhold(userId, accountId);
                }
            }
        });
    }


    @Override
    public void openWithhold(String appKey, Integer channelId, String cardType) {
        // onSuccess casts the response to CardConfigInfoResponse and passes it to the view without
        // posting to the UI thread.
        model.fetchWithholdConfig(view.getAttachActivity(), appKey, channelId, cardType, new ViewResponseListener(view.getAttachActivity(), view) {
            @Override
            public void onSuccess(Object object) {
                updateDiscountInfo((CardConfigInfoResponse) object);
            }

            public void updateDiscountInfo(CardConfigInfoResponse discountInfo) {
                if (isViewAttached()) {
                    view.updateChannelDiscountInfo(discountInfo);
                }
            }
        });
    }

    private void updatePayMode(final String payMode) {
        // The payConf value from cancelWithhold ("1" or "2") arrives here as payMode. It reaches
        // handlePayModeSuc only after loadWithholdStatus reports success.
        loadWithholdStatus(new RidingCodeListenerAdapter(view.getAttachActivity(), view, "updateKeyData") {
            @Override
            public void onSuccess(String data, String msg, String requestId) {
                super.onSuccess(data, msg, requestId);
                if (PaymentPresenter2.this.isViewAttached()) {
                    view.getAttachActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (PaymentPresenter2.this.isViewAttached()) {
                                 view.handlePayModeSuc(payMode);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void loadWithholdStatus(RidingCodeListenerAdapter listener) {
        // The presenter contract declares this method. updatePayMode uses it to load the withhold
        // state before reporting the new mode.
        model.loadWithholdState(listener);
    }

    @Override
    public void detach() {
        view = null;
    }

    /**
     * Both the view and its activity must be non-null, because most updates here go through
     * getAttachActivity.
     */
    private boolean isViewAttached() {
        return view != null && view.getAttachActivity() != null;
    }

    private void checkCanRecharge(final String userId, final String accountId) {
        // Both outcomes end in showChannelList2 with the channel preselected from saved account
        // info. A failure only forces canRecharge to false.
        model.requestWithholdCode(userId, accountId, new AccountCodeListenerAdapter(view.getAttachActivity(), view, "getPayConfList") {
            @Override
            public void onSuccess(String accessToken, String msg, Object data) {
                super.onSuccess(accessToken, msg, data);
                if (!isViewAttached()) {
                    return;
                }
                // Expects data to be a JSON array string. For example,
                // [{"payConf":"2"},{"payConf":"1"}] sets canRecharge to true, and an empty array
                // leaves it false.
                String ret = (String) data;
                Log.d(TAG, "checkCanRecharge data:" + ret);
                JSONArray jsonArray = JSONArray.parseArray(ret);
                // recharge is possible if any pay configuration has payConf "1"
                boolean canRecharge = false;
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (TextUtils.equals("1", jsonObject.getString("payConf"))) {
                        canRecharge = true;
                    }
                }
                String payMode = resolveAgentChannel();
                showChannelList2(userId, accountId, payMode, canRecharge);
            }

            @Override
            public void onFail(String accessToken, String msg) {
                super.onFail(accessToken, msg);
                if (!isViewAttached()) {
                    return;
                }
                String payMode = resolveAgentChannel();
                showChannelList2(userId, accountId, payMode, false);
            }
        });
    }
}
