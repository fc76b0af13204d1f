/*
 * Shows a coupon detail screen whose body is one cover image, lets the user pick a quantity, and
 * runs the purchase through a bottom action sheet that lists pay channels. initData reads the
 * activity id from the intent and asks the presenter for the details. getBuyDetailSuc stores the
 * response, turns its gateway list into channel items and rebuilds the sheet. The buy button opens
 * the sheet only after the agreement box is checked, and the sheet's pay button sends the chosen
 * channel and couponCount to the presenter. gotoPay then either opens the result screen directly
 * or starts a third-party payment whose outcome also ends on the result screen.
 */
package com.fenvolin.busride.insidecode.activity.coupon;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.activity.BaseActivity;
import com.fenvolin.busride.insidecode.adapter.coupon.CouponPayChannelListAdapter;
import com.fenvolin.busride.insidecode.contract.coupon.CouponBuyContract;
import com.fenvolin.busride.insidecode.model.api.entity.response.coupon.CouponBuyDetailResponse;
import com.fenvolin.busride.insidecode.model.api.entity.response.coupon.CouponPayChannelListItem;
import com.fenvolin.busride.insidecode.mvp.Detachable;
import com.fenvolin.busride.insidecode.presenter.coupon.GoldenCardPresenter;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;
import com.fenvolin.busride.insidecode.utils.GoldenCardPrefs;
import com.fenvolin.busride.insidecode.utils.MoneyFormatUtils;
import com.fenvolin.busride.insidecode.utils.ToastHelper;
import com.fenvolin.busride.insidecode.widget.ActionSheetDialog;
import com.fenvolin.busride.insidecode.widget.CommonTitleBar;
import com.fenvolin.thirdpay.api.PayParams;
import com.fenvolin.thirdpay.api.PayWay;
import com.fenvolin.thirdpay.api.XiaomaThirdPay;
import com.fenvolin.thirdpay.api.callback.OnPayResultListener;

import java.util.ArrayList;
import java.util.List;

import tqr.ixiaoma.com.sdk.OnRidingCodeListener;
import tqr.ixiaoma.com.sdk.RidingCode;

public class OnlyImageActivity extends BaseActivity implements CouponBuyContract.CouponBuyDetailView {

    @BindView(R.id.commonTitleBar)
    CommonTitleBar commonTitleBar;
    @BindView(R.id.cover_image)
    ImageView coverImage;

    @BindView(R.id.tv_protocol_tip)
    TextView tvProtocolTip;
    @BindView(R.id.iv_check)
    CheckBox ivCheck;
    /**
     * These sheet views are not bound by ButterKnife; initActionSheetDialog looks them up in the
     * sheet's own layout, so they stay null until that method first runs and point at the newest
     * sheet after each rebuild.
     */
    LinearLayout llPayActionData;
    TextView tvOrderPrice;
    TextView tvOrderDiscountPrice;
    TextView tvOrderPayPrice;
    TextView tvPayBtn;
    LinearLayout llPayActionNoData;
    TextView tvPayActionRefreshBtn;
    @BindView(R.id.iv_plus)
    ImageView ivPlus;
    @BindView(R.id.tv_surprise_count)
    TextView tvSurpriseCount;
    @BindView(R.id.iv_reduce)
    ImageView ivReduce;
    @BindView(R.id.btn_to_buy)
    Button btnToBuy;
    private Drawable nav_up;

    private ActionSheetDialog mBuyActionSheetDialog;
    /**
     * The presenter is created with the field initializer, so it exists before any lifecycle
     * method, and bindPresenter hands this same instance to the base class.
     */
    private GoldenCardPresenter mPresenter = new GoldenCardPresenter(this);
    private String mActivityId = ""; // 根据id获取详情
    /**
     * Stays null until getBuyDetailSuc runs; the plus button, the price labels and the pay button
     * each check it before use.
     */
    private CouponBuyDetailResponse mCouponDetail;
    private CouponPayChannelListAdapter couponPayChannelListAdapter;
    private List<CouponPayChannelListItem> couponPayChannelListItems = new ArrayList<>();
    /**
     * The pay channel currently selected in the sheet; it is set to the first list entry when the
     * sheet is built and replaced by the adapter's change callback.
     */
    private CouponPayChannelListItem couponPayChannelListItem;
    private OnlyImageActivity activity = this;
    /**
     * Purchase quantity, starting at 1 and raised only while it is below the detail's maxPayCount;
     * every price shown in the sheet is multiplied by it.
     */
    private int couponCount = 1;

    @Override
    protected Detachable bindPresenter() {
        return mPresenter;
    }

