/*
 * Lets the user top up the card in use by choosing an amount and a payment method, then paying
 * through XiaomaThirdPay. initData takes the card from the card_recharge_info extra or from
 * BusRideHelper.getUsedCard and fills the card header. It sets up the amount grid and the pay-way
 * list, then shows loading and asks the presenter for amounts and pay ways. Presenter callbacks
 * fill the pay-way list (showPayWayList) and the reminder text with its link (updateRechargeText).
 * The recharge button submits an order, and gotoPay then starts the third-party payment and closes
 * the page on success.
 */
package com.fenvolin.busride.insidecode.activity.golden;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.goldencode.lib.model.body.PayWayBody;
import com.fenvolin.busride.common.api.BuildConfig;
import com.fenvolin.busride.common.api.bean.AnalyticsPageType;
import com.fenvolin.busride.common.api.bean.XiaomaScheme;
import com.fenvolin.busride.common.api.utils.CropCircleTransformation;
import com.fenvolin.busride.common.api.utils.RoundedCornersTransformation;
import com.fenvolin.busride.common.api.utils.TaskUtils;
import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.activity.AnalyticsStayTimeActivity;
import com.fenvolin.busride.insidecode.adapter.GoldenCodePayWayAdapter;
import com.fenvolin.busride.insidecode.adapter.LocalRechargeAdapter;
import com.fenvolin.busride.insidecode.contract.RechargeContract;
import com.fenvolin.busride.insidecode.mvp.Detachable;
import com.fenvolin.busride.insidecode.presenter.RechargePresenter;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardInfoItem;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;
import com.fenvolin.busride.insidecode.utils.GoldenCardPrefs;
import com.fenvolin.busride.insidecode.utils.ToastHelper;
import com.fenvolin.busride.insidecode.widget.LineGridView;
import com.fenvolin.thirdpay.api.PayParams;
import com.fenvolin.thirdpay.api.PayWay;
import com.fenvolin.thirdpay.api.XiaomaThirdPay;
import com.fenvolin.thirdpay.api.callback.OnPayResultListener;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 金码-充值页面
 */
public class GoldenCodeRechargeActivity extends AnalyticsStayTimeActivity implements RechargeContract.View2 {

    @BindView(R.id.gv_recharge_value)
    LineGridView gvRechargeValue;
    @BindView(R.id.btn_recharge)
    Button btnRecharge;
    @BindView(R.id.iv_card_logo)
    RoundedImageView ivCardLogo;
    @BindView(R.id.tv_card_name)
    TextView tvCardName;
    @BindView(R.id.tv_card_no)
    TextView tvCardNo;
    @BindView(R.id.ll_card_info_container)
    LinearLayout llCardInfoContainer;
    @BindView(R.id.iv_cardbg)
    RoundedImageView ivCardBg;
    @BindView(R.id.tv_remind_text)
    TextView tvRemindText;

    /**
     * Created in the constructor with this activity as its view and returned by bindPresenter.
     */
    private RechargeContract.Presenter mPresenter;
    private String mOrgCode;
    private String mUserId;
    private String mCardNo;
    private String mCardType;
    private String mAppKey;

    /**
     * Card being recharged. When it is null, the header is left unfilled and mOrgCode, mAppKey,
     * mCardNo and mCardType stay null in every request.
     */
    CardInfoItem mUsedCardInfo;
    private LocalRechargeAdapter mGridAdapter;
    private RecyclerView mRvPayWays;
    /**
     * Amount sent with the order, taken from the grid item after its 元 suffix becomes .00; for
     * example, 50元 becomes 50.00.
     */
    private String mRechargeValue;

    /**
     * Set by updateRechargeText; while it is null, taps on the reminder text do nothing.
     */
    private String mTargetUrl = null;

    private GoldenCodePayWayAdapter mPayWayAdapter;
    /**
     * Owned by this activity and shared with mPayWayAdapter, so showPayWayList refills it in place
     * instead of replacing it.
     */
    private List<PayWayBody> mPayWayList = new ArrayList<>();

