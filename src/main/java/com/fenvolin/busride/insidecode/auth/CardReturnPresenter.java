/*
 * Handles the card-return menu and the backend request that disables the current card.
 * requestReturnCard pops a small menu under the return-card title; its two buttons open the
 * feedback page or the card instructions page. cancelReturnCard sends a "disable" request for the
 * stored used card through QrCodeStatisticsSource and reports success, failure or another login to
 * the view. Detach clears the view field, and the request callbacks check isViewAttached first.
 */
package com.fenvolin.busride.insidecode.auth;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.fenvolin.busride.common.api.bean.AnalyticsPageType;
import com.fenvolin.busride.common.api.utils.DensityUtil;
import com.fenvolin.busride.common.api.utils.NetStateCheck;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.callback.ViewResponseListener;
import com.fenvolin.busride.insidecode.authbind.ReturnCardContract;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardInfoItem;
import com.fenvolin.busride.insidecode.model.source.user.QrCodeStatisticsSource;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;
import com.fenvolin.busride.insidecode.utils.LoginInfoUtils;
import com.fenvolin.busride.insidecode.utils.ToastHelper;
import com.fenvolin.busride.insidecode.widget.PopupDialog;

public class CardReturnPresenter implements ReturnCardContract.ReturnCardPresenter {
    private ReturnCardContract.ReturnCardView view;
    private ReturnCardContract.ReturnCardModel model;

    public CardReturnPresenter(ReturnCardContract.ReturnCardView view) {
        this.view = view;
        this.model = new QrCodeStatisticsSource();
    }

    @Override
    public void detach() {
        view = null;
    }

    @Override
    public void requestReturnCard() {
        final Activity activity = view.getAttachActivity();
        // The 80x40 dp menu is anchored at tv_return_card_title, aligned bottom-right with offsets
        // of 27 dp and -10 dp, and dims the background to 0.4 alpha; show returns the dialog that
        // the listeners below use.
        final PopupDialog popupDialog = new PopupDialog.Builder().setActivity(activity)
                .setLayoutId(R.layout.popup_return_card).setWidth(DensityUtil.dp2px(activity, 80.0f))
                .setHeight(DensityUtil
                        .dp2px(activity, 40.0f)).setOutsideTouchable(true).setFocusable(true)
                .setBackgroundAlpha(activity, 0.4f).build()
                .show(activity.findViewById(R.id.tv_return_card_title), Gravity.BOTTOM | Gravity.RIGHT,
                        DensityUtil.dp2px(activity, 27.0f),
                        DensityUtil.dp2px(activity, -10.0f));
        // The cancel button dismisses the menu and then, through clearCardCache, opens the
        // feedback page.
        popupDialog.setClickListener(R.id.btn_cancel, __ -> {
            popupDialog.dismiss();
            clearCardCache();
        });
        popupDialog.setClickListener(R.id.btn_instructions, new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                popupDialog.dismiss();
                reportInstructionsClick();
            }
        });
    }

    @Override
    public void cancelReturnCard() {
        // hideLoading is called in onSuccess and onError; onOtherLogin shows its dialog without
        // calling it.
        view.showLoading();
        CardInfoItem usedCard = BusRideHelper.getUsedCard(view.getAttachActivity());
        // Sends the stored user id, the used card's app key and channel id, and the action
        // "disable".
        model.submitReturnCard(LoginInfoUtils.getUserId(view.getAttachActivity()), usedCard.getAppKey(),
                usedCard.getChannelId(), "disable", new ViewResponseListener(view.getAttachActivity(), view) {
                    @Override
                    public void onSuccess(Object object) {
                        if (isViewAttached()) {
                            view.hideLoading();
                            view.returnCardSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e, String errMsg) {
                        if (isViewAttached()) {
                            view.hideLoading();
                            // The failure toast depends on connectivity: a connected device gets
                            // the return-failed message, an offline one the network message.
                            if (NetStateCheck.isNetworkConnected(view.getAttachActivity())) {
                                ToastHelper.showShortMessage(view.getAttachActivity(), "退卡失败");
                            } else {
                                ToastHelper.showShortMessage(view.getAttachActivity(), "网络似乎出了点问题");
                            }
                        }
                    }

                    @Override
                    public void onOtherLogin() {
                        if (isViewAttached()) {
                            view.showOtherLoginDialog();
                        }
                    }
                });
    }

    private void clearCardCache() {
        BusRideHelper.openFeedback(view.getAttachActivity());
    }

    private boolean isViewAttached() {
        return view != null && view.getAttachActivity() != null;
    }

    /**
     * Does nothing without a stored used card; otherwise records the P4_INSTRUCTIONS page event
     * and opens the card page, passing the channel id as text.
     */
    private void reportInstructionsClick() {
        CardInfoItem usedCard = BusRideHelper.getUsedCard(view.getAttachActivity());
        if (usedCard != null) {
            BusRideHelper.recordPageEvent(AnalyticsPageType.P4_INSTRUCTIONS);
            BusRideHelper.openCardExpPage(usedCard.getAppKey(), String.valueOf(usedCard.getChannelId()));
        }
    }
}
