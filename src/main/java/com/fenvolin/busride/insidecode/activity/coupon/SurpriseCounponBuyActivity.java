/*
 * Runs the screen that buys or claims coupons for one surprise-coupon activity. initData reads the
 * activity id from the intent and asks the presenter for details; getBuyDetailSuc stores them in
 * mCouponDetail, fills the template strip, turns each gateway entry into a pay-channel item and
 * builds the purchase action sheet. The user sets couponCount with the plus and minus icons and
 * must tick the agreement box before the sheet opens. The sheet's pay button either jumps straight
 * to the result screen for a "0" price or calls the presenter, which answers through gotoPay.
 * gotoPay hands off to the third-party pay SDK, and every outcome opens CouponBuyResultActivity
 * and finishes this screen.
 */
package com.fenvolin.busride.insidecode.activity.coupon;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
import com.fenvolin.busride.common.api.bean.ShareBean;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.activity.BaseActivity;
import com.fenvolin.busride.insidecode.adapter.coupon.CouponPayChannelListAdapter;
import com.fenvolin.busride.insidecode.adapter.coupon.SurpriseTemplateAdapter;
import com.fenvolin.busride.insidecode.contract.coupon.CouponBuyContract;
import com.fenvolin.busride.insidecode.mvp.Detachable;
import com.fenvolin.busride.insidecode.model.api.entity.response.coupon.CouponBuyDetailResponse;
import com.fenvolin.busride.insidecode.model.api.entity.response.coupon.CouponPayChannelListItem;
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

