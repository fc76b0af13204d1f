/*
 * Fills three text views from one bill passed as a Serializable "order" extra. There is no
 * presenter and no loading, and it does no work beyond initView.
 */
package com.fenvolin.busride.insidecode.activity.nanning;

import android.widget.TextView;

import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.activity.BaseActivity;
import com.fenvolin.busride.insidecode.model.api.entity.response.nanning.OrderListItem;
import com.fenvolin.busride.insidecode.mvp.Detachable;
import com.fenvolin.busride.insidecode.utils.MoneyFormatUtils;

/**
 * One Nanning bill, as the bill list hands it over in the "order" extra: time, amount in yuan
 * (fen in the bill) with + for a recharge, and state.
 */
public class NanningBillDetailActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.nanning_activity_bill_detail;
    }

    @Override
    protected void initView() {
        TextView tvTime = (TextView) findViewById(R.id.tv_time);
        TextView tvAmount = (TextView) findViewById(R.id.tv_amount);
        TextView tvStatus = (TextView) findViewById(R.id.tv_status);
        OrderListItem order = (OrderListItem) getIntent().getSerializableExtra("order");
        // Without the extra, the views keep their layout text and nothing is parsed.
        if (order == null) {
            return;
        }
        tvTime.setText(order.getOrderTime());
        // trAmt is a fen string. For example, "1250" parses to 1250.0, dividing by 100 gives 12.5,
        // and String.valueOf gives "12.5" for MoneyFormatUtils. A null or non-numeric trAmt throws
        // here.
        String amount = MoneyFormatUtils.formatAmount(String.valueOf(Double.parseDouble(order.getTrAmt()) / 100));
        // Only order type "CHG" gets a plus sign. Every other type, including null, is shown with
        // a minus.
        tvAmount.setText(("CHG".equals(order.getOrderType()) ? "+" : "-") + amount);
        tvStatus.setText(order.getOrderStateChinese());
    }

    @Override
    protected void initData() {
    }

    @Override
    protected Detachable bindPresenter() {
        return null;
    }
}
