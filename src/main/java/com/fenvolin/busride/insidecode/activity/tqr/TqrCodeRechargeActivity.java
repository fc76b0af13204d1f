/*
 * Lets the user top up a card balance through a third-party payment channel. initData picks the
 * card from the intent extra or the current card, asks the presenter for the balance, recharge
 * eligibility, amounts and pay ways, and sets up the amount grid and pay-way list. The replies
 * arrive in updateBalance, updateRechargeText and showPayWayList. The recharge button checks the
 * chosen channel and the 500 balance limit before submitting. gotoPay then hands the order to the
 * payment SDK, whose callbacks show a toast, release the SDK instance and, on success, close the
 * screen.
 */
package com.fenvolin.busride.insidecode.activity.tqr;

import android.app.Activity;
import android.content.Intent;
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
import com.fenvolin.busride.common.api.BuildConfig;
import com.fenvolin.busride.common.api.bean.AnalyticsPageType;
import com.fenvolin.busride.common.api.bean.XiaomaScheme;
import com.fenvolin.busride.common.api.utils.RoundedCornersTransformation;
import com.fenvolin.busride.common.api.utils.TaskUtils;
import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.activity.AnalyticsStayTimeActivity;
import com.fenvolin.busride.insidecode.adapter.TqrCodePayWayAdapter;
import com.fenvolin.busride.insidecode.adapter.LocalRechargeAdapter;
import com.fenvolin.busride.insidecode.contract2.RechargeAmountContract;
import com.fenvolin.busride.insidecode.mvp.Detachable;
import com.fenvolin.busride.insidecode.presenter2.RechargePresenter;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardInfoItem;
import com.fenvolin.busride.model.CityInfo;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;
import com.fenvolin.busride.insidecode.utils.ToastHelper;
import com.fenvolin.busride.insidecode.utils.PayUtils2;
import com.fenvolin.busride.insidecode.widget.LineGridView;
import com.fenvolin.thirdpay.api.PayParams;
import com.fenvolin.thirdpay.api.PayWay;
import com.fenvolin.thirdpay.api.XiaomaThirdPay;
import com.fenvolin.thirdpay.api.callback.OnPayResultListener;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import tqr.ixiaoma.com.sdk.model.body.PayWayBody;

public class TqrCodeRechargeActivity extends AnalyticsStayTimeActivity implements RechargeAmountContract.RechargeAmountView {


    @BindView(R.id.iv_card_logo)
    RoundedImageView ivCardLogo;
    @BindView(R.id.tv_card_name)
    TextView tvCardName;
    @BindView(R.id.iv_card_bg)
    RoundedImageView ivCardBg;
    @BindView(R.id.tv_card_no)
    TextView tvCardNo;
    @BindView(R.id.tv_remind_text)
    TextView tvRemindText;
    @BindView(R.id.btn_recharge)
    Button btnRecharge;
    /**
     * The card being recharged; it is null when neither the intent nor BusRideHelper supplies one.
     */
    CardInfoItem mUsedCardInfo;

    @BindView(R.id.gv_recharge_value)
    LineGridView gvRechargeValue;
    @BindView(R.id.ll_card_info_container)
    LinearLayout llCardInfoContainer;

    private LocalRechargeAdapter mGridAdapter;
    /**
     * Stays 0 until updateBalance runs, so a click made before the balance arrives passes the
     * limit check.
     */
    private float mBalance;
    /**
     * Set by updateRechargeText; the remind text ignores taps while it is null.
     */
    private String mTargetUrl = null;
    private String mUserId;
    /**
     * The amount text sent to submitRecharge; for example, a grid label "50元" becomes "50.00".
     */
    private String mRechargeValue;
    private String appKey;
    private RecyclerView mRvPayWays;
    private TqrCodePayWayAdapter mPayWayAdapter;
    private RechargeAmountContract.RechargeAmountPresenter mPresenter = new RechargePresenter(this);
    /**
     * Shared with mPayWayAdapter; showPayWayList refills this same list in place so the adapter
     * sees the new items.
     */
    private List<PayWayBody> mPayWayList = new ArrayList<>();

    @Override
    protected Detachable bindPresenter() {
        return mPresenter;
    }


