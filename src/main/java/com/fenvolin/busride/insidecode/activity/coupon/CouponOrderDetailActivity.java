/*
 * Shows one coupon-activity order, fetched by the order number carried in the launching intent,
 * and lets the user pay again when the order failed. initData reads the number, and onResume asks
 * the presenter to load it each time the page comes to the front. The presenter hands the result
 * to updateCouponOrderDetail, which caches it in mCouponOrderDetail and fills the views. The repay
 * button sends that cached order to the presenter. The pay entry points gotoGoldenPay and
 * gotoTqrPay each build pay data and a PayWay, and doRealPay runs the third-party payment, closing
 * the page on success.
 */
package com.fenvolin.busride.insidecode.activity.coupon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.activity.BaseActivity;
import com.fenvolin.busride.insidecode.contract.coupon.ActivityOrderDetailContract;
import com.fenvolin.busride.insidecode.mvp.Detachable;
import com.fenvolin.busride.insidecode.presenter.coupon.ActivityOrderDetailPresenter;
import com.fenvolin.busride.insidecode.model.api.entity.response.coupon.ActivityOrderDetailsResponse;
import com.fenvolin.busride.insidecode.utils.GoldenCardPrefs;
import com.fenvolin.busride.insidecode.utils.MoneyFormatUtils;
import com.fenvolin.busride.insidecode.utils.PayUtils2;
import com.fenvolin.busride.insidecode.utils.ToastHelper;
import com.fenvolin.thirdpay.api.PayParams;
import com.fenvolin.thirdpay.api.PayWay;
import com.fenvolin.thirdpay.api.XiaomaThirdPay;
import com.fenvolin.thirdpay.api.callback.OnPayResultListener;

/**
 * 订单详情页
 */
public class CouponOrderDetailActivity extends BaseActivity implements ActivityOrderDetailContract.ActivityOrderDetailPageView {
    /**
     * Intent extra key shared by startActivityByIntent and initData; both must use it for the
     * order number to arrive.
     */
    private static final String ORDER_NO = "order_no";

    /**
     * Only way shown to open this page; the caller's context starts it, so orderNo reaches
     * initData through the intent.
     */
    public static void startActivityByIntent(Context context, String orderNo) {
        Intent intent = new Intent(context, CouponOrderDetailActivity.class);
        intent.putExtra(ORDER_NO, orderNo);
        context.startActivity(intent);
    }

    /**
     * Stays empty until initData runs; an empty or null value makes onResume skip loading
     * entirely.
     */
    private String mOrderNo = "";

    private ImageView mIvBusiness;
    private TextView mTvBusiness;
    private TextView mTvOrderPay;
    private TextView mTvOrderValue;
    private RelativeLayout mRlDiscount;
    private TextView mTvDiscount;
    private TextView mTvOrderNum;
    private TextView mTvOrderState;
    private TextView mTvOrderType;
    private TextView mTvOrderCreateTime;
    private TextView mTvOrderPayChannel;
    private Button mBtnRepay;

    private ActivityOrderDetailPresenter mPresenter = new ActivityOrderDetailPresenter(this);
    /**
     * Last order pushed by the presenter; the repay click reads it, so a null here makes the
     * button do nothing.
     */
    private ActivityOrderDetailsResponse mCouponOrderDetail; // 订单详情

    @Override
    public Activity getAttachActivity() {
        return this;
    }

    @Override
    protected Detachable bindPresenter() {
        return mPresenter;
    }