    public GoldenCodeRechargeActivity() {
        mPresenter = new RechargePresenter(this);
    }

    @Override
    protected Detachable bindPresenter() {
        return mPresenter;
    }

    @Override
    protected void initData() {
        mUserId = BusRideHelper.getLoginAccountId(mContext);
        // A card passed by the caller takes precedence over the card currently in use.
        mUsedCardInfo = getIntent().hasExtra("card_recharge_info")?
                ((CardInfoItem) getIntent().getSerializableExtra("card_recharge_info")) : BusRideHelper.getUsedCard(this);
        if (mUsedCardInfo != null) {
            mOrgCode = mUsedCardInfo.getCompanyNum();
            // The app key sent to the presenter comes from BusRideHelper.getCityAppKey, while the
            // amount grid below uses the card's own app key.
            mAppKey = BusRideHelper.getCityAppKey();
            mCardNo = mUsedCardInfo.getCardNo();
            mCardType = mUsedCardInfo.getCardType();

            Glide.with(this).load(mUsedCardInfo.getCardImage())
                    .error(R.drawable.card_bg_default).placeholder(R.drawable.card_bg_default)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .transform(new CenterCrop(this),
                            new RoundedCornersTransformation(this, 5, 0, RoundedCornersTransformation.CornerType.ALL))
                    .into(ivCardBg);
            Glide.with(this).load(mUsedCardInfo.getIconUrl())
                    .error(R.drawable.ic_pay_sign_default_round).placeholder(R.drawable.ic_pay_sign_default_round)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .bitmapTransform(new CropCircleTransformation(this))
                    .into(ivCardLogo);
            String name = TextUtils.isEmpty(mUsedCardInfo.getCardName()) ? "" : mUsedCardInfo.getCardName();
            tvCardName.setText(name);
            String cardNo = TextUtils.isEmpty(mUsedCardInfo.getCardNo()) ? "" : mUsedCardInfo.getCardNo();
            // The number is shown as NO. followed by BusRideHelper.addSpaces of the card number,
            // or of an empty string when the number is missing.
            tvCardNo.setText("NO." + BusRideHelper.addSpaces(cardNo));
        }
        // The first item starts selected, so mRechargeValue already has a value if the user never
        // taps the grid.
        mGridAdapter = new LocalRechargeAdapter(this, 4, mUsedCardInfo != null ? mUsedCardInfo.getAppKey() : "");
        mGridAdapter.setSelectedIndex(0);
        mRechargeValue = (String) mGridAdapter.getItem(0);
        mRechargeValue = mRechargeValue.replace("元", ".00");
        gvRechargeValue.setAdapter(mGridAdapter);
        gvRechargeValue.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // notifyDataSetInvalidated makes the grid redraw with the new selection.
                mGridAdapter.setSelectedIndex(position);
                mGridAdapter.notifyDataSetInvalidated();
                mRechargeValue = (String) mGridAdapter.getItem(position);
                // Debug builds send 0.01 for the first amount and 1 for the second instead of the
                // listed values; the 元 replacement below leaves these unchanged.
                if (BuildConfig.IS_DEBUG && position == 0) {
                    mRechargeValue = "0.01";
                }
                if (BuildConfig.IS_DEBUG && position == 1) {
                    mRechargeValue = "1";
                }
                mRechargeValue = mRechargeValue.replace("元", ".00");
            }
        });
        // The pay-way list is not a ButterKnife field, so it is looked up directly; it starts
        // empty and is filled by showPayWayList.
        mRvPayWays = findViewById(R.id.rv_pay_ways);
        mRvPayWays.setLayoutManager(new LinearLayoutManager(this));
        mPayWayAdapter = new GoldenCodePayWayAdapter(mPayWayList);
        mRvPayWays.setAdapter(mPayWayAdapter);

        // Loading is hidden by showPayWayList, gotoPay or handleRechargeFail.
        showLoading();
        mPresenter.submitRechargeAmount(mUserId, mOrgCode);
        mPresenter.loadRechargeAmounts(mAppKey);
        // Opens mTargetUrl as a XiaomaScheme with 200, but only after updateRechargeText has
        // supplied a URL.
        tvRemindText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mTargetUrl != null){
                    XiaomaScheme scheme = new XiaomaScheme(mTargetUrl,200);
                    if (scheme != null){
                        BusRideHelper.openScheme(scheme);
                    }
                }
            }
        });
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_golden_code_recharge;
    }

    @Override
    public Activity getAttachActivity() {
        return this;
    }

    @Override
    public void showPayWayList(List<PayWayBody> payWayList) {
        // The whole list is replaced rather than appended to, so repeated calls do not duplicate
        // entries.
        hideLoading();
        mPayWayList.clear();
        mPayWayList.addAll(payWayList);
        mPayWayAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateRechargeText(String rechargeText, String targetUrl) {
        tvRemindText.setText(rechargeText);
        mTargetUrl = targetUrl;
    }

    public void handleRechargeFail() {
        // Hides loading and shows a failure toast; the chosen amount and pay way are kept.
        hideLoading();
        ToastHelper.showShortMessage(this, "充值失败");
    }

    @OnClick(R.id.btn_recharge)
    public void onViewClicked() {
        // With an empty list, every checked position fails this test, so the user gets a toast
        // instead of an order.
        int position = mPayWayAdapter.getCheckedPosition();
        if(position < mPayWayList.size()) {
            String channelId = mPayWayList.get(position).getChannelId();
            // Sends the chosen amount together with the channel's extra data from
            // GoldenCardPrefs.getChannelExtra and the card's number and type.
            mPresenter.submitRechargeOrder(mAppKey, channelId, mUserId, mOrgCode, mRechargeValue, GoldenCardPrefs.getChannelExtra(mContext, channelId), mCardNo,mCardType);
        }else {
            ToastHelper.showShortMessage(this, "暂时没可以使用的支付方式，请稍后再试");
        }
    }

    /**
     * 去支付
     */
    @Override
    public void gotoPay(final String payType, Object payData) {
        hideLoading();
        // GoldenCardPrefs derives both params and payWay from payType; if either comes back null,
        // the payment type is treated as unsupported.
        String params = GoldenCardPrefs.buildPayParams(payType, payData, false);
        PayWay payWay = GoldenCardPrefs.toPayWay(payType);
        if (params != null && payWay != null) {
            // The pay instance is final so that the result callbacks can call release on it.
            final XiaomaThirdPay thirdPay = XiaomaThirdPay.newInstance(new PayParams.Builder(getAttachActivity())
                    .payData(params).wxAppId("YOUR_WX_APP_ID").payWay(payWay).build());
            thirdPay.toPay(new OnPayResultListener() {
                @Override
                public void onPaySuccess(PayWay payWay) {
                    if (mContext != null) {
                        thirdPay.release();
                        // A successful payment with payType "1" also reports score through
                        // TaskUtils.scoreReportByRecharge; the page then closes.
                        if(TextUtils.equals(payType,"1")){
                            TaskUtils.scoreReportByRecharge();
                        }
                        ToastHelper.showShortMessage(mContext, "充值成功");
                        finish();
                    }
                }

                @Override
                public void onPayCancel(PayWay payWay) {
                    // Cancel and failure show the same toast and keep the page open, so the user
                    // can try again.
                    if (mContext != null) {
                        ToastHelper.showShortMessage(mContext, "充值失败");
                    }
                    thirdPay.release();
                }

                @Override
                public void onPayFail(PayWay payWay, int errorCode, String message) {
                    if (mContext != null) {
                        ToastHelper.showShortMessage(mContext, "充值失败");
                    }
                    thirdPay.release();
                }
            });
        }else{
            ToastHelper.showShortMessage(this, "当前支付方式暂不支持");
        }
    }

    @Override
    protected AnalyticsPageType getAnalyticsType() {
        // Stay time on this page is reported under P2_STAY.
        return AnalyticsPageType.P2_STAY;
    }
}
