/*
 * Shows one coupon-center activity's details and drives its purchase. The CouponCenterItem from
 * the launch intent fills the header at once. The presenter's callback updateCouponDetail then
 * replaces it with the server's CouponDetail, which decides whether the buy controls are enabled.
 * Pressing buy asks the presenter for sale prices per pay channel; updateSalePriceList or
 * showPageActionErrorPage then opens a bottom sheet where the user picks a channel and submits an
 * order. The pay callbacks hand payment to the third-pay SDK through doRealPay, while mBuyCount,
 * mCouponDetail and mCouponPayChannelListItem are shared by the page, the sheet and these
 * callbacks.
 */
package com.fenvolin.busride.insidecode.activity.coupon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.activity.BaseActivity;
import com.fenvolin.busride.insidecode.adapter.coupon.CouponPayChannelListAdapter;
import com.fenvolin.busride.insidecode.adapter.coupon.CouponTemplateListAdapter;
import com.fenvolin.busride.insidecode.adapter.coupon.TemplateIconAdapter;
import com.fenvolin.busride.insidecode.contract.coupon.CouponDetailContract;
import com.fenvolin.busride.insidecode.mvp.Detachable;
import com.fenvolin.busride.insidecode.presenter.coupon.CouponBuyPresenter;
import com.fenvolin.busride.insidecode.model.api.entity.response.coupon.BuyCouponResponse;
import com.fenvolin.busride.insidecode.model.api.entity.response.coupon.CouponCenterItem;
import com.fenvolin.busride.insidecode.model.api.entity.response.coupon.CouponDetail;
import com.fenvolin.busride.insidecode.model.api.entity.response.coupon.CouponPayChannelListItem;
import com.fenvolin.busride.insidecode.model.api.entity.response.coupon.TemplateListItem;
import com.fenvolin.busride.insidecode.model.ToggleItem;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;
import com.fenvolin.busride.insidecode.utils.DrawableTouchHandler;
import com.fenvolin.busride.insidecode.utils.GoldenCardPrefs;
import com.fenvolin.busride.insidecode.utils.MoneyFormatUtils;
import com.fenvolin.busride.insidecode.utils.ToastHelper;
import com.fenvolin.busride.insidecode.utils.PayUtils2;
import com.fenvolin.busride.insidecode.widget.ActionSheetDialog;
import com.fenvolin.busride.insidecode.widget.ClickSpan;
import com.fenvolin.thirdpay.api.PayParams;
import com.fenvolin.thirdpay.api.PayWay;
import com.fenvolin.thirdpay.api.XiaomaThirdPay;
import com.fenvolin.thirdpay.api.callback.OnPayResultListener;

import java.util.ArrayList;
import java.util.List;

import tqr.ixiaoma.com.sdk.OnRidingCodeListener;
import tqr.ixiaoma.com.sdk.RidingCode;

public class CouponCenterItemDetailActivity extends BaseActivity implements CouponDetailContract.CouponDetailPageView {

