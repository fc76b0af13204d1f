/*
 * Drives an account card screen. Each public method starts a request through the PayConfSource
 * model or the InsideApiClient singleton, and its callback reports the result back to the view on
 * the UI thread. The view reference is the shared state: detach sets it to null, so callbacks
 * check it before posting to the UI thread and again inside the posted runnable, because detach
 * can happen in between. Requests that call showLoading hide it again in their callbacks while the
 * view is still present. The freeze rule popup sends its two buttons to the feedback page or to
 * the card explanation page.
 */
package com.fenvolin.busride.insidecode.presenter2;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.fenvolin.busride.common.api.bean.AnalyticsPageType;
import com.fenvolin.busride.common.api.net.XiaomaResponseListener;
import com.fenvolin.busride.common.api.utils.DensityUtil;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.common.api.widget.ToastUtils;
import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.callback.AccountCodeListenerAdapter;
import com.fenvolin.busride.insidecode.callback.ApiResponseCallback;
import com.fenvolin.busride.insidecode.contract2.AccountCardContract;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardInfoItem;
import com.fenvolin.busride.insidecode.model.api.entity.response.tqr.SpecialCardInfo;
import com.fenvolin.busride.insidecode.model.api.remote.InsideApiClient;
import com.fenvolin.busride.insidecode.model.sdk.PayConfSource;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;
import com.fenvolin.busride.insidecode.utils.ToastHelper;
import com.fenvolin.busride.insidecode.widget.PopupDialog;

import java.util.List;

import retrofit2.Call;

import tqr.ixiaoma.com.sdk.OnAccountCodeListener;
import tqr.ixiaoma.com.sdk.model.body.AccountInfoBody;

public class CardPresenter implements AccountCardContract.AccountCardPresenter {
    /**
     * Log tag, used by the checkCanRecharge callbacks.
     */
    private String tag = CardPresenter.class.getSimpleName();
    /**
     * Set in the constructor and cleared by detach; any asynchronous callback has to check it
     * again before use.
     */
    private AccountCardContract.AccountCardView view;
    /**
     * Always a PayConfSource; account info, channel list and pay configuration requests all go
     * through it.
     */
    private AccountCardContract.AccountCardModel model;

    /**
     * Only checkCanRecharge writes this flag, and it resets it before each check.
     */
    private boolean canRecharge = false;

    public CardPresenter(AccountCardContract.AccountCardView view) {
        this.view = view;
        this.model = new PayConfSource();
    }

    @Override
    public void detach() {
        // After this, isViewAttached returns false and pending callbacks skip their UI updates;
        // methods that read view directly must not be called after detach.
        view = null;
    }

