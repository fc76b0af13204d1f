/*
 * Card-package screen that, each time it resumes, clears its rows and asks the HomeDataPresenter
 * for data, then rebuilds the rows when the presenter calls updateList. The rows live in mData,
 * the same list object handed to the CardPacketAdapter, so appending to it and calling
 * notifyDataSetChanged is how the screen redraws. Sections are appended in a fixed order: transit
 * cards, special cards, coupons and business coupons. Each section is a label row followed by at
 * most two items, or by an empty-state row. A code typed into the conversion box is sent to the
 * presenter, and showConversionSuccess or showConversionError report back.
 */
package com.fenvolin.busride.launcher.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.fenvolin.busride.common.api.bean.AnalyticsPageType;
import com.fenvolin.busride.launcher.R;

import com.fenvolin.busride.launcher.adpter.CardPacketAdapter;
import com.fenvolin.busride.launcher.contract.CardPacketContract;
import com.fenvolin.busride.launcher.model.cardpackage.CardEmptyItemData;
import com.fenvolin.busride.launcher.model.cardpackage.CardItemData;
import com.fenvolin.busride.launcher.model.cardpackage.CardLabelItemData;
import com.fenvolin.busride.launcher.net.model.BusinessCoupon;
import com.fenvolin.busride.launcher.net.model.CardInfoItem;
import com.fenvolin.busride.launcher.net.model.CardPacketCouponNew;
import com.fenvolin.busride.launcher.net.model.CardPacketSpecialCardNew;
import com.fenvolin.busride.launcher.presenter.HomeDataPresenter;
import com.fenvolin.busride.launcher.util.LauncherPrefs;
import com.fenvolin.busride.launcher.util.PageRouter;
import com.fenvolin.busride.launcher.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class CardPacketActivity extends BaseActivity implements CardPacketContract.CardPacketView {
    //卡包各分类最多展示的条数
    private static final int COUPON_COUNT = 2;
    private static final int SPECIAL_CARD_COUNT = 2;
    private static final int BUS_CARD_COUNT = 2;
    @BindView(R.id.et_conversion)
    EditText etConversion;
    @BindView(R.id.search_btn)
    Button searchBtn;
    /**
     * Holds the full card list after reordering and is kept for goToCardList to pass on, while
     * only the first two cards enter mData.
     */
    private ArrayList<CardInfoItem> mCardInfoItemList;
    private CardPacketContract.CardPacketCallback mPresenter;
    /**
     * Same instance as the adapter's data. It is only cleared and appended, never reassigned, so
     * the adapter always sees the current rows.
     */
    private List<CardItemData> mData = new ArrayList<>();
    private CardPacketAdapter mAdapter;
    /**
     * Number of cards whose app key matches this app, computed in updateCardList and sent to the
     * card list screen.
     */
    private int canUsedCount = 0;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PageRouter.trackPage(AnalyticsPageType.P1_CARDS);
        setContentView(R.layout.activity_card_package);
        ButterKnife.bind(this);
        mPresenter = new HomeDataPresenter(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(1108213977);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CardPacketAdapter(this, mData);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume rebuilds the rows whenever the user comes back to this screen.
        initCardData();
    }

    private void initCardData() {
        showLoading();
        // Clearing before the requests keeps new sections from being appended after the old ones.
        if (mData != null) {
            mData.clear();
        }
        // The four presenter calls are made in this order, and rows are only added once the
        // presenter calls updateList.
        mPresenter.onConvertClick();
        mPresenter.onScan();
        mPresenter.onSubmit();
        mPresenter.onRetry();
    }

    @Override
    public void dismissLoadingDialog() {
        hideLoading();
    }

    /**
     * Appends the transit-card section. It holds a label with the total count and up to
     * BUS_CARD_COUNT cards, or a label plus an empty-state row when there are none. The list field
     * is reused across reloads, so it is cleared first.
     */
    public void setCardInfoItemData(List<CardInfoItem> cardInfoItems) {
        if (mCardInfoItemList == null) {
            mCardInfoItemList = new ArrayList<>();
        } else {
            mCardInfoItemList.clear();
        }

        //卡片列表优先排序
        updateCardList(cardInfoItems);

        if (mCardInfoItemList == null || mCardInfoItemList.size() == 0) {
            CardLabelItemData cardLabel = new CardLabelItemData(14,
                    this.getString(R.string.public_transit_card));
            mData.add(cardLabel);
            mData.add(new CardEmptyItemData(17));
        } else {
            CardLabelItemData cardLabel = new CardLabelItemData(14,
                    this.getString(R.string.public_transit_card),
                    false,
                    mCardInfoItemList.size()
            );
            mData.add(cardLabel);
            // Shows the smaller of the size and 2. With 5 cards the label still reports 5, but
            // only the first two sorted cards become rows.
            int mBusTicketCount = mCardInfoItemList.size() < BUS_CARD_COUNT ? mCardInfoItemList.size() : BUS_CARD_COUNT;
            for (int i = 0; i < mBusTicketCount; i++) {
                mData.add(mCardInfoItemList.get(i));
            }
        }
    }

    /**
     *
     * @param cardInfoItems 卡片列表
     *
     * 与当前应用 appKey 相同的卡片排在前面,并记录其数量
     */
    private void updateCardList(List<CardInfoItem> cardInfoItems) {
        // Makes two passes. The first keeps the cards whose app key equals this app's key, and
        // their count becomes canUsedCount; the second appends every remaining card in input
        // order. contains() skips duplicates by equals. For example, [A(match), B, C(match)] gives
        // [A, C, B] with canUsedCount 2. The input list must not be null.
        for (CardInfoItem item : cardInfoItems) {
            if (TextUtils.equals(item.getAppKey(), PageRouter.getAppKey(LauncherApplicationAgent.getInstance().getApplicationContext()))) {
                if (!mCardInfoItemList.contains(item)) {
                    mCardInfoItemList.add(item);
                }
            }
        }
        canUsedCount = mCardInfoItemList.size();
        for (CardInfoItem item : cardInfoItems) {
            if (!mCardInfoItemList.contains(item)) {
                mCardInfoItemList.add(item);
            }
        }
    }

    /**
     * The label carries the server-side count and a new-coupon marker from LauncherPrefs. Rows are
     * capped at COUPON_COUNT, so 3 coupons show 2 rows with a label count of whatever couponCount
     * says.
     */
    private void setCouponData(List<CardPacketCouponNew> cardPacketCoupons, int couponCount) {
        CardLabelItemData couponLabel = new CardLabelItemData(
                15,
                this.getString(R.string.coupon),
                LauncherPrefs.hasNewCoupon(this),
                couponCount
        );
        mData.add(couponLabel);
        if (!cardPacketCoupons.isEmpty()) {
            int mCouponCount = cardPacketCoupons.size() <= COUPON_COUNT ? cardPacketCoupons.size() : COUPON_COUNT;
            for (int i = 0; i < mCouponCount; i++) {
                mData.add(cardPacketCoupons.get(i));
            }
        } else {
            mData.add(new CardEmptyItemData(18));
        }
    }

    /**
     * Same pattern as the coupon section, except the label has no new marker and carries a
     * description page link.
     */
    private void setSpecialCardData(List<CardPacketSpecialCardNew> mCardPacketSpecial, int specialCardCount) {
        CardLabelItemData specialCardLabel = new CardLabelItemData(
                22,
                this.getString(R.string.special_card),
                false,
                specialCardCount
        );
        specialCardLabel.setmUserDescUrl("https://h.transit-app.example/allapp/InterestCard.html");
        mData.add(specialCardLabel);
        if (!mCardPacketSpecial.isEmpty()) {
            int mSpecialCardCount = mCardPacketSpecial.size() <= SPECIAL_CARD_COUNT ? mCardPacketSpecial.size() : SPECIAL_CARD_COUNT;
            for (int i = 0; i < mSpecialCardCount; i++) {
                mData.add(mCardPacketSpecial.get(i));
            }
        } else {
            mData.add(new CardEmptyItemData(24));
        }
    }

    /**
     * Uses the same LauncherPrefs new-coupon flag as the coupon label and the same COUPON_COUNT
     * cap of two rows.
     */
    private void setBusinessCoupon(List<BusinessCoupon> couponList, int couponCount) {
        CardLabelItemData couponLabel = new CardLabelItemData(
                16,
                this.getString(R.string.business_coupon),
                LauncherPrefs.hasNewCoupon(this),
                couponCount
        );
        mData.add(couponLabel);
        if (!couponList.isEmpty()) {
            int couponCount2 = couponList.size() <= COUPON_COUNT ? couponList.size() : COUPON_COUNT;
            for (int i = 0; i < couponCount2; i++) {
                mData.add(couponList.get(i));
            }
        } else {
            mData.add(new CardEmptyItemData(19));
        }
    }

    /**
     * Hands the reordered list and canUsedCount to BusCardListActivity, so it relies on
     * setCardInfoItemData having run; before the first load the list extra is null and the count
     * is 0.
     */
    public void goToCardList() {
        Intent gotoCardListIntent = new Intent(this, BusCardListActivity.class);
        gotoCardListIntent.putExtra("card_used_count",canUsedCount);
        gotoCardListIntent.putParcelableArrayListExtra("card_list",mCardInfoItemList);
        startActivity(gotoCardListIntent);
    }

    @OnClick(R.id.search_btn)
    public void doConversion(View view) {
        // Sends the typed code to the presenter unchecked, including empty text.
        mPresenter.onConvertError(etConversion.getText().toString());
    }

    @Override
    public void updateList(List<CardInfoItem> mCardInfoItemList, List<CardPacketCouponNew> couponNewList, List<CardPacketSpecialCardNew> mCardPacketSpecialCard, List<BusinessCoupon> businessCouponList, int couponCount, int specialCardCount, int businessCouponCount) {
        // The order of these calls fixes the section order on screen. The notify comes after all
        // four, so the adapter redraws the fully rebuilt list once.
        setCardInfoItemData(mCardInfoItemList);
        setSpecialCardData(mCardPacketSpecialCard, specialCardCount);
        setCouponData(couponNewList, couponCount);
        setBusinessCoupon(businessCouponList, businessCouponCount);
        mAdapter.notifyDataSetChanged();
        dismissLoadingDialog();
    }

    @Override
    public void showConversionSuccess() {
        // Reloads every section, which clears mData, before showing the toast.
        initCardData();
        ToastHelper.showShortToast(this, "兑换成功");
    }

    @Override
    public void showConversionError(String code) {
        // The string the presenter passes is shown directly as the toast text.
        ToastHelper.showShortToast(this, code);
    }

    @OnTextChanged(callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED, value = R.id.et_conversion)
    void afterTextChanged(Editable text) {
        // Uses a grey tint while the box is empty and the primary colour once it has text; the
        // button stays clickable either way.
        if (text.toString().isEmpty()) {
            ColorStateList mColorGrey = ContextCompat.getColorStateList(this, R.color.grey_press_1);
            searchBtn.setBackgroundTintList(mColorGrey);
        } else {
            ColorStateList mColorPrimary = ContextCompat.getColorStateList(this, R.color.colorPrimary);
            searchBtn.setBackgroundTintList(mColorPrimary);
        }
    }
}