    @BindView(R.id.iv_coupon)
    ImageView ivCoupon;
    @BindView(R.id.tv_coupon_name)
    TextView tvCouponName;
    @BindView(R.id.tv_coupon_real_price)
    TextView tvCouponRealPrice;
    @BindView(R.id.tv_coupon_original_price)
    TextView tvCouponOriginalPrice;
    @BindView(R.id.tv_buy_btn)
    TextView tvBuyBtn;
    @BindView(R.id.ll_error)
    LinearLayout llError;
    @BindView(R.id.tv_retry_btn)
    TextView tvRetryBtn;
    @BindView(R.id.tv_buy_agreement)
    TextView tvBuyAgreement;
    @BindView(R.id.tv_buy_msg)
    TextView tvBuyMsg;
    @BindView(R.id.rv_template_icon)
    RecyclerView mTemplateIconRecyclerView;
    @BindView(R.id.rv_template)
    RecyclerView mTempleteRecyclerView;
    @BindView(R.id.rl_buy)
    RelativeLayout rlBuy;
    @BindView(R.id.tv_coupon_type)
    TextView tvCouponType;
    @BindView(R.id.tv_action_add_or_reduce)
    TextView tvActionAddOrReduce;
    @BindView(R.id.iv_notice_close)
    ImageView ivNoticeClose;
    @BindView(R.id.tv_notice_msg)
    TextView tvNoticeMsg;
    @BindView(R.id.rl_notice)
    RelativeLayout rlNotice;
    @BindView(R.id.tv_buy_title)
    TextView tvBuyTitle;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.nsv)
    NestedScrollView mNestedScrollView;


    /**
     * Views inside the buy sheet's content view, found with findViewById in initActionSheetDialog
     * rather than bound by ButterKnife, so they stay null until that method has run.
     */
    TextView tvOrderPrice;
    TextView tvOrderDiscountPrice;
    TextView tvOrderPayPrice;
    TextView tvPayBtn;
    LinearLayout llPayActionData;
    LinearLayout llPayActionNoData;
    TextView tvPayActionRefreshBtn;

    /**
     * Bottom sheet created once in initView and reused for every show; showBuyActionSheet and
     * dismissBuyActionSheetDialog both check isShowing before acting on it.
     */
    private ActionSheetDialog mBuyActionSheetDialog;
    /**
     * Intent extra key written by startActivityByIntent and read back by initData.
     */
    private static final String COUPON_CENTER_ITEM = "coupon_center_item";
    private CouponCenterItem mCouponCenterItem;
    /**
     * Server detail, set only by updateCouponDetail; until it arrives it is null, and the count
     * handlers, the buy button and the sheet pricing all check it before use.
     */
    private CouponDetail mCouponDetail;
    private CouponTemplateListAdapter couponTemplateListAdapter;
    private TemplateIconAdapter templateIconAdapter;
    /**
     * Number of coupons to buy; starts at 1, is kept between 1 and the buy limit by the count
     * handlers, and feeds the button total, the sheet's order price and discount, and the
     * submitted order.
     */
    private int mBuyCount = 1;
    private CouponPayChannelListAdapter mCouponPayChannelListAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_coupon_center_item_detail;
    }

    /**
     * Created during construction with this view; bindPresenter returns this same instance to
     * BaseActivity as a Detachable.
     */
    CouponDetailContract.CouponDetailView mPresenter = new CouponBuyPresenter(this);

    @Override
    protected Detachable bindPresenter() {
        return mPresenter;
    }


    @Override
    protected void initData() {
        // Null when the extra is missing; then the header, the price text and the detail request
        // are all skipped and only the agreement link is set up.
        mCouponCenterItem = (CouponCenterItem) getIntent().getSerializableExtra(COUPON_CENTER_ITEM);
        if (mCouponCenterItem != null) {

            Glide.with(this).load(mCouponCenterItem.getImageUrl()).error(R.drawable.imageview_placeholder_img).placeholder(R.drawable.imageview_placeholder_img).into(ivCoupon);
            tvCouponName.setText(mCouponCenterItem.getActivityName());
            tvCouponRealPrice.setText(String.format(mContext.getString(R.string.rmb), MoneyFormatUtils.formatAmount(String.valueOf(mCouponCenterItem.getPreferentialPrice()))));
            // Prices are compared as strings, so "10" and "10.00" count as different and the
            // struck-through original price is shown.
            if (TextUtils.equals(mCouponCenterItem.getPreferentialPrice(), mCouponCenterItem.getOriginalPrice())) {
                tvCouponOriginalPrice.setVisibility(View.GONE);
            } else {
                tvCouponOriginalPrice.setVisibility(View.VISIBLE);
                // ORs the strike-through flag into the existing flags so the paint keeps its other
                // settings.
                tvCouponOriginalPrice.getPaint().setFlags(tvCouponOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tvCouponOriginalPrice.setText(String.format(mContext.getString(R.string.rmb), MoneyFormatUtils.formatAmount(String.valueOf(mCouponCenterItem.getOriginalPrice()))));

            }
            // Button total is count times the preferential price, falling back to the original
            // price when that is empty; with count 1 and "9.9" it shows 9.9 as formatted by
            // MoneyFormatUtils. When both prices are empty the button text is left unchanged.
            if (!TextUtils.isEmpty(mCouponCenterItem.getPreferentialPrice())) {
                tvBuyBtn.setText(String.format(mContext.getString(R.string.coupon_real_price), MoneyFormatUtils.formatAmount(String.valueOf(mBuyCount * Double.valueOf(mCouponCenterItem.getPreferentialPrice())))));
            } else if (!TextUtils.isEmpty(mCouponCenterItem.getOriginalPrice())) {
                tvBuyBtn.setText(String.format(mContext.getString(R.string.coupon_real_price), MoneyFormatUtils.formatAmount(String.valueOf(mBuyCount * Double.valueOf(mCouponCenterItem.getOriginalPrice())))));
            }
            // Loading stays visible until the presenter answers; updateCouponDetail hides it.
            showLoading();
            mPresenter.onCouponSelected(mCouponCenterItem.getActivityId());

        }
        // Set on every initData run, retries included; LinkMovementMethod lets the ClickSpan
        // receive taps, and the transparent highlight stops the link flashing when pressed.
        tvBuyAgreement.setText(getProtocolSpan());
        tvBuyAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvBuyAgreement.setHighlightColor(Color.TRANSPARENT);
    }
    @Override
    protected void initView() {
        // Views are bound here, so initData, which writes to bound views, depends on initView
        // having run first.
        ButterKnife.bind(this);
        // The count lives as text in this view; both count handlers parse it back with
        // Integer.parseInt.
        tvActionAddOrReduce.setText(mBuyCount + "");
        initIconRecyclerView();
        initTemplateListRecyclerView();
        // Must run before updateSalePriceList or showPageActionErrorPage, because those use the
        // sheet views found there.
        initActionSheetDialog();

        initAddAndReduce();

        // Lets the template list scroll together with the outer NestedScrollView instead of on its
        // own.
        mTempleteRecyclerView.setNestedScrollingEnabled(false);

        // getSalePriceList does nothing unless the detail is loaded, buyable and not sold out, so
        // taps on a disabled button are ignored.
        tvBuyBtn.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                getSalePriceList();

            }
        });

        // Retry reloads the whole page from the intent item, redrawing the header, and asks the
        // presenter for the detail.
        tvRetryBtn.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mCouponCenterItem != null) {
                    showLoading();
                    initData();
                    mPresenter.onCouponSelected(mCouponCenterItem.getActivityId());
                }
            }
        });

    }

    private void initAddAndReduce() {
        // The count text's left and right compound drawables act as minus and plus; both do
        // nothing until a buyable detail is loaded.
        new DrawableTouchHandler(tvActionAddOrReduce, new DrawableTouchHandler.DrawableClickListener() {
            @Override
            public void onLeftDrawableClick(View view, Drawable drawable) {
                if (mCouponDetail != null && mCouponDetail.canBuy()) {
                    //同时购买数量大于1才让按钮可以点击
                    int number = Integer.parseInt(String.valueOf(tvActionAddOrReduce.getText()));
                    // Clamps at 1: from 2 the count drops to 1, and from 1 it stays at 1, though
                    // the text and total are still rewritten.
                    if (number >= 2) {
                        number = number - 1;
                    }
                    tvActionAddOrReduce.setText(String.valueOf(number));
                    // Same preferential-then-original fallback as initData, but based on the
                    // loaded detail; 3 coupons at "2.5" show the formatted 7.5.
                    if (!TextUtils.isEmpty(mCouponDetail.getPreferentialPrice())) {
                        tvBuyBtn.setText(String.format(mContext.getString(R.string.coupon_real_price),
                                MoneyFormatUtils.formatAmount(String.valueOf(number * Double.valueOf(mCouponDetail.getPreferentialPrice())))));
                    } else if (!TextUtils.isEmpty(mCouponDetail.getOriginalPrice())) {
                        tvBuyBtn.setText(String.format(mContext.getString(R.string.coupon_real_price),
                                MoneyFormatUtils.formatAmount(String.valueOf(number * Double.valueOf(mCouponDetail.getOriginalPrice())))));
                    }

                    // Stored after the text is updated, so the text and mBuyCount agree once the
                    // handler returns.
                    mBuyCount = number;

                }

            }

            @Override
            public void onRightDrawableClick(View view, Drawable drawable) {
                if (mCouponDetail != null && mCouponDetail.canBuy()) {
                    int number = Integer.parseInt(String.valueOf(tvActionAddOrReduce.getText()));
                    // An empty limit is treated as 1, so the count cannot rise above 1; with limit
                    // "5" the count can go from 1 to 5, and the next tap falls to the else branch.
                    if (number < (TextUtils.isEmpty(mCouponDetail.getBuyNumberLimit()) ?
                            1 : Integer.parseInt(mCouponDetail.getBuyNumberLimit()))) {
                        number = number + 1;
                        tvActionAddOrReduce.setText(String.valueOf(number));
                        if (!TextUtils.isEmpty(mCouponDetail.getPreferentialPrice())) {
                            tvBuyBtn.setText(String.format(mContext.getString(R.string.coupon_real_price),
                                    MoneyFormatUtils.formatAmount(String.valueOf(number * Double.valueOf(mCouponDetail.getPreferentialPrice())))));
                        } else if (!TextUtils.isEmpty(mCouponDetail.getOriginalPrice())) {
                            tvBuyBtn.setText(String.format(mContext.getString(R.string.coupon_real_price),
                                    MoneyFormatUtils.formatAmount(String.valueOf(number * Double.valueOf(mCouponDetail.getOriginalPrice())))));
                        }
                        mBuyCount = number;
                    } else {
                        // At the limit the count is unchanged and a toast reports the per-account
                        // limit string.
                        ToastHelper.showShortMessage(CouponCenterItemDetailActivity.this, "每个账户限买" + mCouponDetail.getBuyNumberLimit() + "张");

                    }
                }
            }
        });
    }

    private void initTemplateListRecyclerView() {
        // updateCouponDetail refills templateListItems in place and then notifies this adapter.
        couponTemplateListAdapter = new CouponTemplateListAdapter(templateListItems);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mTempleteRecyclerView.setLayoutManager(linearLayoutManager);
        mTempleteRecyclerView.setAdapter(couponTemplateListAdapter);

    }

    private void initIconRecyclerView() {
        templateIconAdapter = new TemplateIconAdapter(templateIconItemList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mTemplateIconRecyclerView.setLayoutManager(linearLayoutManager);
        mTemplateIconRecyclerView.setAdapter(templateIconAdapter);

        // Tapping a thumbnail shows it in the header and records it in iconUrl, which order
        // submission uses when the detail has no AdvImageUrl.
        templateIconAdapter.setChangeListener((iconUrl, position) -> {
            Glide.with(CouponCenterItemDetailActivity.this).load(iconUrl).error(R.drawable.imageview_placeholder_img).placeholder(R.drawable.imageview_placeholder_img).into(ivCoupon);
            this.iconUrl = iconUrl;
        });

    }

    /**
     * Lists handed to the adapters; they are cleared and refilled in place, so the adapters show
     * the new rows after notifyDataSetChanged.
     */
    private List<ToggleItem> templateIconItemList = new ArrayList<>();
    private List<TemplateListItem> templateListItems = new ArrayList<>();
    /**
     * Channel the user will pay with; reset to null each time the sheet opens, then set to the
     * first channel by updateSalePriceList or by the adapter's change listener.
     */
    private CouponPayChannelListItem mCouponPayChannelListItem;
    private List<CouponPayChannelListItem> couponPayChannelListItems = new ArrayList<>();
    /**
     * Image URL sent with the order when the detail lacks an AdvImageUrl; set to the first detail
     * image, then to any thumbnail the user taps.
     */
    private String iconUrl;

    private void initActionSheetDialog() {
        // layout resource of the buy action sheet
        mBuyActionSheetDialog = new ActionSheetDialog(this, 805568542);
        // All lookups go through the sheet's content view because these ids belong to its layout;
        // tv_buy_btn and tv_retry_btn here are different views from the page's own buttons with
        // the same ids.
        tvOrderPrice = mBuyActionSheetDialog.getContentView().findViewById(R.id.tv_order_price);
        tvOrderDiscountPrice = mBuyActionSheetDialog.getContentView().findViewById(R.id.tv_order_discount_price);
        tvOrderPayPrice = mBuyActionSheetDialog.getContentView().findViewById(R.id.tv_order_real_price);
        tvPayBtn = mBuyActionSheetDialog.getContentView().findViewById(R.id.tv_buy_btn);
        llPayActionData = mBuyActionSheetDialog.getContentView().findViewById(R.id.ll_action_data_container);
        llPayActionNoData = mBuyActionSheetDialog.getContentView().findViewById(R.id.ll_action_error);
        tvPayActionRefreshBtn = mBuyActionSheetDialog.getContentView().findViewById(R.id.tv_retry_btn);
        // The sheet's own retry repeats the sale-price request for the current count.
        tvPayActionRefreshBtn.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                getSalePriceList();
            }
        });

        RecyclerView recyclerView = mBuyActionSheetDialog.getContentView().findViewById(R.id.rv_action_pay_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mCouponPayChannelListAdapter = new CouponPayChannelListAdapter(couponPayChannelListItems);
        recyclerView.setAdapter(mCouponPayChannelListAdapter);

        // On a channel switch, the discount is the original price times the count minus that
        // channel's sale price, e.g. "10" × 2 − "15" gives 5.0, and it is 0 when either price is
        // empty. The discount is printed with String.valueOf rather than MoneyFormatUtils, so it
        // reads "5.0", while the pay price and button show the channel's sale price string as
        // received.
        mCouponPayChannelListAdapter.setmOnChannelChangeListener((couponPayChannelListItem, position) -> {
            mCouponPayChannelListItem = couponPayChannelListItem;
            if (mCouponPayChannelListItem != null && mCouponDetail != null) {
                double youhui;
                if (!TextUtils.isEmpty(mCouponDetail.getOriginalPrice()) && !TextUtils.isEmpty(mCouponPayChannelListItem.getSalePrice())) {
                    youhui = Double.valueOf(mCouponDetail.getOriginalPrice()) * mBuyCount - Double.valueOf(mCouponPayChannelListItem.getSalePrice());
                } else {
                    youhui = 0;
                }
                tvOrderDiscountPrice.setText("-" + String.format(mContext.getString(R.string.rmb), String.valueOf(youhui)));
                tvOrderPayPrice.setText(String.format(mContext.getString(R.string.rmb), mCouponPayChannelListItem.getSalePrice()));
                tvPayBtn.setText(String.format(mContext.getString(R.string.coupon_pay_final_btn_text), mCouponPayChannelListItem.getSalePrice()));
            }

        });

        mBuyActionSheetDialog.getContentView().findViewById(R.id.iv_action_close_btn).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mBuyActionSheetDialog.dismiss();
            }
        });

        tvPayBtn.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Checks run in order, no activity item and then no chosen channel; each ends with
                // a toast and sends no request.
                if (mCouponCenterItem == null) {
                    ToastHelper.showShortMessage(CouponCenterItemDetailActivity.this, "活动不存在");
                    return;
                }

                if (mCouponPayChannelListItem == null) {
                    ToastHelper.showShortMessage(CouponCenterItemDetailActivity.this, "请选择支付渠道");
                    return;
                }

                // A sale price of exactly "0" skips payment: it starts RidingCode's key-data
                // update with empty callbacks, opens the result page as a success without waiting
                // for that update, and finishes. A price written as "0.00" is not equal to "0" and
                // goes on to order submission.
                if (mCouponPayChannelListItem.getSalePrice().equals("0")) {
                    RidingCode.getInstance(getApplicationContext()).updateKeyData(new OnRidingCodeListener() {
                        @Override
                        public void onSuccess(String resultCode, String resultMsg, String resultData) {

                        }

                        @Override
                        public void onFail(String resultCode, String resultMsg) {

                        }
                    });
                    CouponBuyResultActivity.startActivityByIntent(CouponCenterItemDetailActivity.this, true, 3);

                    finish();
                    return;
                }


                // An empty sale price sends no order and gives no feedback.
                if (!TextUtils.isEmpty(mCouponPayChannelListItem.getSalePrice())) {
                    // Converts the yuan string to cents, rounded to the nearest cent. For example,
                    // "12.5" → 1250.
                    int paidMoney = (int) Math.round(Double.valueOf(mCouponPayChannelListItem.getSalePrice()) * 100);
                    // The image sent is the detail's AdvImageUrl when present, otherwise the
                    // thumbnail in iconUrl; if mCouponDetail is null the thumbnail is used.
                    mPresenter.submitCouponOrder(mCouponCenterItem.getActivityId(), mBuyCount, paidMoney, mCouponPayChannelListItem.getGatewayId(), mCouponPayChannelListItem.getPayChannelId(), mCouponDetail == null || TextUtils.isEmpty(mCouponDetail.getAdvImageUrl()) ? iconUrl : mCouponDetail.getAdvImageUrl());
                }

            }
        });


    }

    /**
     * Called by the page's buy button and the sheet's retry; it shows loading and requests sale
     * prices for the current count only when the detail is loaded, buyable and not sold out and
     * the intent item exists; otherwise nothing happens.
     */
    private void getSalePriceList() {
        if (mCouponDetail != null && mCouponDetail.canBuy()) {
            if (!mCouponDetail.isSellOut()) {
                if (mCouponCenterItem != null) {
                    showLoading();
                    mPresenter.onPayChannelSelected(mCouponCenterItem.getActivityId(), String.valueOf(mBuyCount));
                }

            }
        }
    }

    private void showBuyActionSheet() {
        // Opening is skipped when the sheet is already up, so a second price reply refreshes the
        // open sheet instead of reopening it.
        if (mBuyActionSheetDialog == null || (mBuyActionSheetDialog != null && mBuyActionSheetDialog.isShowing())) {
            return;
        }
        // Clearing the choice means a pay tap before a channel is set is rejected by the pay
        // button's null check.
        mCouponPayChannelListItem = null;
        // Order price is the count times the original price; 2 at "10" shows the formatted 20.
        if (mCouponDetail != null && !TextUtils.isEmpty(mCouponDetail.getOriginalPrice())) {
            tvOrderPrice.setText(String.format(mContext.getString(R.string.rmb),
                    MoneyFormatUtils.formatAmount(String.valueOf(mBuyCount * Double.valueOf(mCouponDetail.getOriginalPrice())))));
        }
        if (mBuyActionSheetDialog != null) {
            if (mBuyActionSheetDialog.isShowing()) {
                mBuyActionSheetDialog.dismiss();
            }
            mBuyActionSheetDialog.show();
        }
    }

    @Override
    public Activity getAttachActivity() {
        return this;
    }

    /**
     * Launch helper; initData reads the item back with getSerializableExtra under the same key.
     */
    public static void startActivityByIntent(Context context, CouponCenterItem couponCenterItem) {
        Intent intent = new Intent(context, CouponCenterItemDetailActivity.class);
        intent.putExtra(COUPON_CENTER_ITEM, couponCenterItem);
        context.startActivity(intent);
    }

    /**
     * Builds the tappable agreement line. protocolSemicolon is the index of the bracketed title, 4
     * here, so the click and colour spans cover indices 5 to 17 of the 17-character text: the
     * title and its closing bracket, leaving the opening bracket uncoloured.
     */
    private SpannableString getProtocolSpan() {
        String protocol = "点击查看《畅行优惠券商城购买协议》";
        String protocol2 = "《畅行优惠券商城购买协议》";
        int protocolSemicolon = protocol.indexOf(protocol2);
        SpannableString spannableString = new SpannableString(protocol);
        spannableString.setSpan(new ClickSpan() {
            @Override
            public void onClick(View widget) {
                // Uses the detail's agreement URL once it is loaded, and a fixed fallback page
                // before that.
                if (mCouponDetail != null) {
                    BusRideHelper.openWebPage(mCouponDetail.getBuyAgreementUrl());
                } else {
                    BusRideHelper.openWebPage("https://h.coupon-shop.example/allapp/purchaseAgreement.html");
                }
            }

        }, protocolSemicolon + 1, protocol.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), protocolSemicolon + 1, protocol.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * Presenter callback with the loaded detail: it hides loading and the error page, then
     * rebuilds the thumbnails, templates, notice, header image, notes and buy controls. The detail
     * is stored first, so the count handlers and the sheet read this same object afterwards.
     */
    @Override
    public void updateCouponDetail(CouponDetail couponDetail) {
        hideLoading();
        showErrorPageView(false);
        mCouponDetail = couponDetail;
        // Thumbnails are rebuilt from the image list with only the first one checked, matching the
        // iconUrl set just below.
        templateIconItemList.clear();

        if (mCouponDetail.getImageList() != null && mCouponDetail.getImageList().size() > 0) {
            iconUrl = mCouponDetail.getImageList().get(0);
        }

        if (mCouponDetail.getImageList() != null) {
            for (String url : mCouponDetail.getImageList()) {
                ToggleItem toggleItem = new ToggleItem(url, false);
                templateIconItemList.add(toggleItem);

            }
            if (templateIconItemList.size() > 0) {
                templateIconItemList.get(0).setChecked(true);
            }
            templateIconAdapter.notifyDataSetChanged();
        }

        templateListItems.clear();
        // Template rows are replaced wholesale by the detail's single-template list.
        templateListItems.addAll(mCouponDetail.getSingleTemplateList());
        couponTemplateListAdapter.notifyDataSetChanged();

        //更新页面
        if (TextUtils.isEmpty(couponDetail.getActivityBroadcast())) {
            rlNotice.setVisibility(View.GONE);
        } else {
            rlNotice.setVisibility(View.VISIBLE);
            tvNoticeMsg.setText(mCouponDetail.getActivityBroadcast());
        }

        // Header image prefers AdvImageUrl over the first thumbnail and replaces the image loaded
        // from the intent item.
        String imageUrl = !TextUtils.isEmpty(mCouponDetail.getAdvImageUrl()) ? mCouponDetail.getAdvImageUrl() : iconUrl;
        Glide.with(CouponCenterItemDetailActivity.this).load(imageUrl).error(R.drawable.imageview_placeholder_img).placeholder(R.drawable.imageview_placeholder_img).into(ivCoupon);

        if (TextUtils.isEmpty(mCouponDetail.getDiscountDesc())) {
            tvCoupon.setText("");
        } else {
            tvCoupon.setText(mCouponDetail.getDiscountDesc());
        }

        // Each note becomes its own line; a null list shows "-".
        if (mCouponDetail.getBuyNoteList() != null) {
            tvBuyMsg.setText(getBuyMsg(mCouponDetail.getBuyNoteList()));
        } else {
            tvBuyMsg.setText("-");
        }


        rlBuy.setVisibility(View.VISIBLE);
        // Branch order matters: a detail that cannot be bought shows the sale-over text even if it
        // is also sold out, and the sold-out text appears only for a buyable detail. Both disabled
        // states hide the count controls and grey the button.
        if (mCouponDetail.canBuy() && !mCouponDetail.isSellOut()) {
            tvBuyTitle.setVisibility(View.VISIBLE);
            tvActionAddOrReduce.setVisibility(View.VISIBLE);
            tvBuyBtn.setBackgroundResource(R.drawable.coupon_center_item_btn_big_white_selector);

            // Recomputes the total with the current mBuyCount, so a count chosen before a reload
            // keeps its price.
            if (!TextUtils.isEmpty(mCouponDetail.getPreferentialPrice())) {
                tvBuyBtn.setText(String.format(mContext.getString(R.string.coupon_real_price),
                        MoneyFormatUtils.formatAmount(String.valueOf(mBuyCount * Double.valueOf(mCouponDetail.getPreferentialPrice())))));
            } else if (!TextUtils.isEmpty(mCouponDetail.getOriginalPrice())) {
                tvBuyBtn.setText(String.format(mContext.getString(R.string.coupon_real_price),
                        MoneyFormatUtils.formatAmount(String.valueOf(mBuyCount * Double.valueOf(mCouponDetail.getOriginalPrice())))));
            }
        } else if (!mCouponDetail.canBuy()) {
            tvBuyTitle.setVisibility(View.GONE);
            tvActionAddOrReduce.setVisibility(View.GONE);
            tvBuyBtn.setBackgroundResource(R.drawable.coupon_center_item_btn_big_grey);
            tvBuyBtn.setText(R.string.coupon_sale_over);
        } else if (mCouponDetail.isSellOut()) {
            tvBuyTitle.setVisibility(View.GONE);
            tvActionAddOrReduce.setVisibility(View.GONE);
            tvBuyBtn.setBackgroundResource(R.drawable.coupon_center_item_btn_big_grey);
            tvBuyBtn.setText(R.string.coupon_item_status_sell_out);
        }

        if (!TextUtils.isEmpty(mCouponDetail.getSalePriceDesc())) {
            tvCouponType.setVisibility(View.VISIBLE);
            tvCouponType.setText(mCouponDetail.getSalePriceDesc());
        } else {
            tvCouponType.setVisibility(View.GONE);
        }

    }


    /**
     * Both pay callbacks close the sheet, build pay data and a PayWay from the channel id through
     * their own helper, and pass them to doRealPay; this one uses GoldenCardPrefs and gotoTqrPay
     * uses PayUtils2.
     */
    @Override
    public void gotoGoldenPay(BuyCouponResponse response, String payChannelId, Object orderTitle) {
        hideLoading();
        dismissBuyActionSheetDialog();
        String payData = GoldenCardPrefs.buildPayParams(payChannelId, orderTitle, false);
        PayWay payWay = GoldenCardPrefs.toPayWay(payChannelId);
        doRealPay(response, payData, payWay);
    }


    //去支付
    public void gotoTqrPay(BuyCouponResponse response, String payChannelId, Object orderTitle) {
        hideLoading();
        dismissBuyActionSheetDialog();
        String payData = PayUtils2.buildPayData(payChannelId, orderTitle);
        PayWay payWay = PayUtils2.getPayWay(payChannelId);
        doRealPay(response, payData, payWay);
    }

    private void doRealPay(BuyCouponResponse response, String payData, PayWay payWay) {

        // A null pay data or PayWay means the helper did not map the channel; only a toast is
        // shown, and the sheet is already closed.
        if (payData == null || payWay == null) {
            ToastHelper.showShortMessage(CouponCenterItemDetailActivity.this, "当前支付方式暂不支持");
            return;
        }
        // The builder receives the activity from getAttachActivity, which returns this activity.
        PayParams payParams = new PayParams.Builder(getAttachActivity())
                .payData(payData)
                .wxAppId("YOUR_WECHAT_APP_ID")
                .payWay(payWay)
                .build();
        XiaomaThirdPay thirdPay = XiaomaThirdPay.newInstance(payParams);
        // Every result releases the SDK instance. Success reports the order and gateway order
        // numbers to the presenter when both are non-empty, then shows a successful result; cancel
        // and failure both show a failed result.
        thirdPay.toPay(new OnPayResultListener() {
            @Override
            public void onPaySuccess(PayWay payWay) {
                // Success handling runs only while mContext is non-null.
                if (mContext != null) {
                    thirdPay.release();

                    if (!TextUtils.isEmpty(response.getOrderNo()) && !TextUtils.isEmpty(response.getGatewayOrderNo()) && mPresenter != null) {
                        mPresenter.onCouponQuantityChanged(response.getOrderNo(), response.getGatewayOrderNo());
                    }
                    gotoBuyResult(true);
                }
            }

            @Override
            public void onPayCancel(PayWay payWay) {
                thirdPay.release();
                gotoBuyResult(false);
            }

            @Override
            public void onPayFail(PayWay payWay, int errCode, String errMsg) {
                thirdPay.release();
                gotoBuyResult(false);
            }
        });

    }

    /**
     * Closes the sheet, opens the result page with the outcome and finishes, so going back does
     * not return to this detail.
     */
    public void gotoBuyResult(boolean result) {
        dismissBuyActionSheetDialog();
        CouponBuyResultActivity.startActivityByIntent(this, result);
        finish();
    }

    private void dismissBuyActionSheetDialog() {
        if (mBuyActionSheetDialog != null && mBuyActionSheetDialog.isShowing()) {
            mBuyActionSheetDialog.dismiss();
        }
    }

    /**
     * Opens the sheet if it is not already up and shows its error panel in place of the channel
     * list; the retry there calls getSalePriceList again.
     */
    @Override
    public void showPageActionErrorPage(boolean showLoadingFailedBack) {
        showBuyActionSheet();
        showActionPageErrorView(true);
    }

    /**
     * Shows either the sheet's data panel or its error panel, never both.
     */
    private void showActionPageErrorView(boolean show) {
        llPayActionData.setVisibility(show ? View.GONE : View.VISIBLE);
        llPayActionNoData.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens the sheet, which clears the chosen channel, then preselects the first channel, so the
     * list must hold at least one item. Discount and pay text use the same formulas as the channel
     * listener; original "8", count 3 and sale "20" give a discount of 4.0.
     */
    @Override
    public void updateSalePriceList(List<CouponPayChannelListItem> couponPayChannelListItems) {
        showBuyActionSheet();
        showActionPageErrorView(false);

        this.couponPayChannelListItems.clear();
        // The selection flag is set on the item before it is added, so the adapter draws it
        // checked after the notify.
        mCouponPayChannelListItem = couponPayChannelListItems.get(0);
        mCouponPayChannelListItem.setSelected(true);
        this.couponPayChannelListItems.addAll(couponPayChannelListItems);
        mCouponPayChannelListAdapter.notifyDataSetChanged();

        if (mCouponDetail != null) {
            double youhui;
            if (!TextUtils.isEmpty(mCouponDetail.getOriginalPrice()) && !TextUtils.isEmpty(mCouponPayChannelListItem.getSalePrice())) {
                youhui = Double.valueOf(mCouponDetail.getOriginalPrice()) * mBuyCount - Double.valueOf(mCouponPayChannelListItem.getSalePrice());
            } else {
                youhui = 0;
            }
            tvOrderDiscountPrice.setText("-" + String.format(mContext.getString(R.string.rmb), String.valueOf(youhui)));
        }
        if (mCouponPayChannelListItem != null) {
            tvOrderPayPrice.setText(String.format(mContext.getString(R.string.rmb), mCouponPayChannelListItem.getSalePrice()));
            tvPayBtn.setText(String.format(mContext.getString(R.string.coupon_pay_final_btn_text), mCouponPayChannelListItem.getSalePrice()));
        }
    }


    /**
     * Shows the page-level error view; its retry reloads through initData.
     */
    @Override
    public void showErrorPage() {
        showErrorPageView(true);
    }

    /**
     * Appends a newline after every note, including the last; an empty list gives "".
     */
    private String getBuyMsg(List<String> strings) {
        StringBuilder stringBuilder = new StringBuilder("");
        for (int i = 0; i < strings.size(); i++) {
            stringBuilder.append(strings.get(i) + "\n");
        }
        return stringBuilder.toString();
    }

    /**
     * The error view and the content are shown one at a time; the buy bar hides with the content
     * and is shown again by updateCouponDetail.
     */
    private void showErrorPageView(boolean show) {
        llError.setVisibility(show ? View.VISIBLE : View.GONE);
        mNestedScrollView.setVisibility(show ? View.GONE : View.VISIBLE);
        rlBuy.setVisibility(show ? View.GONE : View.VISIBLE);
    }

}
