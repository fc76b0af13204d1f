/*
 * Shows a paged list of payment orders in a RecyclerView, followed by a loading footer row. The
 * caller's list mixes PaymentOrderInfo records with other objects that act as footer markers, and
 * getItemViewType chooses the row kind by class. onBindViewHolder fills each record row with the
 * card name, the date, a signed amount and a status text from getPayStatus. Tapping a record row
 * opens the transaction detail screen and passes the order's fields as intent extras.
 */
package com.fenvolin.busride.insidecode.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.activity.tqr.TqrCodeTransactionDetailActivity;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardInfoItem;
import com.fenvolin.busride.insidecode.utils.MoneyFormatUtils;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;

import java.util.List;

import tqr.ixiaoma.com.sdk.model.info.PaymentOrderInfo;

public class TqrCodeTransactionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String FOOTER = "footer";
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private Context mContext;
    /**
     * Shared with the caller by reference. Its elements decide both the row count and each row's
     * type.
     */
    private List<Object> mData;

    public TqrCodeTransactionAdapter(Context context, List<Object> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType){
            case TYPE_ITEM:
                view = LayoutInflater.from(mContext).inflate(R.layout.tqr_item_transaction, parent, false);
                holder = new TqrCodeTransactionAdapter.TransactionViewHolder(view);
                break;
            case TYPE_FOOTER:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_load_more, parent, false);
                holder = new TqrCodeTransactionAdapter.FooterViewHolder(view);
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TransactionViewHolder) {
            // Declared final so the click listener below can read this row's order.
            final PaymentOrderInfo orderInfo = (PaymentOrderInfo) mData.get(position);
            TransactionViewHolder viewHolder = (TransactionViewHolder) holder;
            // The title comes from the card currently in use, not from the order, so every row
            // shows the same card name.
            CardInfoItem info = BusRideHelper.getUsedCard(mContext);
            viewHolder.transType.setText(info.getCardName());

            viewHolder.transTime.setText(orderInfo.getTranDate());

            // Amounts are always shown as spending, with a leading minus sign.
            viewHolder.tvMoney.setText("-"+ MoneyFormatUtils.formatAmount(orderInfo.getTranAmtYuan()));
            viewHolder.payResult.setText(getPayStatus(orderInfo.getTranStat()));
            // The amount and the result use the same color constant whatever the order's state.
            viewHolder.tvMoney.setTextColor(-65536);
            viewHolder.payResult.setTextColor(-65536);

            // Registered on every bind, replacing a recycled holder's old listener, so a tap opens
            // the order the row now shows.
            viewHolder.container.setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    Intent intent = new Intent(mContext, TqrCodeTransactionDetailActivity.class);
                    intent.putExtra("tran_amount", orderInfo.getTranAmtYuan());
                    intent.putExtra("tran_no", orderInfo.getTranSno());
                    // The status goes to the detail screen as display text, not as the raw code.
                    intent.putExtra("tran_status", getPayStatus(orderInfo.getTranStat()));
                    intent.putExtra("tran_time", orderInfo.getTranDate());
                    intent.putExtra("pay_mode", orderInfo.getPayChannel());
                    mContext.startActivity(intent);
                }
            });
        }

    }

    /**
     * Maps code 1 to waiting, 2 to success and 3 to failure text. Any other code gives an empty
     * string, and a null code throws NullPointerException in the switch on a string.
     */
    private String getPayStatus(String status){
        String tvStatus = "";
        switch (status){
            case "1": tvStatus = "等待支付"; break;
            case "2": tvStatus = "支付成功"; break;
            case "3": tvStatus = "支付失败"; break;
        }
        return tvStatus;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any element that is not a PaymentOrderInfo, including null, becomes a footer row.
        return mData.get(position) instanceof PaymentOrderInfo ? TYPE_ITEM : TYPE_FOOTER;
    }

    static class TransactionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.trans_type)
        TextView transType;
        @BindView(R.id.trans_time)
        TextView transTime;
        @BindView(R.id.tv_money)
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
        @BindView(R.id.progress_bar_load_more)
        ProgressBar progressBarLoadMore;

        FooterViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
