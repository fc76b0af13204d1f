/*
 * Shows a coupon activity's purchase page and runs its buy flow. initData reads the activity id
 * from the intent and asks the presenter for the details. getBuyDetailSuc fills the page, turns
 * each gateway entry into a pay-channel item and builds the bottom action sheet from those items.
 * Buying needs the terms box ticked. The sheet's pay button either completes a zero-price claim at
 * once or asks the presenter for an order, whose reply reaches gotoPay and is handed to the
 * third-party pay SDK.
 */
package com.fenvolin.busride.insidecode.activity.coupon;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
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
import com.fenvolin.thirdpay.api.PayParams;
import com.fenvolin.thirdpay.api.PayWay;
import com.fenvolin.thirdpay.api.XiaomaThirdPay;
import com.fenvolin.thirdpay.api.callback.OnPayResultListener;

import java.util.ArrayList;
import java.util.List;

import tqr.ixiaoma.com.sdk.OnRidingCodeListener;
import tqr.ixiaoma.com.sdk.RidingCode;

/**
 * Acts as the presenter's view: the presenter reports back through getBuyDetailSuc and gotoPay,
 * and reads the host activity through getAttachActivity.
 */
public class CouponBuyDetailActivity extends BaseActivity implements CouponBuyContract.CouponBuyDetailView {
    @BindView(R.id.iv_top_image)
    ImageView ivTop;
    @BindView(R.id.tv_activity_name)
    TextView tvActivityName;
    @BindView(R.id.tv_top_tips)
    TextView tvTopTips;
    @BindView(R.id.tv_mark_price)
    TextView tvMarkPrice;
    @BindView(R.id.tv_discount_price)
    TextView tvDiscountPrice;
    @BindView(R.id.tv_tag_one)
    TextView tvTagOne;
    @BindView(R.id.tv_tag_two)
    TextView tvTagTwo;
    @BindView(R.id.tv_tag_three)
    TextView tvTagThree;
    @BindView(R.id.tv_tag_four)
    TextView tvTagFour;
    @BindView(R.id.iv_detail)
    ImageView ivDetail;
    @BindView(R.id.tv_explain_title)
    TextView tvExplainTitle;
    @BindView(R.id.tv_explain_desc)
    TextView tvExplainDesc;
    @BindView(R.id.iv_check)
    CheckBox ivCheck;
    @BindView(R.id.tv_protocol_tip)
    TextView tvProtocolTip;
    @BindView(R.id.btn_to_buy)
    Button btnToBuy;

    /**
     * These views live inside the action sheet's content view. They are found by hand in
     * initActionSheetDialog, not bound by ButterKnife, so they stay null until that method has
     * run.
     */
    LinearLayout llPayActionData;
    LinearLayout llPayActionNoData;
    TextView tvOrderPrice;

    TextView tvOrderDiscountPrice;

    TextView tvOrderPayPrice;
    TextView tvPayBtn;
    TextView tvPayActionRefreshBtn;
    private ActionSheetDialog mBuyActionSheetDialog;
    private CouponBuyDetailResponse mCouponDetail;
    /**
     * Empty until initData replaces it with the intent extra, which is null when the extra is
     * absent.
     */
    private String mActivityId = "";
    private String mType;
    /**
     * Pay channels built from the detail response. getBuyDetailSuc appends to this list rather
     * than replacing it, and the adapter is given this same list instance.
     */
    private List<CouponPayChannelListItem> couponPayChannelListItems = new ArrayList<>();
    /**
     * Channel currently chosen in the sheet. It defaults to the first channel and is replaced by
     * the adapter's change callback.
     */
    private CouponPayChannelListItem mCouponPayChannelListItem;
    /**
     * Shared by all four tag loads and overwritten by whichever load finishes last. Each load
     * draws its own resource, so the field only holds the latest one.
     */
    private Drawable tagDrawable;
    /**
     * Built at construction with this activity as its view, before any view is bound.
     */
    private GoldenCardPresenter mPresenter = new GoldenCardPresenter(this);
    /**
     * Lets anonymous listeners reach the activity, since this inside them means the listener.
     */
    private CouponBuyDetailActivity activity = this;

    private CouponPayChannelListAdapter mCouponPayChannelListAdapter;

    @Override
    protected Detachable bindPresenter() {
        return mPresenter;
    }