    @Override
    protected void initData() {
        mUserId = BusRideHelper.getLoginAccountId(mContext);
        // Hidden again by showPayWayList once the pay ways arrive.
        showLoading();

        //卡信息通过intent获取
        mUsedCardInfo = getIntent().hasExtra("card_recharge_info") ?
                (CardInfoItem) getIntent().getSerializableExtra("card_recharge_info") : BusRideHelper.getUsedCard(this);

        if (mUsedCardInfo != null) {
            appKey = mUsedCardInfo.getAppKey();
            // These requests run only when there is a card; without one, appKey stays null and is
            // still passed to loadRechargeAmount below.
            mPresenter.queryRechargeBalance(mUserId, appKey);
            mPresenter.checkRecharge(mUserId, appKey);

            Glide.with(this)
                    .load(mUsedCardInfo.getCardImage())
                    .error(R.drawable.tqr_card_recharge_bg)
                    .placeholder(R.drawable.tqr_card_recharge_bg)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .transform(new CenterCrop(this), new RoundedCornersTransformation(this, 5, 0, RoundedCornersTransformation.CornerType.ALL))
                    .into(ivCardBg);

            Glide.with(this)
                    .load(mUsedCardInfo.getIconUrl())
                    .error(R.drawable.card_logo_default)
                    .placeholder(R.drawable.card_logo_default)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .transform(new CenterCrop(this), new RoundedCornersTransformation(this, 10, 0, RoundedCornersTransformation.CornerType.ALL))
                    .into(ivCardLogo);

            String cardName = TextUtils.isEmpty(mUsedCardInfo.getCardName()) ? "" : mUsedCardInfo.getCardName();
            tvCardName.setText(cardName);

            String cardNo = TextUtils.isEmpty(mUsedCardInfo.getCardNo()) ? "" : mUsedCardInfo.getCardNo();
            tvCardNo.setText("NO." + BusRideHelper.addSpaces(cardNo));
        }

        // The grid is built for this card's appKey, or an empty key when there is no card. The
        // first amount is preselected so mRechargeValue is valid before any tap.
        mGridAdapter = new LocalRechargeAdapter(this, 31, mUsedCardInfo != null ? mUsedCardInfo.getAppKey() : "");
        mGridAdapter.setSelectedIndex(0);
        mRechargeValue = (String) mGridAdapter.getItem(0);
        // Only the currency character is replaced, so "50元" becomes "50.00" and a label without it
        // is left as it is.
        mRechargeValue = mRechargeValue.replace("元", ".00");
        gvRechargeValue.setAdapter(mGridAdapter);
        gvRechargeValue.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mGridAdapter.setSelectedIndex(position);
                // Invalidated so that the grid redraws the selection highlight.
                mGridAdapter.notifyDataSetInvalidated();
                mRechargeValue = (String) mGridAdapter.getItem(position);
                // Debug builds replace the first two amounts with 0.01 and 1; the replace below
                // leaves these values unchanged.
                if (BuildConfig.IS_DEBUG && position == 0) {
                    mRechargeValue = "0.01";
                }
                if (BuildConfig.IS_DEBUG && position == 1) {
                    mRechargeValue = "1";
                }
                mRechargeValue = mRechargeValue.replace("元", ".00");
            }
        });

        mRvPayWays = (RecyclerView) findViewById(R.id.rv_recharge_pay_ways);
        mRvPayWays.setLayoutManager(new LinearLayoutManager(this));
        mPayWayAdapter = new TqrCodePayWayAdapter(mPayWayList);
        mRvPayWays.setAdapter(mPayWayAdapter);
        mPresenter.loadRechargeAmount(appKey);

        tvRemindText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mTargetUrl != null) {
                    // Opens the link supplied through updateRechargeText with the app's scheme
                    // handler.
                    XiaomaScheme xiaomaScheme = new XiaomaScheme(mTargetUrl, 200);
                    if (xiaomaScheme != null) {
                        BusRideHelper.openScheme(xiaomaScheme);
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
        return R.layout.activity_tqr_code_recharge;
    }

    @Override
    public Activity getAttachActivity() {
        return this;
    }

    @Override
    public void showPayWayList(List<PayWayBody> payWayList) {
        // Replaces the whole pay-way list and hides the loading shown in initData.
        hideLoading();
        mPayWayList.clear();
        mPayWayList.addAll(payWayList);
        mPayWayAdapter.notifyDataSetChanged();
    }






    @OnClick(R.id.btn_recharge)
    public void onViewClicked() {
        // The position comes from the adapter; an empty list, or a position past its end, shows
        // the no-pay-way message.
        int position = mPayWayAdapter.getCheckedPosition();
        if(position < mPayWayList.size()) {
            PayWayBody payWayBody = mPayWayList.get(position);
            String channelId = payWayBody.getChannelId();
            // Channels 1 through 5 are submitted, and any other channel is reported as
            // unsupported. The limit is strict: a balance of 499.99 may be recharged, but 500 may
            // not.
            switch (channelId) {
                case "1":
                case "2":
                case "3":
                case "5":
                case "4":
                    if (mBalance < 500) {
                        //余额小于500元才能充值
                        showLoading();
                        // The pay hint for the channel comes from PayUtils2; the loading shown
                        // here is hidden in gotoPay or handleRechargeFail.
                        mPresenter.submitRecharge(mUserId, appKey, mRechargeValue, channelId, PayUtils2.getPayHint(mContext, channelId));
                    } else {
                        ToastHelper.showShortMessage(mContext, "余额大于500元，不能进行充值");
                    }
                    break;
                default:
                    ToastHelper.showShortMessage(this, "当前支付方式暂不支持");
                    break;
            }
        } else {
            ToastHelper.showShortMessage(this, "暂时没可以使用的支付方式，请稍后再试");
        }
    }






    public void handleRechargeFail() {
        hideLoading();
        ToastHelper.showShortMessage(this, "充值失败");
    }







    @Override
    public void updateBalance(String balance) {
        // Keeps the numeric balance for the 500 check and shows the raw string, so "12.5" appears
        // as 12.5元.
        mBalance = Float.valueOf(balance);
        tvRemindText.setText(String.format("当前余额：%s元", balance));
    }

    @Override
    public void gotoPay(String channelId, Object payOrderBody) {
        hideLoading();
        // Turns the order into channel-specific pay data; if either the data or the PayWay cannot
        // be built, no payment starts.
        final String payData = PayUtils2.buildPayData(channelId, payOrderBody);
        PayWay payWay = PayUtils2.getPayWay(channelId);
        if (payData != null && payWay != null) {
            PayParams payParams = new PayParams
                    .Builder(getAttachActivity())
                    .payData(payData)
                    .wxAppId("YOUR_WECHAT_APP_ID")
                    .payWay(payWay)
                    .build();
            final XiaomaThirdPay xiaomaThirdPay = XiaomaThirdPay.newInstance(payParams);
            // Every outcome releases the SDK instance, and only a success closes the screen.
            xiaomaThirdPay.toPay(new OnPayResultListener() {
                @Override
                public void onPaySuccess(PayWay payWay) {
                    if (mContext != null) {
                        // Looks up the city whose appKey matches the card so the toast can name
                        // it; with no match, or no card, the plain success text is used.
                        List<CityInfo> cityList = BusRideHelper.getCityList(mContext);
                        CityInfo matchedCity = null;
                        if (mUsedCardInfo != null && cityList != null) {
                            for (CityInfo cityInfo : cityList) {
                                if (TextUtils.equals(cityInfo.getAppKey(), mUsedCardInfo.getAppKey())) {
                                    matchedCity = cityInfo;
                                    break;
                                }
                            }
                        }


                        String message = "充值成功";
                        if (matchedCity != null) {
                            message = mContext.getString(R.string.card_recharge_result, matchedCity.getCity());
                        }
                        ToastHelper.showShortMessage(mContext, message);
                        xiaomaThirdPay.release();
                        // Score reporting follows only payments made through channel 1.
                        if (TextUtils.equals(channelId, "1")) {
                            //执行积分上报
                            TaskUtils.scoreReportByRecharge();
                        }
                        finish();
                    }
                }

                @Override
                public void onPayCancel(PayWay payWay) {
                    ToastHelper.showShortMessage(getApplicationContext(), "充值取消");
                    xiaomaThirdPay.release();
                }

                @Override
                public void onPayFail(PayWay payWay, int code, String msg) {
                    msg = TextUtils.isEmpty(msg) ? "充值失败" : msg;
                    ToastHelper.showShortMessage(getApplicationContext(), msg);
                    xiaomaThirdPay.release();
                }


            });

        } else {
            ToastHelper.showShortMessage(this, "当前支付方式暂不支持");
        }
    }

    @Override
    public void updateRechargeText(String rechargeText, String targetUrl) {
        // Only the link is kept; the text argument is not used here.
        mTargetUrl = targetUrl;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned intent is passed to the payment SDK's getPayResult; null data is ignored.
        if (data != null && XiaomaThirdPay.newInstance(null) != null) {
            XiaomaThirdPay.newInstance(null).getPayResult(data);
        }
    }

    @Override
    protected AnalyticsPageType getAnalyticsType() {
        return AnalyticsPageType.P2_STAY;
    }
}
