/*
 * Displays the result of a single payment from a JSON string passed in the intent under
 * KEY_ORDER_INFO. UnionCodeActivity starts it with the two-argument startActivityWithParams,
 * passing the decoded sync message. initView parses that JSON, picks a success or failure icon and
 * tip from "state", divides the amounts by 100 for display, shows a discount row when one applies,
 * and masks the card number.
 */
package com.fenvolin.busride.insidecode.activity.union;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.activity.BaseActivity;
import com.fenvolin.busride.insidecode.mvp.Detachable;
import com.fenvolin.busride.insidecode.utils.MoneyFormatUtils;
import com.fenvolin.busride.insidecode.widget.CommonTitleBar;

public class UnionPayResultActivity extends BaseActivity {
    public static final String KEY_PRICE = "key_price";
    public static final String KEY_ORDER_INFO = "key_order_info";
    public static final String KEY_ORDER_TIME = "key_order_time";
    public static final String KEY_DISCOUNT_INFO = "key_discount_info";


    public static void startActivityWithParams(Activity mContext, int price, String orderInfo, String orderTime, int discountInfo) {
        Intent intent = new Intent(mContext, UnionPayResultActivity.class);
        intent.putExtra(KEY_PRICE, price);
        intent.putExtra(KEY_ORDER_INFO, orderInfo);
        intent.putExtra(KEY_ORDER_TIME, orderTime);
        intent.putExtra(KEY_DISCOUNT_INFO, discountInfo);
        mContext.startActivity(intent);
    }
    /**
     * Passes only the JSON string, which is the one extra that initView reads.
     */
    public static void startActivityWithParams(Activity mContext, String data) {
        Intent intent = new Intent(mContext, UnionPayResultActivity.class);
        intent.putExtra(KEY_ORDER_INFO, data);
        mContext.startActivity(intent);
    }

    @Override
    protected Detachable bindPresenter() {
        return null;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        CommonTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setRightIcon(R.drawable.icon_close);
        titleBar.setRightListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                UnionPayResultActivity.this.finish();
            }
        });
        TextView tvPrice = findViewById(R.id.tv_price);
        ImageView ivResultIcon = findViewById(R.id.iv_result_icon);
        TextView tvResultTip = findViewById(R.id.tv_result_tip);
        LinearLayout llDiscountInfo = findViewById(R.id.ll_discount_info);
        TextView tvDiscountInfo = findViewById(R.id.tv_discount_info);
        TextView tvMerName = findViewById(R.id.tv_mer_name);
        TextView tvBankName = findViewById(R.id.tv_bank_name);
        TextView tvBankAccount = findViewById(R.id.tv_bank_account);
        // initView expects this extra to hold a JSON object, because its fields are read without a
        // null check on the parsed result.
        String data = getIntent().getStringExtra(KEY_ORDER_INFO);
        JSONObject object = JSONObject.parseObject(data);
        // A missing state defaults to "1", which takes the failure branch; only "0" counts as
        // success. A missing txnAmt or origTxnAmt defaults to 0.
        String state = object.getString("state") == null ? "1" : object.getString("state");
        int amount = object.getInteger("txnAmt") == null ? 0 : object.getInteger("txnAmt");
        String merName = object.getString("merName");
        object.getString("payTime");
        int originalAmount = object.getInteger("origTxnAmt") == null ? 0 : object.getInteger("origTxnAmt");
        String bankName = object.getString("bankName");
        String bankAccountNo = object.getString("accNo");
        // The amount is divided by 100 and shown as negative. For example, txnAmt 1250 passes
        // "12.5" to formatPrice, and the result is wrapped as "-…元".
        String price = "-" + MoneyFormatUtils.formatPrice(String.valueOf((amount / 100.0))) + "元";
        if (TextUtils.equals(state, "0")) {
            ivResultIcon.setImageDrawable(getDrawable(R.drawable.icon_pay_success));
            tvResultTip.setText("支付成功");
        } else {
            ivResultIcon.setImageDrawable(getDrawable(R.drawable.icon_pay_error));
            tvResultTip.setText("支付失败");
        }
        tvPrice.setText(price);
        tvMerName.setText(merName);
        // The discount row appears only when an original amount exists and is larger than the paid
        // amount. For example, origTxnAmt 300 with txnAmt 200 passes "1.0" to formatPrice.
        if (originalAmount != 0 && originalAmount > amount) {
            llDiscountInfo.setVisibility(View.VISIBLE);
            tvDiscountInfo.setText(MoneyFormatUtils.formatPrice(String.valueOf((originalAmount - amount) / 100.0)) + "元");
        } else {
            llDiscountInfo.setVisibility(View.GONE);
        }
        tvBankName.setText(bankName);
        // Mask the account number, keeping the first and last four digits
        StringBuilder builder = new StringBuilder();
        if (bankAccountNo != null) {
            // Keeps indices below 4 and above length - 5. A 16-digit "1234567890123456" becomes
            // "1234********3456". Numbers of eight characters or fewer pass through unmasked, and
            // a null number leaves the field empty.
            for (int i = 0; i < bankAccountNo.length(); i++) {
                char c = bankAccountNo.charAt(i);
                if (i < 4) {
                    builder.append(c);
                } else if (i > bankAccountNo.length() - 5) {
                    builder.append(c);
                } else {
                    builder.append("*");
                }
            }
        }
        tvBankAccount.setText(builder.toString());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_union_pay_result;
    }


    @Override
    public Activity getAttachActivity() {
        // Returns null, whereas UnionCodeActivity returns itself.
        return null;
    }
}
