/*
 * Drives the card-detail screen. It opens a small anchored popup menu whose two entries lead to
 * the feedback page or to the card's instructions page. It also sends freeze-state updates through
 * an AccountInfoGateway. The popup is anchored at the view found under R.id.view and is dismissed
 * before either action runs. Freeze updates show a loading indicator first, and each result
 * reaches the view on the UI thread, guarded against a view that detach() has cleared in the
 * meantime.
 */
package com.fenvolin.busride.insidecode.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.goldencode.lib.model.body.AccountInfoBody;
import com.fenvolin.busride.common.api.bean.AnalyticsPageType;
import com.fenvolin.busride.common.api.utils.DensityUtil;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.callback.AccountCodeCallback;
import com.fenvolin.busride.insidecode.contract.CardDetailContract;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardInfoItem;
import com.fenvolin.busride.insidecode.model.service.account.AccountInfoGateway;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;
import com.fenvolin.busride.insidecode.widget.PopupDialog;

public class CardDetailPresenter implements CardDetailContract.Presenter {

    private CardDetailContract.View2 view;

    private CardDetailContract.Model model;

    public CardDetailPresenter(CardDetailContract.View2 loadCardView) {
        view = loadCardView;
        model = new AccountInfoGateway();
    }

    @Override
    public void detach() {
        view = null;
    }

    /**
     * Requires an attached view with a live activity. All sizes are converted from dp: the popup
     * is 80 by 80 dp, and show() gets offsets of 27 dp and -10 dp with bottom-right gravity.
     */
    @Override
    public void loadCardDetail() {
        Activity context = view.getAttachActivity();
        PopupDialog dialog = new PopupDialog.Builder()
                .setContext(context)
                .setLayoutId(R.layout.popup_card_detail)
                .setWidth(DensityUtil.dp2px(context, 80.0f))
                .setHeight(DensityUtil.dp2px(context, 80.0f))
                .setCancelable(true)
                .setOutsideTouchable(true)
                .setBackgroundDim(context, 0.4f).build()
                .show(context.findViewById(R.id.view), Gravity.BOTTOM | Gravity.RIGHT, DensityUtil.dp2px(context, 27.0f), DensityUtil.dp2px(context, -10.0f));
        dialog.setOnClickListener(R.id.complaintTextView, v -> {
            dialog.dismiss();
            clearCardInfo();
        });

        dialog.setOnClickListener(R.id.helpTextView, new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dialog.dismiss();
                openInstructionsPage();
            }
        });
    }

    @Override
    public void updateFreezeState(String userId, String isLock) {
        // Loading is shown before the request. Every outcome below that reaches the UI thread
        // calls hideLoading(). If the view detaches first, nothing hides the loader.
        view.showLoading();
        model.requestCardDetail(userId, isLock, new AccountCodeCallback(view.getAttachActivity(), view, "") {
            @Override
            public void onSuccess(String accountCode, String data, Object cardDetail) {
                super.onSuccess(accountCode, data, cardDetail);
                if (isViewAttached()) {
                    // Hiding the loader and updating the card are two separate tasks posted to the
                    // same UI thread in this order, so the loader goes away before the card
                    // refreshes. A payload that is not an AccountInfoBody only hides the loader.
                    view.getAttachActivity().runOnUiThread(() -> {
                        if (!isViewAttached())
                            return;
                        view.hideLoading();
                    });
                    if (cardDetail instanceof AccountInfoBody) {
                        view.getAttachActivity().runOnUiThread(() -> {
                            if (!isViewAttached())
                                return;
                            view.updateCardDetail((AccountInfoBody) cardDetail);
                        });
                    }
                }
            }

            @Override
            public void onFail(String accountCode, String message) {
                if (isViewAttached()) {
                    // Result code "30218" is handled on its own: the view gets
                    // updateFreezeUp(true) and the base callback's onFail is skipped. Any other
                    // code gives updateFreezeUp(false) and then goes to the base onFail. When the
                    // view is no longer attached, neither branch runs and the base onFail is not
                    // called at all.
                    if (TextUtils.equals(accountCode, "30218")) {
                        view.getAttachActivity().runOnUiThread(() -> {
                            if (!isViewAttached())
                                return;
                            view.hideLoading();
                            view.updateFreezeUp(true);
                        });
                    } else {
                        view.getAttachActivity().runOnUiThread(() -> {
                            if (!isViewAttached())
                                return;
                            view.hideLoading();
                            view.updateFreezeUp(false);
                        });
                        super.onFail(accountCode, message);
                    }
                }
            }
        });
    }

    /**
     * Opens the feedback page for the attached activity; nothing is cleared here.
     */
    private void clearCardInfo() {
        BusRideHelper.openFeedback(view.getAttachActivity());
    }

    private boolean isViewAttached() {
        return (view != null && view.getAttachActivity() != null);
    }

    /**
     * Does nothing when no used card is stored. Otherwise it records the analytics page event,
     * then opens the instructions page using the card's app key and its channel id converted to a
     * string.
     */
    private void openInstructionsPage() {
        CardInfoItem cardInfo = BusRideHelper.getUsedCard(view.getAttachActivity());
        if (cardInfo != null) {
            BusRideHelper.recordPageEvent(AnalyticsPageType.P4_INSTRUCTIONS);
            BusRideHelper.openCardExpPage(cardInfo.getAppKey(), String.valueOf(cardInfo.getChannelId()));
        }
    }
}
