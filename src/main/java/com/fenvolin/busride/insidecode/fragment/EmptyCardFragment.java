/*
 * Shows the bus-ride code screen for a rider without a usable card in the current city, with a
 * fixed card header, a prompt block, and buttons that lead to the card list, card switching and
 * ride records. Each onResume calls queryCardList, which asks RidingCodeServiceBase for the city's
 * cards. It finds the entry whose appKey matches the city and passes its received flag to
 * updateDesc, which swaps the prompt text. The same flag, kept in hasReceiveCard, picks the
 * tracking event when the prompt button is tapped.
 */
package com.fenvolin.busride.insidecode.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenvolin.busride.common.api.utils.CropCircleTransformation;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.activity.ReceiveCardListActivity;
import com.fenvolin.busride.insidecode.contract3.CardContracts;
import com.fenvolin.busride.insidecode.callback.ViewResponseListener;
import com.fenvolin.busride.insidecode.mvp.Detachable;
import com.fenvolin.busride.insidecode.mvp.FragmentCardPresenter;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardInfoItem;
import com.fenvolin.busride.model.CityInfo;
import com.fenvolin.busride.insidecode.model.service.RidingCodeServiceBase;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;
import com.fenvolin.busride.insidecode.utils.ToastHelper;
import com.fenvolin.busride.insidecode.widget.ActionSheetDialog;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * Also acts as the list view for the card contract: receiveCardSuccess and receiveCardFail report
 * the outcome of claiming a card.
 */
public class EmptyCardFragment extends BaseFragment implements CardContracts.CardContractListView, FragmentDataCallback {
    private CardContracts.CardContractView mEmptyCardPresenter;
    private TextView tvCardName;
    private ImageView tvCardPayMode;
    private LinearLayout ivCardDetail;
    private TextView mTvException;
    private TextView mTvExceptionTips;
    private LinearLayout llException;

