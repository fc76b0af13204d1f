/*
 * Shows the details of one ride order. When the intent carries an order number, the presenter
 * fetches the record and calls updateRecordView back. Otherwise a serialized record passed under
 * "order_detail" is rendered directly. Money values are divided by 100 and shown with two
 * decimals.
 */
package com.fenvolin.busride.launcher.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.contract.TakeBusRecordDetailContract;
import com.fenvolin.busride.launcher.presenter.TakeBusRecordPresenter;
import com.fenvolin.busride.launcher.util.PageRouter;
import com.fenvolin.busride.launcher.net.model.TakeBusRecord;

public class RecordDetailActivity extends BaseActivity implements TakeBusRecordDetailContract.TakeBusRecordDetailView {

    private TextView tvProprietorName;
    private TextView tvPayValue;
    private TextView tvPrice;
    private LinearLayout llDiscount;
    private TextView tvOrderNo;
    private TextView tvOrderState;
    private TextView tvCreateTime;
    private TextView tvPayMode;
    private TextView tvOrderType;
    private RelativeLayout rlRecordDetail;
    private TextView tvRecordDetail;
    private TakeBusRecordPresenter mRecordDetailPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before setData, which may use it right away.
        mRecordDetailPresenter = new TakeBusRecordPresenter(this);
        setContentView(R.layout.activity_record_detail);
        initView();
        setData();
    }

    private void initView() {
        tvProprietorName = (TextView) findViewById(R.id.tv_proprietorName);
        tvPayValue = (TextView) findViewById(R.id.tv_payValue);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        llDiscount = (LinearLayout) findViewById(R.id.ll_discount);
        tvOrderNo = (TextView) findViewById(R.id.tv_orderNo);
        tvOrderState = (TextView) findViewById(R.id.tv_orderState);
        tvCreateTime = (TextView) findViewById(R.id.tv_createTime);
        tvPayMode = (TextView) findViewById(R.id.tv_payMode);
        tvOrderType = (TextView) findViewById(R.id.tv_orderType);
        rlRecordDetail = (RelativeLayout) findViewById(R.id.rl_recordDetail);
        tvRecordDetail = (TextView) findViewById(R.id.tv_recordDetail);

    }

    private void setData() {

        // "order_no" takes priority over "order_detail"; if neither is present, the views keep
        // their layout defaults.
        if (getIntent().hasExtra("order_no")) {
            mRecordDetailPresenter.loadTakeBusRecord(getIntent().getStringExtra("order_no"));
        }else {
            TakeBusRecord takeBusRecord = (TakeBusRecord) getIntent().getSerializableExtra("order_detail");
            if (takeBusRecord != null) {
                updateRecordView(takeBusRecord);
            }
        }

    }

    @Override
    public void showDialog() {
        showLoading();
    }

    @Override
    public void updateRecordView(TakeBusRecord takeBusRecord) {
        // Falls back to a fixed card label when the record has no proprietor name.
        tvProprietorName.setText(takeBusRecord.getProprietorName() != null ? takeBusRecord.getProprietorName() : "电子公交卡");
        // The paid amount is divided by 100.0 and shown with two decimals, e.g. 250 becomes 2.5,
        // formatted as "2.50", placed in the amount format string and prefixed with "- ".
        tvPayValue.setText("- " + String.format(getString(R.string.business_product_amount_format), PageRouter.formatDecimal(String.valueOf(takeBusRecord.getPayPrice() / 100.0), "#0.00")));
        // The order price is converted the same way, but has no minus prefix.
        tvPrice.setText(String.format(getString(R.string.business_product_amount_format), PageRouter.formatDecimal(String.valueOf(takeBusRecord.getOrderPrice() / 100.0), "#0.00")));
        if (takeBusRecord.getCoupList() != null && takeBusRecord.getCoupList().size() > 0) {
            llDiscount.setVisibility(View.VISIBLE);
            for (TakeBusRecord.CoupListEntity entity : takeBusRecord.getCoupList()) {
                // Each coupon gets its own inflated row, appended to llDiscount in list order.
                View view = LayoutInflater.from(this).inflate(R.layout.item_discount, null);
                TextView tvDiscountName = (TextView) view.findViewById(R.id.tv_discountName);
                tvDiscountName.setText(String.valueOf(entity.getMarketingName()));

                // The coupon amount is also divided by 100.0, e.g. 50 gives " -" plus the
                // formatted "0.50".
                String verificationAmtText = " -" + String.format(getString(R.string.business_product_amount_format), PageRouter.formatDecimal(String.valueOf(entity.getVerificationAmt() / 100.0), "#0.00"));
                TextView tvDiscountPrice = (TextView) view.findViewById(R.id.tv_discountPrice);
                tvDiscountPrice.setText(verificationAmtText);

                llDiscount.addView(view);
            }
        } else {
            llDiscount.setVisibility(View.GONE);
        }

        // A null order number or time is shown as empty text.
        tvOrderNo.setText(takeBusRecord.getOutTradeNo() != null ? takeBusRecord.getOutTradeNo() : "");
        tvCreateTime.setText(takeBusRecord.getActualOrderTime() != null ? takeBusRecord.getActualOrderTime() : "");

        // The status and pay type are set only when non-empty; otherwise the layout's text stays.
        if (!TextUtils.isEmpty(takeBusRecord.getStatusStr())) {
            tvOrderState.setText(takeBusRecord.getStatusStr());
        }
        if (!TextUtils.isEmpty(takeBusRecord.getPayTypeStr())) {
            tvPayMode.setText(takeBusRecord.getPayTypeStr());
        }
        tvOrderType.setText(getString(R.string.business_order_type_bus));

        // The detail row is shown only when the record has a trade description.
        if (!TextUtils.isEmpty(takeBusRecord.getTradeDescription())) {
            rlRecordDetail.setVisibility(View.VISIBLE);
            tvRecordDetail.setText(takeBusRecord.getTradeDescription());
        } else {
            rlRecordDetail.setVisibility(View.GONE);
        }

    }

    @Override
    public void dismissLoadingDialog() {
        hideLoading();
    }
}
