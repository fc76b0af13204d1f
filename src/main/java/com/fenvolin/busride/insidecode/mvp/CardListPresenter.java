/*
 * Card-list screen presenter that shows two popup menus anchored to the screen, and runs card-list
 * queries either by app key and user or by app key alone. Queries run asynchronously through
 * CardRidingServiceImpl. Their callbacks check isAttached before touching the view, and isAttached
 * turns false once detach has run. The activity is captured once in the constructor and serves
 * popups, toasts and listeners. The base class still handles card selection and receiving.
 */
package com.fenvolin.busride.insidecode.mvp;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.fenvolin.busride.common.api.bean.AnalyticsPageType;
import com.fenvolin.busride.common.api.utils.DensityUtil;
import com.fenvolin.busride.common.api.utils.NetStateCheck;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.insidecode.callback.ViewResponseListener;
import com.fenvolin.busride.insidecode.contract3.CardRidingContract.CardRidingListView;
import com.fenvolin.busride.insidecode.contract3.CardRidingContract.CardRidingPresenter;
import com.fenvolin.busride.insidecode.contract3.CardRidingContract.CardRidingView;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardInfoItem;
import com.fenvolin.busride.insidecode.model.service.CardRidingServiceImpl;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;
import com.fenvolin.busride.insidecode.utils.ToastHelper;
import com.fenvolin.busride.insidecode.widget.PopupDialog;

import java.util.List;

/**
 * Adds the card-list screen's menus and card-list queries on top of BaseCardPresenter.
 * cardListView is the same view object, kept under its list-specific type.
 */
public class CardListPresenter extends BaseCardPresenter implements CardRidingView {

    private CardRidingListView cardListView;
    /**
     * Service behind both list queries; onSelectCard and onSelectCardAppKey differ only in the
     * user id they pass.
     */
    private CardRidingPresenter cardListModel;
    /**
     * Taken from the view at construction and never refreshed. detach does not clear it.
     */
    private Activity activity;
    
    public CardListPresenter(CardRidingListView view) {
        super(view);
        this.cardListView = view;
        this.activity = view.getAttachActivity();
        cardListModel = new CardRidingServiceImpl();
    }
    