    @Override
    protected void initData() {
        // If the extra is absent this becomes null and is still passed to the presenter.
        mActivityId = getIntent().getStringExtra("buy_detail_param_id");
        mPresenter.loadCouponDetail(mActivityId);
        mBuyActionSheetDialog = new ActionSheetDialog(this, R.layout.layout_buy_sheet);
        tvProtocolTip.setText(getProtocolSpan());
        // tvProtocolTip is a ButterKnife field, so this relies on initView having already called
        // ButterKnife.bind; taps do nothing until the detail has loaded with an agreement address.
        tvProtocolTip.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mCouponDetail != null && mCouponDetail.getPayAgreement() != null) {
                    BusRideHelper.openWebPage(mCouponDetail.getPayAgreement());
                }
            }
        });
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        ivReduce.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // At 1 the count is not lowered and only the icon turns disabled, so the quantity
                // never drops below 1.
                if (couponCount==1){
                    ivReduce.setImageDrawable(getDrawable(R.drawable.ic_reduce_disable));
                }else {
                    ivReduce.setImageDrawable(getDrawable(R.drawable.ic_reduce));
                    ivPlus.setImageDrawable(getDrawable(R.drawable.ic_plus));
                    couponCount--;
                    tvSurpriseCount.setText(String.valueOf(couponCount));
                }

            }
        });
        ivPlus.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Example with maxPayCount 3: taps move the count 1 to 2 to 3, and the next tap
                // only swaps in the disabled icon; before the detail loads, every tap disables the
                // icon.
                if (mCouponDetail != null && mCouponDetail.getMaxPayCount() > couponCount) {
                    ivPlus.setImageDrawable(getDrawable(R.drawable.ic_plus));
                    ivReduce.setImageDrawable(getDrawable(R.drawable.ic_reduce));
                    couponCount++;
                    tvSurpriseCount.setText(String.valueOf(couponCount));
                } else {
                    ivPlus.setImageDrawable(getDrawable(R.drawable.ic_plus_disable));
                }
            }
        });
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_only_image;
    }

    @Override
    public Activity getAttachActivity() {
        return this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void getBuyDetailSuc(CouponBuyDetailResponse response) {
        mCouponDetail = response;
        // Disables plus at once when there is no detail or the maximum is already reached at the
        // starting count, e.g. maxPayCount 1.
        if (mCouponDetail == null || (mCouponDetail.getMaxPayCount()<=couponCount)) {
            ivPlus.setImageDrawable(getDrawable(R.drawable.ic_plus_disable));
        }
        // The sheet is built even for a null response, so its views exist before the early return.
        initActionSheetDialog();
        if (response == null) {
            return;
        }
        Glide.with(this).load(response.getDetailPageUrl()).into(coverImage);
        // Only the first gateway's price picks the button label: a price of 0 shows the claim
        // text, anything else the buy text.
        if (response.getGatewayList() != null && response.getGatewayList().size()>0 && response.getGatewayList().get(0).getPayPrice()==0){
            btnToBuy.setText("立即领取");
        }else {
            btnToBuy.setText("立即购买");
        }
        // Each gateway entry becomes one channel item; all items share the response's gateway type
        // as their gateway id, and the price is kept as a string. Rebuilding the sheet on each
        // pass means the last build holds the full list and preselects its first entry.
        for (int i = 0; response.getGatewayList() != null && i < response.getGatewayList().size(); i++) {
            CouponPayChannelListItem couponPayChannelListItem = new CouponPayChannelListItem();
            couponPayChannelListItem.setGatewayId(response.getGatewayType());
            couponPayChannelListItem.setPayChannelId(response.getGatewayList().get(i).getPayType());
            couponPayChannelListItem.setPayChannelName(response.getGatewayList().get(i).getPayName());
            couponPayChannelListItem.setSalePrice(response.getGatewayList().get(i).getPayPrice() + "");

            couponPayChannelListItems.add(couponPayChannelListItem);
            initActionSheetDialog();
            showActionPageErrorView(false);
        }

    }

    /**
     * Toggles the sheet between the channel list and its empty state; both layouts come from the
     * current sheet, so it must follow initActionSheetDialog.
     */
    private void showActionPageErrorView(boolean error) {
        llPayActionData.setVisibility(error ? View.GONE : View.VISIBLE);
        llPayActionNoData.setVisibility(error ? View.VISIBLE : View.GONE);
    }

    @Override
    public void gotoPay(String payWayCode, Object data) {
        // A Boolean true means no external payment is needed, so the result screen opens at once;
        // any other data is turned into a pay string and pay way for the third-party pay flow.
        if (data instanceof Boolean && Boolean.valueOf(data.toString())) {
            hideLoading();
            CouponBuyResultActivity.startActivityByIntent(activity, true, 3);
        } else {
            String payData = GoldenCardPrefs.buildPayParams(payWayCode, data, false);
            PayWay payWay = GoldenCardPrefs.toPayWay(payWayCode);
            doRealPay(payData, payWay);
            // The loading indicator shown by the pay button is hidden on both branches.
            hideLoading();
        }
    }

    private void doRealPay(String payData, PayWay payWay) {

        // A null pay string or pay way from GoldenCardPrefs means the code has no supported
        // channel, and only a toast is shown.
        if (payData != null && payWay != null) {
            XiaomaThirdPay thirdPay = XiaomaThirdPay.newInstance(new PayParams.Builder(getAttachActivity()).payData(payData).wxAppId("YOUR_WX_APP_ID").payWay(payWay).build());
            thirdPay.toPay(new OnPayResultListener() {
                @Override
                public void onPaySuccess(PayWay payWay) {
                    if (mContext != null) {
                        thirdPay.release();
                    }
                    // After a successful payment the riding code key data is refreshed; both
                    // callbacks are empty, so its outcome does not change the flow.
                    RidingCode.getInstance(getApplicationContext()).updateKeyData(new OnRidingCodeListener() {
                        @Override
                        public void onSuccess(String appId, String keyIssue, String keyValue) {

                        }

                        @Override
                        public void onFail(String errorCode, String errorMsg) {

                        }
                    });
                    // Success, cancel and failure all finish this screen and open the result
                    // screen with the same third argument, differing only in the success flag.
                    CouponBuyResultActivity.startActivityByIntent(activity, true, 3);
                    finish();
                }

                @Override
                public void onPayCancel(PayWay payWay) {
                    thirdPay.release();
                    CouponBuyResultActivity.startActivityByIntent(activity, false, 3);
                    finish();
                }

                @Override
                public void onPayFail(PayWay payWay, int i, String s) {
                    thirdPay.release();
                    ToastHelper.showLongMessage(activity, s);
                    CouponBuyResultActivity.startActivityByIntent(activity, false, 3);
                    finish();
                }
            });
        } else {
            ToastHelper.showShortMessage(this, "当前支付方式暂不支持");
        }
    }

    @OnClick(R.id.btn_to_buy)
    public void toBuy() {
        // Purchase needs the agreement checkbox; otherwise only a toast asks the user to accept
        // the terms.
        if (ivCheck.isChecked()) {
            showBuyActionSheet();
        } else {
            ToastHelper.showLongMessage(activity, "请阅读并同意《购买须知》");
        }

    }

    private void initActionSheetDialog() {
        mBuyActionSheetDialog = new ActionSheetDialog(this, R.layout.layout_buy_sheet);
        tvOrderPrice = mBuyActionSheetDialog.getContentView().findViewById(R.id.tv_order_price);
        tvOrderDiscountPrice = mBuyActionSheetDialog.getContentView().findViewById(R.id.tv_order_discount_price);
        tvOrderPayPrice = mBuyActionSheetDialog.getContentView().findViewById(R.id.tv_order_pay_price);
        tvPayBtn = mBuyActionSheetDialog.getContentView().findViewById(R.id.tv_pay_btn);
        llPayActionData = mBuyActionSheetDialog.getContentView().findViewById(R.id.ll_pay_action_data);
        llPayActionNoData = mBuyActionSheetDialog.getContentView().findViewById(R.id.ll_pay_action_no_data);
        tvPayActionRefreshBtn = mBuyActionSheetDialog.getContentView().findViewById(R.id.tv_pay_action_refresh_btn);
        tvPayActionRefreshBtn.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
            }
        });
        // The adapter wraps the shared couponPayChannelListItems list, so items added later appear
        // in any sheet built afterwards.
        RecyclerView recyclerView = mBuyActionSheetDialog.getContentView().findViewById(R.id.rv_pay_channel);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        couponPayChannelListAdapter = new CouponPayChannelListAdapter(couponPayChannelListItems);
        recyclerView.setAdapter(couponPayChannelListAdapter);
        if (couponPayChannelListItems.size() > 0) {
            couponPayChannelListItem = couponPayChannelListItems.get(0);
            setSelectPayChannel();
        }
        // The lambda parameter shadows the field, hence the explicit OnlyImageActivity.this to
        // store the choice before the prices are redrawn.
        couponPayChannelListAdapter.setmOnChannelChangeListener((couponPayChannelListItem, position) -> {
            OnlyImageActivity.this.couponPayChannelListItem = couponPayChannelListItem;
            setSelectPayChannel();
        });

        mBuyActionSheetDialog.getContentView().findViewById(R.id.tv_pay_action_close).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mBuyActionSheetDialog.dismiss();
            }
        });
        tvPayBtn.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Each check returns early without dismissing the sheet, so the user can fix the
                // choice in place.
                if (mCouponDetail == null) {
                    ToastHelper.showShortMessage(activity, "活动不存在");
                    return;
                }
                if (couponPayChannelListItem == null) {
                    ToastHelper.showShortMessage(activity, "请选择支付渠道");
                    return;
                }
                if (TextUtils.isEmpty(couponPayChannelListItem.getSalePrice())) {
                    return;
                }
                // Gateway id "3" goes to registerGolden and every other id to purchaseAndPay; both
                // get the activity id, channel id and current quantity.
                if (couponPayChannelListItem.getGatewayId().equals("3")) {
                    mPresenter.registerGolden(couponPayChannelListItem.getGatewayId(), mActivityId, couponPayChannelListItem.getPayChannelId(), couponCount);
                } else {
                    mPresenter.purchaseAndPay(couponPayChannelListItem.getGatewayId(), mActivityId, couponPayChannelListItem.getPayChannelId(), couponCount);
                }
                dismissBuyActionSheetDialog();
                showLoading();
            }
        });
    }


    private void dismissBuyActionSheetDialog() {
        if (mBuyActionSheetDialog != null && mBuyActionSheetDialog.isShowing()) {
            mBuyActionSheetDialog.dismiss();
        }
    }

    /**
     * Prices are in hundredths of the shown unit. Example: original 1000, sale "800", quantity 2
     * gives a discount of (1000 - 800) * 2 = 400, shown from 4.0, and a pay amount of 800 * 2 /
     * 100 = 16.0 on both the pay label and the button.
     */
    private void setSelectPayChannel() {
        if (couponPayChannelListItem == null || mCouponDetail == null) {
            return;
        }
        double orderPrice = mCouponDetail.getOrginalPrice();
        double orderDiscountPrice = 0;
        // With no original price or no sale price the discount stays 0 and is shown as a zero
        // reduction.
        if (orderPrice > 0 && !TextUtils.isEmpty(couponPayChannelListItem.getSalePrice())) {
            orderDiscountPrice = (orderPrice - Integer.valueOf(couponPayChannelListItem.getSalePrice()))*couponCount;
        }
        tvOrderDiscountPrice.setText("-" + String.format(mContext.getString(R.string.rmb_price_string), MoneyFormatUtils.formatAmount("" + orderDiscountPrice / 100)));
        tvOrderPayPrice.setText(String.format(mContext.getString(R.string.rmb_price_string), MoneyFormatUtils.formatAmount("" + (Double.valueOf(couponPayChannelListItem.getSalePrice())*couponCount) / 100)));
        tvPayBtn.setText(String.format(mContext.getString(R.string.pay_price), "" + (Double.valueOf(couponPayChannelListItem.getSalePrice())*couponCount) / 100));
    }

    private void showBuyActionSheet() {
        // Does nothing while the sheet is already open. Example for the total line: original 1000
        // and quantity 2 give 1000 * 2 / 100 = 20.0 before formatting.
        if (mBuyActionSheetDialog != null && !mBuyActionSheetDialog.isShowing()) {
            if (mCouponDetail != null && mCouponDetail.getOrginalPrice() > 0) {
                tvOrderPrice.setText(String.format(mContext.getString(R.string.rmb_price_string), MoneyFormatUtils.formatAmount(MoneyFormatUtils.formatAmount("" + (Double.valueOf(mCouponDetail.getOrginalPrice())*couponCount) / 100))));
            }
            // Redraws the discount and pay amounts so they reflect the current couponCount.
            setSelectPayChannel();
            if (mBuyActionSheetDialog != null) {
                if (mBuyActionSheetDialog.isShowing()) {
                    mBuyActionSheetDialog.dismiss();
                }
                mBuyActionSheetDialog.show();
            }
        }
    }

    /**
     * Only the 《购买须知》 part is coloured. It is the tail of the string, so the span ends at
     * text.length().
     */
    private SpannableString getProtocolSpan() {
        String text = "已阅读并知晓《购买须知》";
        String subjectText = "《购买须知》";

        int startIndex = text.indexOf(subjectText);
        SpannableString sp = new SpannableString(text);
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_02c484)), startIndex, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }
}