    @Override
    public void showFreezeRuleDialog() {
        // Needs an attached view: the activity is read without a null check and is used for sizing
        // and for finding the anchor view.
        final Activity context = view.getAttachActivity();

        // Popup is 80dp by 80dp, dims the background to 0.4 alpha, and is anchored to the freeze
        // button at bottom-right with offsets of 27dp in x and -10dp in y.
        PopupDialog mPopupDialog = new PopupDialog.Builder()
                .setContext(context)
                .setContentView(R.layout.dialog_freeze_rule)
                .setWidth(DensityUtil.dp2px(context, 80f))
                .setHeight(DensityUtil.dp2px(context, 80f))
                .setFocusable(true)
                .setOutsideTouchable(true)
                .setBackgroundAlpha(context, 0.4f)
                .build()
                .showAtLocation(context.findViewById(R.id.jsyx_home_fragment_freeze),
                        Gravity.BOTTOM | Gravity.RIGHT, DensityUtil.dp2px(context, 27f), DensityUtil.dp2px(context, -10f));

        // Online button closes the popup first, then opens feedback through onOnlineClick.
        mPopupDialog.setOnClickListener(R.id.bt_dialog_online, v -> {
            mPopupDialog.dismiss();
            onOnlineClick();
        });


        // Offline button also closes the popup first, then goes to onOfflineClick.
        mPopupDialog.setOnClickListener(R.id.bt_dialog_offline, new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mPopupDialog.dismiss();
                onOfflineClick();
            }
        });

    }

    @Override
    public void getAccountInfo(String userId, String appKey) {
        view.showLoading();
        // The adapter is tagged "getAccountInfo", and super.onSuccess runs before the view is
        // checked.
        model.getAccountInfo(userId, appKey, new AccountCodeListenerAdapter(view.getAttachActivity(), view, "getAccountInfo") {
            @Override
            public void onSuccess(String code, String msg, Object data) {
                super.onSuccess(code, msg, data);
                if (isViewAttached()) {
                    // Hiding the loading indicator and updating the card detail are posted as two
                    // separate runnables, and each one checks attachment again.
                    view.getAttachActivity().runOnUiThread(() -> {
                        if (isViewAttached()) {
                            view.hideLoading();
                        }
                    });
                    // Only AccountInfoBody data updates the card detail; other data types just
                    // hide the loading indicator.
                    if (data instanceof AccountInfoBody) {
                        view.getAttachActivity().runOnUiThread(() -> {
                            if (isViewAttached()) {
                                view.updateCardDetail((AccountInfoBody) data);
                            }
                        });
                    }
                }
            }

            @Override
            public void onFail(String mCode, String msg) {
                if (isViewAttached()) {
                    // Code "30253" counts as an expected state rather than an error, so
                    // super.onFail is skipped for it.
                    if (TextUtils.equals(mCode, "30253")) {
                        view.getAttachActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isViewAttached()) {
                                    //30253：显示冻结状态
                                    view.hideLoading();
                                    view.updateFreezeUp(true);
                                }
                            }
                        });
                    } else {
                        view.getAttachActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isViewAttached()) {
                                    //查询失败
                                    view.hideLoading();
                                    // Any other failure code clears the freeze display.
                                    view.updateFreezeUp(false);
                                }
                            }
                        });
                        // Base failure handling runs only for codes other than "30253", and only
                        // while the view is attached.
                        super.onFail(mCode, msg);
                    }
                }
            }
        });
    }

    private void onOnlineClick() {
        BusRideHelper.openFeedback(view.getAttachActivity());
    }

    @Override
    public void checkBalanceRefund(String userId, String appKey) {
        view.showLoading();
        model.getChannelIdInformationList(userId, appKey, new AccountCodeListenerAdapter(view.getAttachActivity(), view, "getChannelIdInformationList") {
            @Override
            public void onFail(String code, String msg) {
                // super.onFail runs before the attachment check, so base failure handling happens
                // even after detach.
                super.onFail(code, msg);
                if (isViewAttached()) {
                    view.getAttachActivity().runOnUiThread(() -> {
                        if (isViewAttached()) {
                            view.hideLoading();
                            ToastHelper.showShortMessage(view.getAttachActivity(), msg);
                        }
                    });
                }
            }

            @Override
            public void onSuccess(String code, String msg, Object result) {
                super.onSuccess(code, msg, result);
                if (isViewAttached()) {
                    view.getAttachActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isViewAttached()) {
                                // The result must be a List: a non-null, non-empty list opens the
                                // balance refund flow, while null or empty shows the "city not
                                // supported" toast.
                                List resultBodyList = (List) result;
                                view.hideLoading();
                                if (null != resultBodyList && !resultBodyList.isEmpty()) {
                                    view.showBalanceRefund();
                                } else {
                                    ToastHelper.showShortMessage(view.getAttachActivity(), "当前城市不支持余额提现");
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    private boolean isViewAttached() {
        // Both the view and its activity must be present, because every UI update goes through
        // getAttachActivity().runOnUiThread.
        return view != null && view.getAttachActivity() != null;
    }

    private void onOfflineClick() {
        // Without a saved card nothing happens; otherwise a page event is recorded, then the
        // explanation page opens with the card's appKey and its channelId as a string.
        CardInfoItem card = BusRideHelper.getUsedCard(view.getAttachActivity());
        if (card != null) {
            BusRideHelper.recordPageEvent(AnalyticsPageType.P4_INSTRUCTIONS);
            BusRideHelper.openCardExpPage(card.getAppKey(), String.valueOf(card.getChannelId()));
        }
    }

    @Override
    public void checkCanRecharge(String userId, String appKey) {
        view.showLoading();

        // Whether recharge is allowed comes from the pay configuration list request.
        queryPayConf(userId, appKey, new OnAccountCodeListener() {
            @Override
            public void onFail(String code, final String msg) {
                Log.e(tag, "checkCanRecharge code:" + code + ", msg:" + msg);
                // Here only the view reference is checked, not its activity, both before posting
                // and inside the runnable.
                if (view != null) {
                    view.getAttachActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (view == null) return;
                            view.hideLoading();
                            ToastUtils.showShortToast(msg);
                        }
                    });
                }
            }

            @Override
            public void onSuccess(String code, String msg, Object data) {
                // The data is expected to be a JSON array string whose entries carry "payConf".
                // With an empty array the loop never runs, so canRecharge stays false.
                String listData = (String) data;
                Log.d(tag, "checkCanRecharge data:" + listData);
                JSONArray PayConfArray = JSONArray.parseArray(listData);
                canRecharge = false;
                // recharge is allowed once any entry has payConf "1"
                for (int i = 0; i < PayConfArray.size(); i++) {
                    // Example: for [{"payConf":"0"},{"payConf":"1"}] the first entry leaves
                    // canRecharge false, the second sets it true, and the loop stops.
                    if (TextUtils.equals("1", PayConfArray.getJSONObject(i).getString("payConf"))) {
                        canRecharge = true;
                        break;
                    }
                }
                if (view != null) {
                    view.getAttachActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (view != null) {
                                view.hideLoading();
                                // The decision is read from the field that the loop above set
                                // before this runnable was posted.
                                if (canRecharge) {
                                    view.jumpToRechargeActivity();
                                } else {
                                    ToastUtils.showShortToast(R.string.currentCityNotRecharge);
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void applyReturnCard(String uniqueId, String channelId, int type, String applyReason) {
        // The activity is captured before the request so that the saved card can still be cleared
        // after detach.
        final Activity activity = view.getAttachActivity();
        InsideApiClient.getInstance().refundCard(view.getAttachActivity(), uniqueId, channelId, type, applyReason,
                new ApiResponseCallback(view.getAttachActivity(), view) {
                    @Override
                    public void onSuccess(Object data) {
                        if (isViewAttached()) {
                            ToastHelper.showShortMessage(view.getAttachActivity(), "退卡申请成功");
                        }
                        // The saved card is cleared on success whether or not the view is still
                        // attached; only the toast and finish depend on attachment.
                        BusRideHelper.saveUsedCard(activity, (CardInfoItem) null);
                        if (isViewAttached()) {
                            view.getAttachActivity().finish();
                        }
                    }
                });
    }


    @Override
    public void querySpecialCards(String uniqueId) {
        // The returned list is handed to the view unchanged; errors are left entirely to
        // ApiResponseCallback.
        InsideApiClient.getInstance().getSpecialCardList(uniqueId, new ApiResponseCallback(view.getAttachActivity(), view) {
            @Override
            public void onSuccess(Object data) {
                handleSpecialCards((List<SpecialCardInfo>) data);
            }

            public void handleSpecialCards(List<SpecialCardInfo> list) {
                if (view != null) {
                    view.updateSpecialCardList(list);
                }
            }

            @Override
            public void onError(Throwable e, String t) {
                // Only delegates to the base handler, so the view gets no special-card update on
                // error.
                super.onError(e, t);
            }
        });


    }

    @Override
    public void queryOpenStatus(String uniqueId, String channelId, String cityAppKey, String cardId, String cardNo) {
        // The result is read as a Boolean open status; both onError and onFailure report false to
        // the view.
        InsideApiClient.getInstance().applySpecialCard(uniqueId, channelId, cityAppKey, cardId, cardNo, new XiaomaResponseListener() {
            @Override
            public void onSuccess(Object data) {
                handleOpenStatus((Boolean) data);
            }

            public void handleOpenStatus(Boolean status) {
                if (view != null) {
                    view.showOpenStatus(status);
                }
            }

            @Override
            public void onError(Throwable e, String t) {
                if (view != null) {
                    view.showOpenStatus(false);
                }
            }

            @Override
            public void onFailure(Call call, Throwable e) {
                // Base failure handling runs first, then the view is told the card is not open.
                super.onFailure(call, e);
                if (view != null) {
                    view.showOpenStatus(false);
                }
            }
        });
    }

    /**
     * 校验账户是否支持充值
     */
    private void queryPayConf(String userId, String appKey, OnAccountCodeListener onAccountCodeListener) {
        // The listener receives the pay configuration list, which checkCanRecharge parses.
        model.requestAccountCode(userId, appKey, onAccountCodeListener);
    }

}
