/*
 * Lists payment transactions with an optional loading footer and opens a detail screen when a row
 * is tapped. The caller's mixed list decides row kinds: PaymentOrderInfo elements become
 * transaction rows, anything else a footer. Binding fills amount, time and status from the order
 * and the title from the currently used card. The tap handler passes the same order fields to the
 * detail screen as intent extras.
 */
package com.fenvolin.busride.insidecode.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.goldencode.lib.model.info.PaymentOrderInfo;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.activity.golden.GoldenCodeTransactionDetailActivity;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardInfoItem;
import com.fenvolin.busride.insidecode.utils.MoneyFormatUtils;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;

import java.util.List;

public class GoldenCodeTransactionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final static String FOOTER = "footer";
    /**
     * Row kinds returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private Context mContext;
    /**
     * Shared with the caller; elements are PaymentOrderInfo records or footer objects.
     */
    private List<Object> mData;

    public GoldenCodeTransactionAdapter(Context context, List<Object> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Unknown view types leave holder null and return it.
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case TYPE_ITEM:
                view = LayoutInflater.from(mContext).inflate(805568659, parent, false);
                holder = new TransactionViewHolder(view);
                break;
            case TYPE_FOOTER:
                view = LayoutInflater.from(mContext).inflate(805568657, parent, false);
                holder = new FooterViewHolder(view);
                break;
            default:
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders need no binding and fall through.
        if (holder instanceof TransactionViewHolder) {
            PaymentOrderInfo paymentOrderInfo = (PaymentOrderInfo) mData.get(position);
            TransactionViewHolder transactionHolder = (TransactionViewHolder) holder;
            // Looked up on every bind, so every row shows the same current card's name rather than
            // a name from the order.
            final CardInfoItem cardInfoItem = BusRideHelper.getUsedCard(mContext);
            transactionHolder.transType.setText(cardInfoItem.getCardName());
            transactionHolder.transTime.setText(paymentOrderInfo.getTranDate());
            // Always prefixed with a minus sign, whatever the status, e.g. amount "3" formats via
            // MoneyFormatUtils and gets "-" in front.
            transactionHolder.tvMoney.setText("-" + MoneyFormatUtils.formatAmount(paymentOrderInfo.getTranAmtYuan()));
            transactionHolder.payResult.setText(getPayStatus(paymentOrderInfo.getTranStat()));
            // Amount and status are always red, regardless of the payment status.
            transactionHolder.tvMoney.setTextColor(Color.RED);
            transactionHolder.payResult.setTextColor(Color.RED);
            // The listener captures this order, so the detail screen receives the data of the row
            // that was bound.
            transactionHolder.container.setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    Intent intent = new Intent(mContext, GoldenCodeTransactionDetailActivity.class);
                    // These extra keys are the contract with GoldenCodeTransactionDetailActivity;
                    // the status is sent as its display label, not the raw code.
                    intent.putExtra("tran_amount", paymentOrderInfo.getTranAmtYuan());
                    intent.putExtra("tran_no", paymentOrderInfo.getTranSno());
                    intent.putExtra("tran_status", getPayStatus(paymentOrderInfo.getTranStat()));
                    intent.putExtra("tran_time", paymentOrderInfo.getTranDate());
                    intent.putExtra("pay_mode", paymentOrderInfo.getPayChannel());
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * Maps transaction status "1", "2" and "3" to waiting, success and failure labels; any other
     * code yields an empty string.
     */
    private String getPayStatus(String tranStat) {
        String sta = "";

        switch (tranStat) {
            case "1":
                sta = "等待支付";
                break;
            case "2":
                sta = "支付成功";
                break;
            case "3":
                sta = "支付失败";
                break;
        }
        return sta;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    @Override
    public int getItemViewType(int position) {
        Object item = mData.get(position);
        // Any element that is not a PaymentOrderInfo, such as the FOOTER string, becomes the
        // footer row.
        return item instanceof PaymentOrderInfo ? TYPE_ITEM : TYPE_FOOTER;
    }

    static class TransactionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.trans_type)
        TextView transType;
        @BindView(R.id.trans_time)
        TextView transTime;
        @BindView(R.id.tvMoney)
        TextView tvMoney;
        @BindView(R.id.pay_result)
        TextView payResult;
        @BindView(R.id.container)
        RelativeLayout container;

        TransactionViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.progressbar_load_more)
        ProgressBar progressBarLoadMore;

        FooterViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