    @Override
    protected void initData() {
        mOrderNo = getIntent().getStringExtra(ORDER_NO);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(mOrderNo)) {
            // Reloading on every resume, not just once, refreshes the state after returning from a
            // payment screen.
            mPresenter.loadOrderDetail(mOrderNo);
        }
    }

    @Override
    protected void initView() {
        mIvBusiness = findViewById(R.id.oc_mao_order_iv_business);
        mTvBusiness = findViewById(R.id.oc_mao_order_tv_business);
        mTvOrderPay = findViewById(R.id.oc_mao_order_actual_pay_tv);
        mTvOrderValue = findViewById(R.id.oc_mao_order_pay_tv);
        mRlDiscount = findViewById(R.id.oc_mao_order_discount_rl);
        mTvDiscount = findViewById(R.id.oc_mao_order_discount_tv);
        mTvOrderNum = findViewById(R.id.oc_mao_order_num_tv);
        mTvOrderState = findViewById(R.id.oc_mao_order_state_tv);
        mTvOrderType = findViewById(R.id.oc_mao_order_type_tv);
        mTvOrderCreateTime = findViewById(R.id.oc_mao_order_create_time_tv);
        mTvOrderPayChannel = findViewById(R.id.oc_mao_order_pay_channel_tv);
        mBtnRepay = findViewById(R.id.oc_mao_order_rapay);

        mBtnRepay.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Guards clicks that happen before the first detail arrives or after a null detail
                // was pushed.
                if (mCouponOrderDetail != null) {
                    mPresenter.payOrder(mCouponOrderDetail.getGatewayType(), mCouponOrderDetail.getBusiOrderNo(), mCouponOrderDetail.getPayType());
                }
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_coupon_order_detail;
    }

    @Override
    public void updateCouponOrderDetail(ActivityOrderDetailsResponse orderDetail) {
        // Stored before the null check, so a null detail clears the cache while the views keep
        // their old text.
        mCouponOrderDetail = orderDetail;

        if (mCouponOrderDetail != null) {
            mTvBusiness.setText(mCouponOrderDetail.getSubject());
            if (!TextUtils.isEmpty(mCouponOrderDetail.getTranAmt())) {
                // Amount strings are in cents and must parse as numbers; e.g. "1250" gives 12.5,
                // which is formatted and shown as a charge with a leading minus.
                mTvOrderPay.setText("-" + MoneyFormatUtils.formatAmount("" + Double.valueOf(mCouponOrderDetail.getTranAmt()) / 100) + "元");
            } else {
                mTvOrderPay.setText("");
            }
            if (!TextUtils.isEmpty(mCouponOrderDetail.getOriginAmt())) {
                mTvOrderValue.setText(MoneyFormatUtils.formatAmount("" + Double.valueOf(mCouponOrderDetail.getOriginAmt()) / 100) + "元");
            } else {
                mTvOrderValue.setText("");
            }

            mTvOrderNum.setText(mCouponOrderDetail.getBusiOrderNo());

            mTvOrderState.setTextColor(mCouponOrderDetail.getStatusColor());
            mTvOrderState.setText(mCouponOrderDetail.getStatusString());


            mTvOrderType.setText(mCouponOrderDetail.getPayChannelName());
            mTvOrderCreateTime.setText(mCouponOrderDetail.getCreateTime());
            // Discount is original minus paid, in cents: "2000" and "1250" give 750, shown as -7.5
            // formatted; if either is empty the old text is left as is.
            if (!TextUtils.isEmpty(mCouponOrderDetail.getTranAmt()) && !TextUtils.isEmpty(mCouponOrderDetail.getOriginAmt())) {
                mTvDiscount.setText("-" + MoneyFormatUtils.formatAmount("" + (Double.valueOf(mCouponOrderDetail.getOriginAmt()) - Double.valueOf(mCouponOrderDetail.getTranAmt())) / 100) + "元");
            }
            mTvOrderPayChannel.setText(mCouponOrderDetail.getPayChannelName());

            // Repay is offered only for failed payments and hidden for every other state.
            if (mCouponOrderDetail.isPayFailed()) {
                mBtnRepay.setVisibility(View.VISIBLE);
            } else {
                mBtnRepay.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void gotoGoldenPay(String merId, Object data) {
        // Clears the loading indicator before the payment flow takes over the screen.
        hideLoading();

        // this is golden pay

        doRealPay(GoldenCardPrefs.buildPayParams(merId, data, false), GoldenCardPrefs.toPayWay(merId));
    }

    public void gotoTqrPay(String merId, Object data) {
        hideLoading();

        // this is tqr pay

        doRealPay(PayUtils2.buildPayData(merId, data), PayUtils2.getPayWay(merId));
    }

    /**
     * Shared by both pay entry points; a null payData or payWay means the merchant id has no
     * supported channel, so the user gets a toast and nothing is started.
     */
    private void doRealPay(String payData, PayWay payWay) {
        if (payData == null || payWay == null) {
            ToastHelper.showShortMessage(CouponOrderDetailActivity.this, "当前支付方式暂不支持");
            return;
        }

        final XiaomaThirdPay xiaomaThirdPay = XiaomaThirdPay.newInstance(
                new PayParams.Builder(getAttachActivity())
                        .payData(payData)
                        .wxAppId("YOUR_WX_APP_ID")
                        .payWay(payWay)
                        .build());
        xiaomaThirdPay.toPay(new OnPayResultListener() {
            @Override
            public void onPaySuccess(PayWay payWay) {
                // On success the payer is released and the page closes only when mContext is set.
                if (mContext != null) {
                    xiaomaThirdPay.release();
                    ToastHelper.showShortMessage(mContext, "付款成功");
                    finish();
                }
            }

            @Override
            public void onPayCancel(PayWay payWay) {
                // Cancel and failure release the payer without a message; the page stays open with
                // its repay button.
                xiaomaThirdPay.release();
            }

            @Override
            public void onPayFail(PayWay payWay, int errorCode, String errorMsg) {
                xiaomaThirdPay.release();
            }
        });
    }
}