public class SurpriseCounponBuyActivity extends BaseActivity implements CouponBuyContract.CouponBuyDetailView {
    @BindView(R.id.common_title_bar)
    CommonTitleBar commonTitleBar;
    @BindView(R.id.iv_top)
    ImageView ivTop;
    @BindView(R.id.tv_top_tips)
    TextView tvTopTips;
    @BindView(R.id.tv_activity_name)
    TextView tvActivityName;
    @BindView(R.id.tv_protocol_tip)
    TextView tvProtocolTip;
    @BindView(R.id.iv_check)
    CheckBox ivCheck;
    @BindView(R.id.iv_plus)
    ImageView ivPlus;
    @BindView(R.id.tv_surprise_count)
    TextView tvSurpriseCount;
    @BindView(R.id.iv_reduce)
    ImageView ivReduce;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.rv_template)
    RecyclerView rvTemplate;
    @BindView(R.id.btn_to_buy)
    Button btnToBuy;


    /**
     * These sheet views are looked up only in initActionSheetDialog, so they stay null until the
     * coupon detail has loaded.
     */
    TextView tvPayBtn;
    TextView tvOrderPrice;
    TextView tvOrderDiscountPrice;
    TextView tvOrderPayPrice;
    TextView tvPayActionRefreshBtn;
    LinearLayout llPayActionData;
    LinearLayout llPayActionNoData;

    private String mActivityId = "";
    /**
     * Set only by getBuyDetailSuc; click handlers check it for null because the user can tap
     * before loading finishes.
     */
    private CouponBuyDetailResponse mCouponDetail;
    /**
     * Filled by getBuyDetailSuc and shared by reference with the pay-channel adapter built in
     * initActionSheetDialog.
     */
    private List<CouponPayChannelListItem> couponPayChannelListItems = new ArrayList<>();
    private ActionSheetDialog mBuyActionSheetDialog;
    private CouponPayChannelListItem mCouponPayChannelListItem;//当前选择的支付渠道
    private CouponPayChannelListAdapter mCouponPayChannelListAdapter;//支付渠道adapter
    /**
     * The presenter is created with this view, so its callbacks (getBuyDetailSuc, gotoPay) arrive
     * back on this activity.
     */
    private GoldenCardPresenter mPresenter = new GoldenCardPresenter(this);
    private SurpriseCounponBuyActivity activityContext = this;

    private Drawable nav_up;
    /**
     * Never drops below 1, because minus only decrements when the count is above 1, and plus only
     * increments while getMaxPayCount() is greater than it.
     */
    private int couponCount = 1;//购买数量
    SurpriseTemplateAdapter templateAdapter;


    @Override
    protected Detachable bindPresenter() {
        return mPresenter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_surprise_buy;
    }

    @Override
    public Activity getAttachActivity() {
        return this;
    }


    @Override
    protected void initData() {
        // The same id is later sent with every registerGolden or purchaseAndPay request.
        mActivityId = getIntent().getStringExtra("buy_detail_param_id");
        mPresenter.loadCouponDetail(mActivityId);
        // This early dialog lets showBuyActionSheet pass its null check before the detail arrives;
        // getBuyDetailSuc replaces it with a fully wired one.
        mBuyActionSheetDialog = new ActionSheetDialog(this, R.layout.layout_buy_sheet);
        tvProtocolTip.setText(getProtocolSpan());
        tvProtocolTip.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The agreement link opens only once the detail has loaded and carries an
                // agreement address; earlier taps do nothing.
                if (mCouponDetail != null && mCouponDetail.getPayAgreement() != null) {
                    BusRideHelper.openWebPage(mCouponDetail.getPayAgreement());
                }
            }
        });
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTemplate.setLayoutManager(manager);
        // Starts with no data; getBuyDetailSuc supplies the template list later.
        templateAdapter = new SurpriseTemplateAdapter(null);
        rvTemplate.setAdapter(templateAdapter);
        ivReduce.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // At 1 the count stays put and only the minus icon changes, so the quantity can't
                // reach zero.
                if (couponCount == 1) {
                    ivReduce.setImageDrawable(getDrawable(R.mipmap.surprise_minus_selected));
                } else {
                    ivReduce.setImageDrawable(getDrawable(R.mipmap.surprise_minus));
                    ivPlus.setImageDrawable(getDrawable(R.mipmap.surprise_add_select));
                    couponCount--;
                    tvSurpriseCount.setText(String.valueOf(couponCount));
                }

            }
        });

        ivPlus.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {

                // With no detail yet, the else branch runs, so the count can't grow before the
                // maximum is known.
                if (mCouponDetail != null && mCouponDetail.getMaxPayCount() > couponCount) {
                    ivPlus.setImageDrawable(getDrawable(R.mipmap.surprise_add_select));
                    ivReduce.setImageDrawable(getDrawable(R.mipmap.surprise_minus));
                    couponCount++;
                    tvSurpriseCount.setText(String.valueOf(couponCount));
                } else {
                    ivPlus.setImageDrawable(getDrawable(R.mipmap.surprise_add_selected));
                }

            }
        });
    }

    /**
     * Colors only the part from 《 to the end of the sentence, so the bracketed title stands out
     * from the lead-in text.
     */
    private SpannableString getProtocolSpan() {

        String text = "已阅读并知晓《购买须知》";
        String subjectText = "《购买须知》";
        int start = text.indexOf(subjectText);
        int end = text.length();
        SpannableString strSpan = new SpannableString(text);
        strSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_0051FF)),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return strSpan;
    }

    /**
     * 初始化购买页面
     */
    private void initActionSheetDialog() {


        // Rebuilt on every detail load, so the sheet's fields and listeners always point at the
        // latest content view.
        mBuyActionSheetDialog = new ActionSheetDialog(this, R.layout.layout_buy_sheet);
        tvOrderPrice = mBuyActionSheetDialog.getContentView().findViewById(R.id.tv_order_price);
        tvOrderDiscountPrice = mBuyActionSheetDialog.getContentView().findViewById(R.id.tv_order_discount_price);
        tvOrderPayPrice = mBuyActionSheetDialog.getContentView().findViewById(R.id.tv_order_pay_price);
        tvPayBtn = mBuyActionSheetDialog.getContentView().findViewById(R.id.tv_pay_btn);
        llPayActionData = mBuyActionSheetDialog.getContentView().findViewById(R.id.ll_pay_action_data);
        llPayActionNoData = mBuyActionSheetDialog.getContentView().findViewById(R.id.ll_pay_action_no_data);

        //加载失败操作
        tvPayActionRefreshBtn = mBuyActionSheetDialog.getContentView().findViewById(R.id.tv_pay_action_refresh_btn);
        tvPayActionRefreshBtn.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
            }
        });

        RecyclerView rvChannel = mBuyActionSheetDialog.getContentView().findViewById(R.id.rv_pay_channel);
        rvChannel.setLayoutManager(new LinearLayoutManager(this));
        mCouponPayChannelListAdapter = new CouponPayChannelListAdapter(couponPayChannelListItems);
        rvChannel.setAdapter(mCouponPayChannelListAdapter);

        //默认选中第一项
        if (couponPayChannelListItems.size() > 0) {
            mCouponPayChannelListItem = couponPayChannelListItems.get(0);
            setSelectPayChannel();
        }

        //支付选择
        mCouponPayChannelListAdapter.setmOnChannelChangeListener((couponPayChannelListItem, position) -> {
            mCouponPayChannelListItem = couponPayChannelListItem;
            setSelectPayChannel();
        });

        mBuyActionSheetDialog.getContentView().findViewById(R.id.iv_close_order_sheet)
                .setOnClickListener(new MultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        mBuyActionSheetDialog.dismiss();
                    }
                });


        tvPayBtn.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {

                if (mCouponDetail == null) {
                    ToastHelper.showShortMessage(activityContext, "活动不存在");
                    return;
                }

                if (mCouponPayChannelListItem == null) {
                    ToastHelper.showShortMessage(activityContext, "请选择支付渠道");
                    return;
                }

                // Compared as the string "0", built from the numeric price in getBuyDetailSuc; a
                // free coupon skips the payment SDK, refreshes the riding-code key data and
                // reports success at once.
                if (mCouponPayChannelListItem.getSalePrice().equals("0")) {//免费券
                    RidingCode.getInstance(getApplicationContext()).updateKeyData(new OnRidingCodeListener() {
                        @Override
                        public void onSuccess(String appKey, String channelId, String msg) {
                        }

                        @Override
                        public void onFail(String errorCode, String errorMsg) {
                        }
                    });
                    CouponBuyResultActivity.startActivityByIntent(activityContext, true, 3);
                    finish();
                    return;
                }

                // An empty price sends no request, so the sheet stays open and no loading
                // indicator appears.
                if (!TextUtils.isEmpty(mCouponPayChannelListItem.getSalePrice())) {
                    // Gateway id "3" goes through registerGolden and any other id through
                    // purchaseAndPay; both lead to the presenter calling gotoPay.
                    if (mCouponPayChannelListItem.getGatewayId().equals("3")) {
                        mPresenter.registerGolden(mCouponPayChannelListItem.getGatewayId(), mActivityId,
                                mCouponPayChannelListItem.getPayChannelId(),
                                couponCount);
                    } else {
                        mPresenter.purchaseAndPay(mCouponPayChannelListItem.getGatewayId(), mActivityId,
                                mCouponPayChannelListItem.getPayChannelId(),
                                couponCount);

                    }
                    // The sheet closes and loading starts after the request is sent; gotoPay hides
                    // the loading indicator again.
                    dismissBuyActionSheetDialog();
                    showLoading();
                }


            }
        });
    }

    /**
     * Recomputes the sheet totals from the selected channel and couponCount, and does nothing
     * until both a channel and the detail exist.
     */
    private void setSelectPayChannel() {
        if (mCouponPayChannelListItem != null && mCouponDetail != null) {
            // Prices are divided by 100 for display. With an original price of 1000, a sale price
            // of "800" and a count of 2, the discount is (1000-800)*2=400, shown as 4.0, and the
            // pay amount is 800*2/100=16.0.
            double discountPrice = (mCouponDetail.getOrginalPrice() > 0 && !TextUtils.isEmpty(mCouponPayChannelListItem.getSalePrice())) ? (mCouponDetail.getOrginalPrice() - Integer.valueOf(mCouponPayChannelListItem.getSalePrice())) * couponCount : 0;
            tvOrderDiscountPrice.setText("-" + String.format(mContext.getString(R.string.billing_type_pay_price_payment), MoneyFormatUtils.formatAmount(Double.valueOf(discountPrice)/100 + "")));
            tvOrderPayPrice.setText(String.format(mContext.getString(R.string.billing_type_pay_price_payment), MoneyFormatUtils.formatAmount(Double.valueOf(mCouponPayChannelListItem.getSalePrice()) * couponCount / 100 + "")));
            // The button uses the raw double instead of MoneyFormatUtils, so its text can differ
            // in format from the pay-price line above.
            tvPayBtn.setText(String.format(mContext.getString(R.string.billing_type_pay_price), Double.valueOf(mCouponPayChannelListItem.getSalePrice()) * couponCount / 100 + ""));
        }
    }

    /**
     * Refreshes the order total and channel totals each time it opens, so a quantity changed after
     * the last opening is reflected.
     */
    private void showBuyActionSheet() {
        if (mBuyActionSheetDialog == null || mBuyActionSheetDialog.isShowing()) {
            return;
        }

        if (mCouponDetail != null && mCouponDetail.getOrginalPrice() > 0) {
            // Shows the original price times couponCount divided by 100, for example
            // 1000*2/100=20.0.
            tvOrderPrice.setText(String.format(mContext.getString(R.string.billing_type_pay_price_payment), MoneyFormatUtils.formatAmount(MoneyFormatUtils.formatAmount(Double.valueOf(mCouponDetail.getOrginalPrice()) * couponCount / 100 + ""))));
        }

        setSelectPayChannel();

        if (mBuyActionSheetDialog != null) {
            if (mBuyActionSheetDialog.isShowing()) {
                mBuyActionSheetDialog.dismiss();
            }

            mBuyActionSheetDialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    /**
     * The agreement box works as a gate: the purchase sheet opens only when it is checked, and
     * otherwise a long toast asks the user to read the notice.
     */
    @OnClick(R.id.btn_to_buy)
    public void toBuy() {
        if (ivCheck.isChecked()) {
            showBuyActionSheet();
        } else {
            ToastHelper.showLongMessage(activityContext, "请阅读并同意《购买须知》");
        }
    }

    @Override
    public void getBuyDetailSuc(CouponBuyDetailResponse couponBuyDetailResponse) {
        this.mCouponDetail = couponBuyDetailResponse;
        templateAdapter.clearList();
        templateAdapter.setData(couponBuyDetailResponse.getTemplateList());
        templateAdapter.notifyDataSetChanged();
        // Each gateway entry becomes one channel item that shares the response's gateway type as
        // its gateway id. New items are appended to the existing list.
        for (int i = 0; couponBuyDetailResponse.getGatewayList() != null && i < couponBuyDetailResponse.getGatewayList().size(); i++) {
            CouponPayChannelListItem item = new CouponPayChannelListItem();
            item.setGatewayId(couponBuyDetailResponse.getGatewayType());
            item.setPayChannelId(couponBuyDetailResponse.getGatewayList().get(i).getPayType());
            item.setPayChannelName(couponBuyDetailResponse.getGatewayList().get(i).getPayName());
            item.setSalePrice(couponBuyDetailResponse.getGatewayList().get(i).getPayPrice() + "");
            couponPayChannelListItems.add(item);
        }
        // Has to run before showActionPageErrorView, because that method uses the no-data and data
        // layouts assigned here.
        initActionSheetDialog();
        showActionPageErrorView(false);
        // The label switches to the claim wording only when the first gateway's price is 0; an
        // empty or null gateway list keeps the buy wording.
        btnToBuy.setText(couponBuyDetailResponse.getGatewayList() != null && couponBuyDetailResponse.getGatewayList().size() > 0
                && couponBuyDetailResponse.getGatewayList().get(0).getPayPrice() == 0 ? "立即领取" : "立即购买");
        tvRule.setText(Html.fromHtml(couponBuyDetailResponse.getActivityRuleTxt()));
        tvActivityName.setText(couponBuyDetailResponse.getActivityName());
        Glide.with(activityContext).load(couponBuyDetailResponse.getCoverUrl()).into(ivTop);
        setTags(couponBuyDetailResponse.getActivityTags());
    }

    private void setTags(List<CouponBuyDetailResponse.ActivityTagsBean> list) {

    }

    /**
     * Called by the presenter after a register or purchase request; it turns the raw response into
     * pay data and a PayWay through GoldenCardPrefs.
     */
    @Override
    public void gotoPay(String data, Object object) {
        doRealPay(GoldenCardPrefs.buildPayParams(data, object, false), GoldenCardPrefs.toPayWay(data));
        hideLoading();
    }


    private void doRealPay(String payData, PayWay payWay) {
        // When GoldenCardPrefs returns null for either value, the method exits with a toast and
        // never reaches the pay SDK.
        if (payData == null || payWay == null) {
            ToastHelper.showShortMessage(this, "当前支付方式暂不支持");
            return;
        }

        PayParams params = new PayParams.Builder(getAttachActivity())
                .payData(payData)
                .wxAppId("YOUR_WX_APP_ID")
                .payWay(payWay)
                .build();

        XiaomaThirdPay thirdPay = XiaomaThirdPay.newInstance(params);     //获取管家实例

        // A final copy lets the anonymous listener release the same SDK instance it was paying
        // with.
        final XiaomaThirdPay finalThirdPay = thirdPay;
        thirdPay.toPay(new OnPayResultListener() {
            @Override
            public void onPaySuccess(PayWay payResultWay) {

                // On success the instance is released only when mContext is non-null, while cancel
                // and fail always release it.
                if (mContext != null) {
                    finalThirdPay.release();//释放管家
                }
                // Success refreshes the riding-code key data, the same as the free-coupon path,
                // and then shows the success result screen.
                RidingCode.getInstance(getApplicationContext()).updateKeyData(new OnRidingCodeListener() {
                    @Override
                    public void onSuccess(String appKey, String channelId, String msg) {
                    }

                    @Override
                    public void onFail(String errorCode, String errorMsg) {
                    }
                });

                CouponBuyResultActivity.startActivityByIntent(activityContext, true, 3);
                finish();
            }

            @Override
            public void onPayCancel(PayWay payResultWay) {

                finalThirdPay.release();//释放管家
                // Cancel and failure both open the result screen with false, and failure also
                // shows the SDK's error text first.
                CouponBuyResultActivity.startActivityByIntent(activityContext, false, 3);
                finish();
            }

            @Override
            public void onPayFail(PayWay payResultWay, int errorCode, String errorInfo) {
                finalThirdPay.release();//释放管家
                ToastHelper.showLongMessage(activityContext, errorInfo);
                CouponBuyResultActivity.startActivityByIntent(activityContext, false, 3);
                finish();
            }
        });

    }

    /**
     * Shows either the channel data section or the no-data section of the sheet, never both.
     */
    private void showActionPageErrorView(boolean showError) {
        llPayActionData.setVisibility(showError ? View.GONE : View.VISIBLE);
        llPayActionNoData.setVisibility(showError ? View.VISIBLE : View.GONE);
    }


    private void dismissBuyActionSheetDialog() {
        if (mBuyActionSheetDialog != null && mBuyActionSheetDialog.isShowing()) {
            mBuyActionSheetDialog.dismiss();
        }
    }

    /**
     * Builds a share payload with a fixed title, text and link.
     */
    private ShareBean getAppShareBean() {
        ShareBean shareBean = new ShareBean();
        shareBean.setTitle("快乘通");
        shareBean.setContent("乘公交就用快乘通。刷码乘车，实时查询，定制巴士，让出行更简单。");
        shareBean.setShareUrl("https://share.example/allapp/share.html");
        return shareBean;
    }

}