    private ActionSheetDialog actionSheetDialog;
    private Button mBtnException;
    /**
     * Written only by the card list response and read by the prompt button; it stays false until a
     * response arrives.
     */
    private boolean hasReceiveCard;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_empty_card;
    }

    @Override
    protected void initView(View view) {
        // The presenter is created here with this fragment as its view, so bindPresenter returns
        // null until initView has run.
        mEmptyCardPresenter = new FragmentCardPresenter(this);
        initTopView(view);
        initErrorView(view);
        initActionSheetDialog();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected Detachable bindPresenter() {
        return mEmptyCardPresenter;
    }

    private void initActionSheetDialog() {
        // second argument is the layout resource of the action sheet
        actionSheetDialog = new ActionSheetDialog(getActivity(), 805568548);
    }

    private void initTopView(View view) {
        tvCardName = (TextView) view.findViewById(R.id.tv_card_name);
        tvCardPayMode = (ImageView) view.findViewById(R.id.iv_pay_mode);
        ivCardDetail = (LinearLayout) view.findViewById(R.id.ll_cardDetailInfo);
        // There is no card yet, so the deadline line and the pay-mode icon are hidden and the
        // header shows a fixed card name.
        view.findViewById(R.id.tv_deadLvTime).setVisibility(View.GONE);
        tvCardName.setText("电子公交卡");
        tvCardPayMode.setVisibility(View.GONE);
    }

    private CityInfo getCurrentCityInfo() {
        return BusRideHelper.getCityInfo(getActivity());
    }

    public void showActionSheetDialog(List<CardInfoItem> cardInfos) {
        // Opens the card list screen without passing the given items on.
        Intent intent = new Intent(getActivity(), ReceiveCardListActivity.class);
        startActivity(intent);
    }

    @Override
    public Activity getAttachActivity() {
        return getActivity();
    }

    @Override
    public void receiveCardSuccess() {
        // The refresh needs the parent to be a CodeFragment, or the cast throws; with no parent
        // the refresh is skipped.
        if (getParentFragment() != null) {
            ((CodeFragment) getParentFragment()).refreshCard();
        }
    }

    @Override
    public void receiveCardFail() {
        // Skips the toast once the fragment is detached and has no activity.
        if (getActivity() != null) {
            ToastHelper.showShortMessage(getActivity(), "领卡失败,请重新领卡");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Queries again on every resume, so the prompt reflects a card claimed on the list screen
        // after returning.
        queryCardList();
    }

    private void queryCardList() {
        RidingCodeServiceBase codeServiceBase = new RidingCodeServiceBase();
        final CityInfo cityInfo = getCurrentCityInfo();
        // With no city info no request is made, and the prompt keeps the defaults set in
        // initErrorView.
        if (cityInfo != null) {
            codeServiceBase.queryCardList(cityInfo.getAppKey(), cityInfo.getAreaCode(), new ViewResponseListener<List<CardInfoItem>>(getActivity(), this) {
                @Override
                public void onSuccess(List<CardInfoItem> data) {
                    handleCardList(data);
                }

                public void handleCardList(List<CardInfoItem> data) {
                    // Reset before scanning, and the first matching appKey wins. Example: items
                    // A(appKey "x", received) and B(appKey "y", not received) with city appKey "y"
                    // give false. With no match it stays false.
                    hasReceiveCard = false;
                    if (data != null && !data.isEmpty()) {
                        for (CardInfoItem info : data) {
                            if (TextUtils.equals(info.getAppKey(), cityInfo.getAppKey())) {
                                hasReceiveCard = info.isReceiveCard();
                                break;
                            }
                        }
                        // Runs only for a non-empty list, so a null or empty response leaves the
                        // labels as they were while hasReceiveCard is already false.
                        updateDesc(hasReceiveCard);
                    }
                }
            });
        }
    }

    private void updateDesc(boolean hasReceiveCard) {
        // True selects the choose-card strings and button label; false selects the usage tip and
        // the claim-now label.
        mTvException.setText(hasReceiveCard ? R.string.insidecode_bus_ride_choose_card : R.string.insidecode_bus_ride_use_tip);
        mTvExceptionTips.setText(hasReceiveCard ? R.string.insidecode_bus_ride_choose_card_tips : R.string.insidecode_bus_ride_tip);
        mBtnException.setText(hasReceiveCard ? "请选择" : "立即领取");
    }

    private void initErrorView(View view) {
        llException = (LinearLayout) view.findViewById(R.id.ll_exception);
        mTvException = (TextView) view.findViewById(R.id.tv_exception);
        mTvExceptionTips = (TextView) view.findViewById(R.id.tv_exception_tips);
        mBtnException = (Button) view.findViewById(R.id.btn_exception);
        // These defaults match updateDesc(true), so the prompt reads as choose-card until the
        // first query result arrives.
        llException.setVisibility(View.VISIBLE);
        mTvException.setVisibility(View.VISIBLE);
        mTvException.setText(R.string.insidecode_bus_ride_choose_card);
        mTvExceptionTips.setVisibility(View.VISIBLE);
        mTvExceptionTips.setText(R.string.insidecode_bus_ride_choose_card_tips);
        mBtnException.setVisibility(View.VISIBLE);
        mBtnException.setText("请选择");
        mBtnException.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The event name depends on the last query result, not on the label currently
                // shown.
                BusRideHelper.trackEvent(hasReceiveCard ? "Ride_Cardselection" : "Ride_Pickcard");
                startActivity(new Intent(getActivity(), ReceiveCardListActivity.class));
            }
        });
        initCodeBottomAction(view);
    }

    private void initCodeBottomAction(View view){
        RelativeLayout llChangeCard = (RelativeLayout) view.findViewById(R.id.ll_change_card);
        llChangeCard.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                BusRideHelper.trackEvent("Ride_Switchcard");
                Intent intent = new Intent(getActivity(),ReceiveCardListActivity.class);
                // Started for a result with request code 2000, unlike the other launches here,
                // which use plain startActivity.
                startActivityForResult(intent,2000);
            }
        });
        view.findViewById(R.id.ll_take_bus_history).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                BusRideHelper.trackEvent("Ride_Riderecord");
                BusRideHelper.openTakeBusRecords();
            }
        });
    }

    /**
     * Rebuilds the shared dialog on each call. It clears the content container, fills in the city
     * name when known, and adds the error row. The close and action buttons get new listeners,
     * replacing earlier ones. The dialog is shown only while an activity is attached, although the
     * container is cleared either way.
     */
    public void showErrorActionSheetDialog() {
        LinearLayout container = (LinearLayout) actionSheetDialog.getContentView().findViewById(R.id.ll_content);
        container.removeAllViews();
        TextView tvCityName = (TextView) actionSheetDialog.getContentView().findViewById(R.id.tv_city_name);
        CityInfo cityInfo = getCurrentCityInfo();
        if (cityInfo != null) {
            tvCityName.setText(cityInfo.getCity());
        }

        if (getActivity() != null) {
            // Inflated with a null parent, so the layout params come from addView on the
            // container.
            LinearLayout sheetItemView = (LinearLayout) View.inflate(getActivity(), R.layout.bus_ride_action_sheet_sub_error, null);
            container.addView(sheetItemView);

            actionSheetDialog.getContentView().findViewById(R.id.iv_close).setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    actionSheetDialog.dismiss();
                }
            });

            actionSheetDialog.getContentView().findViewById(R.id.btn_empty_operation).setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // Dismisses before leaving so the dialog does not stay over the card list
                    // screen.
                    actionSheetDialog.dismiss();
                    Intent intent = new Intent(getActivity(), ReceiveCardListActivity.class);
                    startActivity(intent);
                }
            });
            actionSheetDialog.show();
        }
    }

    /**
     * Builds one tappable row for a card and appends it to the container.
     */
    private void addSheetItem(LinearLayout container, final CardInfoItem cardInfo) {
        LinearLayout sheetItemView = (LinearLayout) View.inflate(getActivity(), R.layout.bus_ride_action_sheet_sub_item, null);

        RoundedImageView ivCardLogo = (RoundedImageView) sheetItemView.findViewById(R.id.iv_card_logo);
        // The same default drawable serves as placeholder and as error image, and the loaded icon
        // is cropped to a circle.
        Glide.with(this).load(cardInfo.getIconUrl()).placeholder(R.drawable.insidecode_bus_ride_default_card_image).error(R.drawable.insidecode_bus_ride_default_card_image).bitmapTransform(new CropCircleTransformation(getActivity())).into(ivCardLogo);
        TextView tvCardName = (TextView) sheetItemView.findViewById(R.id.tv_card_name);
        // An empty card name shows as blank text.
        tvCardName.setText(TextUtils.isEmpty(cardInfo.getCardName()) ? "" : cardInfo.getCardName());

        TextView tvOperate = (TextView) sheetItemView.findViewById(R.id.tv_operate);

        // Status 1 or 2 shows the choose label; any other status shows the claim label.
        if (cardInfo.getCardStatus() == 1 || cardInfo.getCardStatus() == 2) {
            tvOperate.setText("选择");
        } else {
            tvOperate.setText("领取");
        }
        sheetItemView.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The dialog closes first, then nothing is sent to the presenter unless city info
                // is available. A received card goes to onCardItemDelete and any other card to
                // onCardItemSelected.
                actionSheetDialog.dismiss();
                if (getCurrentCityInfo() != null) {
                    if (cardInfo.isReceiveCard()) {
                        mEmptyCardPresenter.onCardItemDelete(cardInfo);
                    } else {
                        mEmptyCardPresenter.onCardItemSelected(cardInfo);
                    }
                }
            }
        });
        container.addView(sheetItemView);
    }
}