    @Override
    public void onActionClick(View attachView) {
        // The popup is 80dp wide and 40dp tall, anchored to a view found inside attachView at the
        // bottom-right, with offsets of 27dp and -10dp converted by DensityUtil.
        PopupDialog tipsDialog = new PopupDialog.Builder().setContext(activity).setLayoutRes(805568635)
                .setWidth(DensityUtil.dp2px(activity,80f))
                .setHeight(DensityUtil.dp2px(activity, 40f))
                .setOutsideTouchable(true)
        		.setFocusable(true)
                .setBackgroundAlpha(activity,0.4f).build().show(attachView.findViewById(806289946), Gravity.BOTTOM | Gravity.RIGHT, DensityUtil.dp2px(activity, 27f), DensityUtil.dp2px(activity, -10f));
        tipsDialog.setOnClickListener(806289938, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures the local tipsDialog, which Java requires to be
                // effectively final, so it can dismiss the popup before opening feedback.
                tipsDialog.dismiss();
                openFeedback();
            }
        });
    }
    
    @Override
    public void onBackClick(View attachView) {
        // Same anchor and offsets as the action popup, but 80dp tall, with a feedback entry and a
        // card-instructions entry.
        PopupDialog tipsDialog = new PopupDialog.Builder().setContext(activity).setLayoutRes(805568685)
                .setWidth(DensityUtil.dp2px(activity,80f))
                .setHeight(DensityUtil.dp2px(activity, 80f))
                .setOutsideTouchable(true)
        		.setFocusable(true)
                .setBackgroundAlpha(activity,0.4f).build().show(attachView.findViewById(806289946), Gravity.BOTTOM | Gravity.RIGHT, DensityUtil.dp2px(activity, 27f), DensityUtil.dp2px(activity, -10f));
        tipsDialog.setOnClickListener(806289938, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipsDialog.dismiss();
                openFeedback();
            }
        });

        // The instructions entry uses MultiClickListener and onMultiClick, while the feedback
        // entry uses a plain OnClickListener.
        tipsDialog.setOnClickListener(806289939, new MultiClickListener(){
            @Override
            public void onMultiClick(View v) {
                tipsDialog.dismiss();
                openCardInstructions();
            }
        });
    }
    
    @Override
    public void onSelectCard(String cardAppKey, String userId) {
        // Loading is hidden in both callbacks, but only while still attached.
        cardListView.showLoading();
        cardListModel.queryCardList(cardAppKey, userId, new ViewResponseListener(activity,cardListView){
            @Override
            public void onSuccess(Object result) {
                handleCardList((List<CardInfoItem>) result);
            }

            public void handleCardList(List<CardInfoItem> cardInfoItems) {
                if (isAttached()) {
                    cardListView.hideLoading();
                    // A null or empty list shows the error action sheet. Any other list goes to
                    // the normal action sheet.
                    if (cardInfoItems != null && cardInfoItems.size() > 0) {
                        cardListView.showActionSheetDialog(cardInfoItems);
                    } else {
                        cardListView.showErrorActionSheetDialog();
                    }
                }
            }

            @Override
            public void onError(Throwable e, String msg) {
                if(isAttached()){
                    cardListView.hideLoading();
                    // Offline, the fixed network message replaces msg. For example, a timeout with
                    // no connection shows that message, not the service text.
                    if (NetStateCheck.isNetworkConnected(activity)) {
                        ToastHelper.showShortMessage(activity,msg);
                    } else {
                        ToastHelper.showShortMessage(activity, "网络似乎出了点问题");
                    }
                }

            }
        });

    }
    
    
    @Override
    public void onSelectCardAppKey(String cardAppKey) {
        // An empty user id asks for the card list by app key alone.
        cardListModel.queryCardList(cardAppKey, "", new ViewResponseListener(activity,cardListView) {
            @Override
            public void onSuccess(Object result) {
                handleCardTypeList((List<CardInfoItem>) result);
            }

            public void handleCardTypeList(List<CardInfoItem> cardInfoItems) {
                if(isAttached()){
                    cardListView.hideLoading();
                    // The list is passed on unchecked, so a null or empty result reaches the view
                    // as it is.
                    cardListView.handleCardTypeListByCardAppKey(cardInfoItems);
                }
            }

            @Override
            public void onError(Throwable e, String msg) {
                if(isAttached()){
                    cardListView.hideLoading();
                    // Errors are only logged under this tag; the user sees no message.
                    Log.e("getCardListByCardAppKey", msg);
                }

            }
        });
    }
    
    private void openFeedback(){
        BusRideHelper.openFeedback(activity);
    }
    
    /**
     * super.detach clears the base view. cardListView is cleared too, so isAttached turns false for
     * callbacks that are still pending.
     */
    @Override
    public void detach() {
        super.detach();
        this.cardListView = null;
    }

    private void openCardInstructions(){
        // Only the currently used card matters. With no saved card, nothing is recorded or opened.
        CardInfoItem cardInfoItem = BusRideHelper.getUsedCard(cardListView.getAttachActivity());
        if( null != cardInfoItem ) {
            BusRideHelper.recordPageEvent(AnalyticsPageType.P4_INSTRUCTIONS);
            // The analytics page event is recorded before the explanation page opens with the
            // card's app key and its channel id as text.
            BusRideHelper.openCardExpPage(cardInfoItem.getAppKey(), String.valueOf(cardInfoItem.getChannelId()));
        }
    }
    
    private boolean isAttached(){
        // Mirrors the base class's attach check but reads cardListView, the field this class's
        // detach clears.
        if(null != cardListView && null != cardListView.getAttachActivity()){
            return true;
        }else{
            return false;
        }
    }
}
