/*
 * Shows a list of balance movements, recharges and withdrawals, followed by an optional loading
 * footer, in a RecyclerView. The caller owns one mixed list: each BalanceDetailInfo becomes an
 * item row, and any other object becomes a footer row. getItemViewType picks the row kind from the
 * element's class, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills
 * item rows from the record. The amount sign, icon, label and status text all follow from the
 * record's refund flag and order status, and footer rows get no binding.
 */
package com.fenvolin.busride.insidecode.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.goldencode.lib.model.info.BalanceDetailInfo;
import com.fenvolin.busride.insidecode.R;

import java.text.DecimalFormat;
import java.util.List;

public class GoldenCodeBalanceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final static String FOOTER = "footer";
    /**
     * Row kinds returned by getItemViewType; onCreateViewHolder switches on them.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    private Context mContext;
    /**
     * Shared with the caller, so changes to this list show up after a notify call; elements must
     * be BalanceDetailInfo or footer objects.
     */
    private List<Object> mData;

    /**
     * Refund-flag values compared against getRefundFlag to tell recharges from withdrawals.
     */
    private static final String REFUND = "2";
    private static final String RECHARGE = "1";

    /**
     * Order-status values: in progress, success, failure and, for withdrawals only, revert.
     */
    private static final String ING = "1";
    private static final String SUC = "2";
    private static final String FAIL = "3";
    private static final String REVERT = "4";

    public GoldenCodeBalanceListAdapter(Context context, List<Object> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A view type other than the two known ones leaves holder null and returns it.
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case TYPE_ITEM:
                view = LayoutInflater.from(mContext).inflate(805568655, parent, false);
                holder = new ItemViewHolder(view);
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
        // Footer holders fall through with nothing to bind.
        if (holder instanceof ItemViewHolder) {
            // Safe cast because getItemViewType gives TYPE_ITEM only for BalanceDetailInfo
            // elements.
            BalanceDetailInfo info = (BalanceDetailInfo) mData.get(position);

            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

            // A flag matching neither value leaves icon, label and amount as the recycled holder
            // last showed them.
            if (TextUtils.equals(info.getRefundFlag(), RECHARGE)) {
                itemViewHolder.ivType.setImageResource(805437706);
                itemViewHolder.tvInfo.setText("余额充值");
                // Formats to two decimals, e.g. "12.5" becomes "+12.50"; a non-numeric amount
                // makes Double.valueOf throw NumberFormatException.
                String amount = new DecimalFormat("0.00").format(Double.valueOf(info.getTranAmtYuan()));
                itemViewHolder.tvAmount.setText("+" + amount);
            } else if (TextUtils.equals(info.getRefundFlag(), REFUND)) {
                itemViewHolder.ivType.setImageResource(805437718);
                itemViewHolder.tvInfo.setText("余额提现");
                String amount = new DecimalFormat("0.00").format(Double.valueOf(info.getTranAmtYuan()));
                // A withdrawal shows an unsigned amount unless its status is SUC, when it becomes
                // "-12.50"; pending, failed and reverted withdrawals stay unsigned.
                itemViewHolder.tvAmount.setText(amount);
                if (SUC.equals(info.getOrderStat())) {
                    itemViewHolder.tvAmount.setText("-" + amount);
                }
            }
            itemViewHolder.tvTime.setText(info.getCreateTime());

            // Status text comes from the same flag and status pair; see getPayStatus.
            itemViewHolder.tvStatus.setText(getPayStatus(info));
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object item = mData.get(position);
        // Any non-BalanceDetailInfo element, such as the FOOTER string, is treated as the footer
        // row.
        return item instanceof BalanceDetailInfo ? TYPE_ITEM : TYPE_FOOTER;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.progressbar_load_more)
        ProgressBar progressBarLoadMore;

        FooterViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_type)
        ImageView ivType;

        @BindView(R.id.tv_info)
        TextView tvInfo;

        @BindView(R.id.tv_time)
        TextView tvTime;

        @BindView(R.id.tv_amount)
        TextView tvAmount;

        @BindView(R.id.tv_status)
        TextView tvStatus;

        ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Maps refund flag plus order status to a display label. Recharges know statuses 1 to 3;
     * withdrawals also know 4 (revert). Any other combination returns an empty string, e.g. a
     * recharge with status "4" shows no status.
     */
    private String getPayStatus(BalanceDetailInfo orderInfo) {
        String sta = "";
        if (TextUtils.equals(orderInfo.getRefundFlag(), RECHARGE)) {
            switch (orderInfo.getOrderStat()) {
                case ING:
                    sta = "充值中";
                    break;
                case SUC:
                    sta = "充值成功";
                    break;
                case FAIL:
                    sta = "充值失败";
                    break;
            }
        } else if (TextUtils.equals(orderInfo.getRefundFlag(), REFUND)) {
            switch (orderInfo.getOrderStat()) {
                case ING:
                    sta = "提现中";
                    break;
                case SUC:
                    sta = "提现成功";
                    break;
                case FAIL:
                    sta = "提现失败";
                    break;
                case REVERT:
                    sta = "提现撤销";
                    break;
            }
        }
        return sta;
    }

}