    @Override
    protected void initData() {
        mActivityId = getIntent().getStringExtra("buy_detail_param_id");
        mType = getIntent().getStringExtra("buy_product_type");
        // The detail request goes out before the sheet's views exist. The sheet the user finally
        // sees is the one rebuilt in initActionSheetDialog once the details arrive.
        mPresenter.loadCouponDetail(mActivityId);
        mBuyActionSheetDialog = new ActionSheetDialog(this, R.layout.dialog_coupon_buy_action_sheet);
        tvProtocolTip.setText(getProtocolSpan());
        // The terms link does nothing until the details have loaded, because the agreement address
        // comes from the response.
        tvProtocolTip.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mCouponDetail != null) {
                    BusRideHelper.openWebPage(mCouponDetail.getPayAgreement());
                }
            }
        });
        tvExplainTitle.setText("活动规则");
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    private SpannableString getProtocolSpan() {
        // The bracketed title follows a six-character prefix, so index is 6 and the span covers
        // characters 6 to 11 of the twelve. Only the title is coloured.
        int index = "已阅读并知晓《购买须知》".indexOf("《购买须知》");
        SpannableString agreementSpan = new SpannableString("已阅读并知晓《购买须知》");
        agreementSpan.setSpan(new ForegroundColorSpan(getResources()
                .getColor(R.color.colorFenvolinRide)), index, "已阅读并知晓《购买须知》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return agreementSpan;
    }

    private void initActionSheetDialog() {
        // Replaces the dialog made in initData, so every view lookup below reads this new
        // instance.
        mBuyActionSheetDialog = new ActionSheetDialog(this, R.layout.dialog_coupon_buy_action_sheet);
        tvOrderPrice = (TextView) mBuyActionSheetDialog.getContentView().findViewById(R.id.tv_order_price);
        tvOrderDiscountPrice = (TextView) mBuyActionSheetDialog.getContentView().findViewById(R.id.tv_order_discount_price);
        tvOrderPayPrice = (TextView) mBuyActionSheetDialog.getContentView().findViewById(R.id.tv_pay_order_price);
        tvPayBtn = (TextView) mBuyActionSheetDialog.getContentView().findViewById(R.id.tv_pay_action_btn);
        llPayActionData = (LinearLayout) mBuyActionSheetDialog.getContentView().findViewById(R.id.ll_pay_data);
        llPayActionNoData = (LinearLayout) mBuyActionSheetDialog.getContentView().findViewById(R.id.ll_pay_no_data);
        tvPayActionRefreshBtn = (TextView) mBuyActionSheetDialog.getContentView().findViewById(R.id.tv_pay_action_refresh_btn);
        tvPayActionRefreshBtn.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
            }
        });

        RecyclerView payActionRv = (RecyclerView) mBuyActionSheetDialog.getContentView().findViewById(R.id.list);

        payActionRv.setLayoutManager(new LinearLayoutManager(this));
        mCouponPayChannelListAdapter = new CouponPayChannelListAdapter(couponPayChannelListItems);
        payActionRv.setAdapter(mCouponPayChannelListAdapter);
        // Preselects the first channel so the prices show without a tap. With no channels nothing
        // is selected, and the pay button later asks the user to choose one.
        if (couponPayChannelListItems.size() > 0) {
            mCouponPayChannelListItem = couponPayChannelListItems.get(0);
            setSelectPayChannel();
        }
        // The lambda parameter shadows the field, hence the explicit this. on the assignment.
        mCouponPayChannelListAdapter.setmOnChannelChangeListener((mCouponPayChannelListItem, position) -> {
            this.mCouponPayChannelListItem = mCouponPayChannelListItem;
            setSelectPayChannel();
        });
        mBuyActionSheetDialog.getContentView().findViewById(R.id.iv_close).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mBuyActionSheetDialog.dismiss();
            }
        });
        tvPayBtn.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The pay button checks, in order, that the details have loaded and that a channel
                // is chosen, and shows a toast for whichever is missing.
                if (mCouponDetail == null) {
                    ToastHelper.showShortMessage(activity, "活动不存在");
                } else {
                    if (mCouponPayChannelListItem == null) {
                        ToastHelper.showShortMessage(activity, "请选择支付渠道");
                    } else {
                        // A sale price of exactly "0" is a free claim. No order is placed: key
                        // data is refreshed, the result screen opens with success and the value 3,
                        // and the activity finishes.
                        if (mCouponPayChannelListItem.getSalePrice().equals("0")) {

                            RidingCode.getInstance(getApplicationContext()).updateKeyData(
                                    new OnRidingCodeListener() {
                                        @Override
                                        public void onSuccess(String orderId, String payId, String amount) {

                                        }

                                        @Override
                                        public void onFail(String orderId, String amount) {

                                        }
                                    });
                            CouponBuyResultActivity.startActivityByIntent(activity, true, 3);
                            finish();
                        } else {
                            // An empty price sends no request and leaves the sheet open.
                            if (!TextUtils.isEmpty(mCouponPayChannelListItem.getSalePrice())) {
                                // Gateway id "3" goes through registerGolden and any other id
                                // through purchaseAndPay. Both calls take the same arguments,
                                // ending in 1.
                                if (mCouponPayChannelListItem.getGatewayId().equals("3")) {
                                    mPresenter.registerGolden(mCouponPayChannelListItem.getGatewayId(), mActivityId, mCouponPayChannelListItem.getPayChannelId(), 1);
                                } else {
                                    mPresenter.purchaseAndPay(mCouponPayChannelListItem.getGatewayId(), mActivityId, mCouponPayChannelListItem.getPayChannelId(), 1);
                                }
                                // The sheet closes and loading shows while the presenter works.
                                // gotoPay hides the loading when the order comes back.
                                dismissBuyActionSheetDialog();
                                showLoading();
                            }
                        }
                    }
                }

            }
        });
    }

    /**
     * Recomputes the three sheet labels from the selected channel and does nothing until both the
     * channel and the detail are set. Amounts are in hundredths: an original price of 1000 with
     * sale price "800" gives a discount of 200, shown as 2.0, and a pay price of 8.0.
     */
    private void setSelectPayChannel() {
        if (mCouponPayChannelListItem != null && mCouponDetail != null) {
            double discountPrice = 0;
            // With no original price, or no sale price, the discount stays 0.
            if (mCouponDetail.getOrginalPrice() > 0 && !TextUtils.isEmpty(mCouponPayChannelListItem.getSalePrice()))
            {
                discountPrice = mCouponDetail.getOrginalPrice()-Integer.valueOf(mCouponPayChannelListItem.getSalePrice());
            }
            tvOrderDiscountPrice.setText("-" + String.format(mContext.getString(R.string.cards_money_format2), MoneyFormatUtils.formatAmount("" + Double.valueOf(discountPrice) / 100d)));
            tvOrderPayPrice.setText(String.format(mContext.getString(R.string.cards_money_format2), MoneyFormatUtils.formatAmount("" + Double.valueOf(mCouponPayChannelListItem.getSalePrice()) / 100d)));
            tvPayBtn.setText(String.format(mContext.getString(R.string.cards_pay_action_btn), "" + Double.valueOf(mCouponPayChannelListItem.getSalePrice()) / 100d));
        }

    }

    /**
     * Opens the sheet only if it exists and is not already open. The order-price label is filled
     * only for a positive original price; for example, 1500 becomes 15.0 before formatting.
     */
    private void showBuyActionSheet() {
        if (mBuyActionSheetDialog == null || mBuyActionSheetDialog.isShowing()) {
            return;
        }
        if (mCouponDetail != null && mCouponDetail.getOrginalPrice() > 0) {
            tvOrderPrice.setText(String.format(mContext.getString(R.string.cards_money_format2), MoneyFormatUtils.formatAmount(MoneyFormatUtils.formatAmount("" + Double.valueOf(mCouponDetail.getOrginalPrice()) / 100d))));
        }
        if (mBuyActionSheetDialog != null) {
            if (mBuyActionSheetDialog.isShowing()) {
                mBuyActionSheetDialog.dismiss();
            }
            mBuyActionSheetDialog.show();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_coupon_buy_detail;
    }

    @Override
    public Activity getAttachActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Hides or shows the rule title and text together and swaps the arrow icon. The tracking event
     * is sent only when the rules are expanded.
     */
    @OnClick(R.id.iv_detail)
    public void isShowDetail() {
        if (tvExplainTitle.getVisibility() == View.VISIBLE) {
            tvExplainTitle.setVisibility(View.GONE);
            tvExplainDesc.setVisibility(View.GONE);
            ivDetail.setImageResource(R.mipmap.coupon_detail_open);
        } else {
            tvExplainTitle.setVisibility(View.VISIBLE);
            tvExplainDesc.setVisibility(View.VISIBLE);
            ivDetail.setImageResource(R.mipmap.coupon_detail_close);
            BusRideHelper.trackEvent("Equity_Purchasedetails_drop-down");
        }
    }

    /**
     * Opens the sheet only when the terms box is ticked; otherwise a long toast asks the user to
     * agree.
     */
    @OnClick(R.id.btn_to_buy)
    public void toBuy() {
        if (ivCheck.isChecked()) {
            showBuyActionSheet();
        } else {
            ToastHelper.showLongMessage(activity, "请阅读并同意《购买须知》");
        }

    }

    /**
     * Presenter callback with the loaded detail. It must run before the sheet can be used, because
     * the sheet and its views are built here.
     */
    @Override
    public void getBuyDetailSuc(CouponBuyDetailResponse couponDetail) {
        mCouponDetail = couponDetail;
        // One channel item is built per gateway entry, and every item shares the response's
        // gateway type as its gateway id. The dialog is then rebuilt once, listing every channel
        // added so far, even when there is none.
        for (int i = 0; i < couponDetail.getGatewayList().size(); i++) {
            CouponPayChannelListItem couponPayChannelListItem = new CouponPayChannelListItem();
            couponPayChannelListItem.setGatewayId(couponDetail.getGatewayType());
            couponPayChannelListItem.setPayChannelId(couponDetail.getGatewayList().get(i).getPayType());
            couponPayChannelListItem.setPayChannelName(couponDetail.getGatewayList().get(i).getPayName());
            couponPayChannelListItem.setSalePrice("" + couponDetail.getGatewayList().get(i).getPayPrice());
            couponPayChannelListItems.add(couponPayChannelListItem);
        }
        // Built after the loop so the adapter sees the full list and the first channel can be
        // preselected.
        initActionSheetDialog();
        // Passing false shows the data layout and hides the no-data layout.
        showActionPageErrorView(false);
        tvActivityName.setText(couponDetail.getActivityName());
        tvMarkPrice.setText("￥" + MoneyFormatUtils.formatAmount("" + Double.valueOf(couponDetail.getOrginalPrice()) / 100d));
        // The headline price is the first channel's price, or the original price when there are no
        // channels. For example, a pay price of 990 shows as 9.9.
        double discountPrice = couponDetail.getGatewayList() != null && couponDetail.getGatewayList().size() > 0 ?
                Double.valueOf(couponDetail.getGatewayList().get(0).getPayPrice()) / 100d :
                (Double.valueOf(couponDetail.getOrginalPrice()) / 100d);
        tvDiscountPrice.setText("￥" + MoneyFormatUtils.formatAmount("" + discountPrice));
        // The button reads as a claim only when the first channel costs 0, and as a purchase
        // otherwise.
        btnToBuy.setText((couponDetail.getGatewayList() != null && couponDetail.getGatewayList().size() > 0 && couponDetail.getGatewayList().get(0).getPayPrice() == 0) ? "立即领取" : "立即购买");
        Glide.with(activity)
                .load(couponDetail.getCoverUrl())
                .into(ivTop);
        setTags(couponDetail.getActivityTags());
        // The expand arrow appears only when there is rule text, which is rendered as HTML.
        if (!TextUtils.isEmpty(couponDetail.getActivityRuleTxt())) {
            ivDetail.setVisibility(View.VISIBLE);
            tvExplainDesc.setText(Html.fromHtml(couponDetail.getActivityRuleTxt()));
        } else {
            ivDetail.setVisibility(View.GONE);
        }
    }

    /**
     * Fills up to four tag views, one per list entry in order. Entries past the fourth are
     * ignored, an empty list leaves every tag untouched, and a null list throws on size(). Each
     * icon loads asynchronously, so icons and labels appear as their loads finish, in any order.
     */
    private void setTags(final List<CouponBuyDetailResponse.ActivityTagsBean> tags) {
        if (tags.size() > 0) {
            Glide.with(activity)
                    .load(tags.get(0).getActivityTagIcon())
                    .into(new SimpleTarget() {
                        @Override
                        public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                            showTagIcon((GlideDrawable) resource, glideAnimation);
                        }

                        public void showTagIcon(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            tagDrawable = resource;
                            // setCompoundDrawables draws nothing without bounds, so the bounds are
                            // set to the icon's minimum size first.
                            tagDrawable.setBounds(0, 0, tagDrawable.getMinimumWidth(), tagDrawable.getMinimumHeight());
                            tvTagOne.setCompoundDrawables(null, tagDrawable, null, null);
                            tvTagOne.setText(tags.get(0).getActivityTag());
                        }
                    });

        }
        if (tags.size() > 1) {
            Glide.with(activity)
                    .load(tags.get(1).getActivityTagIcon())

                    .into(new SimpleTarget() {
                        @Override
                        public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                            showTagIcon((GlideDrawable) resource, glideAnimation);
                        }

                        public void showTagIcon(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            tagDrawable = resource;
                            // Same bounds rule as the first tag, applied to the second icon.
                            tagDrawable.setBounds(0, 0, tagDrawable.getMinimumWidth(), tagDrawable.getMinimumHeight());
                            tvTagTwo.setCompoundDrawables(null, tagDrawable, null, null);
                            tvTagTwo.setText(tags.get(1).getActivityTag());
                        }
                    });
        }
        if (tags.size() > 2) {
            Glide.with(activity)
                    .load(tags.get(2).getActivityTagIcon())

                    .into(new SimpleTarget() {
                        @Override
                        public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                            showTagIcon((GlideDrawable) resource, glideAnimation);
                        }

                        public void showTagIcon(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            tagDrawable = resource;
                            // Same bounds rule, applied to the third icon.
                            tagDrawable.setBounds(0, 0, tagDrawable.getMinimumWidth(), tagDrawable.getMinimumHeight());
                            tvTagThree.setCompoundDrawables(null, tagDrawable, null, null);
                            tvTagThree.setText(tags.get(2).getActivityTag());
                        }
                    });
        }
        if (tags.size() > 3) {
            Glide.with(activity)
                    .load(tags.get(3).getActivityTagIcon())
                    .into(new SimpleTarget() {
                        @Override
                        public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                            showTagIcon((GlideDrawable) resource, glideAnimation);
                        }

                        public void showTagIcon(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            tagDrawable = resource;
                            // Same bounds rule, applied to the fourth icon.
                            tagDrawable.setBounds(0, 0, tagDrawable.getMinimumWidth(), tagDrawable.getMinimumHeight());
                            tvTagFour.setCompoundDrawables(null, tagDrawable, null, null);
                            tvTagFour.setText(tags.get(3).getActivityTag());
                        }
                    });
        }
    }

    /**
     * Presenter callback with the created order. The info and params are turned into a pay string
     * and a pay way, the SDK is started, and then the loading is hidden.
     */
    @Override
    public void gotoPay(String payInfo, Object payParams) {
        doRealPay(GoldenCardPrefs.buildPayParams(payInfo, payParams,false), GoldenCardPrefs.toPayWay(payInfo));
        hideLoading();
    }

    private void doRealPay(String payStr, PayWay way) {
        // Stops with a toast when either value could not be derived, so no SDK call is made and
        // the activity stays open.
        if (payStr == null || way == null) {
            ToastHelper.showShortMessage(this, "当前支付方式暂不支持");
            return;
        }
        PayParams payParams = new PayParams.Builder(getAttachActivity())
                .payData(payStr)
                .wxAppId("YOUR_WX_APP_ID")
                .payWay(way)
                .build();
        // A new SDK instance is made for each payment. Every outcome callback releases it, though
        // on success only when mContext is non-null.
        final XiaomaThirdPay thirdPay = XiaomaThirdPay.newInstance(payParams);
        thirdPay.toPay(new OnPayResultListener() {
            @Override
            public void onPaySuccess(PayWay payWay) {
                if (mContext != null) {
                    thirdPay.release();
                }

                RidingCode.getInstance(getApplicationContext()).updateKeyData(
                        new OnRidingCodeListener() {
                            @Override
                            public void onFail(String orderId, String errorinfo) {
                            }
                            @Override
                            public void onSuccess(String orderId, String TokenId, String Time) {
                            }
                        });
                // Success opens the result screen with true, while cancel and failure open it with
                // false. Each of the three outcomes finishes this activity.
                CouponBuyResultActivity.startActivityByIntent(activity, true);
                finish();
            }

            @Override
            public void onPayCancel(PayWay payWay) {
                thirdPay.release();
                CouponBuyResultActivity.startActivityByIntent(activity, false);
                finish();
            }

            @Override
            public void onPayFail(PayWay payWay, int errCode, String errStr) {
                thirdPay.release();
                // Only failure shows the SDK's error text before leaving.
                ToastHelper.showLongMessage(activity, errStr);
                CouponBuyResultActivity.startActivityByIntent(activity, false);
                finish();
            }
        });
    }

    /**
     * Shows exactly one of the two sheet layouts: false shows the data layout, true shows the
     * no-data layout.
     */
    private void showActionPageErrorView(boolean success) {
        llPayActionData.setVisibility(!success ? View.VISIBLE : View.GONE);
        llPayActionNoData.setVisibility(!success ? View.GONE : View.VISIBLE);
    }

    private void dismissBuyActionSheetDialog() {
        // Closes the sheet only if it exists and is open, so repeated calls do nothing.
        if (mBuyActionSheetDialog != null && mBuyActionSheetDialog.isShowing()) {
            mBuyActionSheetDialog.dismiss();
        }
    }
}
