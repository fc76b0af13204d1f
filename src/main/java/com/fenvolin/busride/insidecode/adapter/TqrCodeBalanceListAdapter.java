/*
 * Shows a paged list of balance recharge and withdrawal records in a RecyclerView, followed by a
 * loading footer. The caller's list mixes RechargeAndWithdrawDetailInfo records with other objects
 * that act as footer markers. getItemViewType picks the row kind from each element's class,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills only the record
 * rows. A record's refund flag chooses between recharge and withdrawal, its order state chooses
 * the status text and color, and its amounts are formatted to two decimals. The list is kept as
 * given, so changes to it show up only after the adapter is notified.
 */
package com.fenvolin.busride.insidecode.adapter;

import android.content.Context;
import android.graphics.Color;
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

import com.fenvolin.busride.insidecode.R;

import java.text.DecimalFormat;
import java.util.List;

import tqr.ixiaoma.com.sdk.model.info.RechargeAndWithdrawDetailInfo;

public class TqrCodeBalanceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String FOOTER = "footer";
    /**
     * Refund flag values compared against getRefundFlag(); any other flag leaves the row's icon,
     * title, amount and status blank.
     */
    private static final String RECHARGE = "1";  //充值
    private static final String WITHDRAW = "2";  //提现
    /**
     * Order state codes compared against getOrderStat(). Recharge rows use states 1 to 3 and
     * withdrawal rows use 1 to 6, and each branch maps them to its own status strings.
     */
    private static final String ORDER_STATE_1 = "1";
    private static final String ORDER_STATE_2 = "2";
    private static final String ORDER_STATE_3 = "3";
    private static final String ORDER_STATE_4 = "4";
    private static final String ORDER_STATE_5 = "5";
    private static final String ORDER_STATE_6 = "6";
    /**
     * View type codes that getItemViewType returns and onCreateViewHolder switches on.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private Context mContext;
    /**
     * Elements are either RechargeAndWithdrawDetailInfo records or footer markers. The list is
     * shared with the caller, not copied.
     */
    private List<Object> mData;

    public TqrCodeBalanceListAdapter(Context context, List<Object> list) {
        this.mContext = context;
        this.mData = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case TYPE_ITEM:
                view = LayoutInflater.from(mContext).inflate(R.layout.tqr_item_balance, parent, false);
                holder = new ItemViewHolder(view);
                break;
            case TYPE_FOOTER:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_load_more, parent, false);
                holder = new FooterViewHolder(view);
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            // The cast holds because only record elements yield TYPE_ITEM, which is the only type
            // that creates an ItemViewHolder.
            RechargeAndWithdrawDetailInfo rechargeAndWithdrawInfo = (RechargeAndWithdrawDetailInfo) mData.get(position);
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            // The pattern "0.00" always gives two decimals, so "5" becomes "5.00" and "3.5"
            // becomes "3.50".
            DecimalFormat df2 = new DecimalFormat("0.00");
            if (rechargeAndWithdrawInfo != null) {
                // Holders are recycled, so these fields are blanked first. Otherwise a row whose
                // flag or amount matches nothing would keep the previous record's icon and text.
                viewHolder.ivType.setImageDrawable(null);
                viewHolder.tvInfo.setText("");
                viewHolder.tvAmount.setText("");
                viewHolder.tvStatus.setText("");
                // 1=充值 2=提现
                if (TextUtils.equals(rechargeAndWithdrawInfo.getRefundFlag(), RECHARGE)) {
                    // An empty amount skips the whole block, so icon, title, amount and status
                    // stay blank.
                    if (!TextUtils.isEmpty(rechargeAndWithdrawInfo.getTranAmtYuan())) {
                        // Double.valueOf throws NumberFormatException for a non-numeric amount,
                        // and the exception propagates out of binding.
                        String tranAmt = df2.format(Double.valueOf(rechargeAndWithdrawInfo.getTranAmtYuan()));
                        viewHolder.ivType.setImageResource(R.mipmap.tqr_recharge);
                        viewHolder.tvInfo.setText("余额充值");
                        // Recharges always show a leading plus, for example "+5.00".
                        viewHolder.tvAmount.setText("+" + tranAmt);

                        // States 1 and 2 are grey and state 3 is orange. Any other state gets
                        // blank text in orange.
                        if (TextUtils.equals(rechargeAndWithdrawInfo.getOrderStat(), ORDER_STATE_1)) {
                            viewHolder.tvStatus.setText(R.string.tqr_recharge_random);
                            viewHolder.tvStatus.setTextColor(Color.parseColor("#999999"));
                        }else if(TextUtils.equals(rechargeAndWithdrawInfo.getOrderStat(), ORDER_STATE_2)) {
                            viewHolder.tvStatus.setText(R.string.tqr_recharge_success);
                            viewHolder.tvStatus.setTextColor(Color.parseColor("#999999"));
                        }else if(TextUtils.equals(rechargeAndWithdrawInfo.getOrderStat(), ORDER_STATE_3)) {
                            viewHolder.tvStatus.setText(R.string.tqr_recharge_failed);
                            viewHolder.tvStatus.setTextColor(Color.parseColor("#FE6D12"));
                        }else{
                            viewHolder.tvStatus.setText("");
                            viewHolder.tvStatus.setTextColor(Color.parseColor("#FE6D12"));
                        }
                    }
                } else if (TextUtils.equals(rechargeAndWithdrawInfo.getRefundFlag(), WITHDRAW)) {
                    // Withdrawals start from the applied amount rather than the transacted one.
                    if (!TextUtils.isEmpty(rechargeAndWithdrawInfo.getTranAmtYuanApply())) {
                        String tranAmt = df2.format(Double.valueOf(rechargeAndWithdrawInfo.getTranAmtYuanApply()));
                        viewHolder.ivType.setImageResource(R.mipmap.tqr_cash_withdrawal);
                        viewHolder.tvInfo.setText("余额提现");
                        // The amount is shown unsigned here. Only the state 2 branch below
                        // rewrites it with a minus sign.
                        viewHolder.tvAmount.setText(tranAmt);

                        if (TextUtils.equals(rechargeAndWithdrawInfo.getOrderStat(), ORDER_STATE_1)) {
                            viewHolder.tvStatus.setText(R.string.tqr_withdraw_random);
                            viewHolder.tvStatus.setTextColor(Color.parseColor("#999999"));
                        }else if(TextUtils.equals(rechargeAndWithdrawInfo.getOrderStat(), ORDER_STATE_2)) {
                            viewHolder.tvStatus.setText(R.string.tqr_withdraw_success);
                            viewHolder.tvStatus.setTextColor(Color.parseColor("#999999"));
                            // 实际金额为空时显示申请金额
                            String afterTranAmt = TextUtils.isEmpty(rechargeAndWithdrawInfo.getTranAmtYuan()) ? tranAmt : df2.format(Double.valueOf(rechargeAndWithdrawInfo.getTranAmtYuan()));
                            // For example, an applied "10" with a transacted "9.5" shows "-9.50",
                            // while an empty transacted amount shows "-10.00".
                            viewHolder.tvAmount.setText("-" + afterTranAmt);
                        }else if(TextUtils.equals(rechargeAndWithdrawInfo.getOrderStat(), ORDER_STATE_3)) {
                            viewHolder.tvStatus.setText(R.string.tqr_withdraw_failed);
                            viewHolder.tvStatus.setTextColor(Color.parseColor("#FE6D12"));
                        }else if(TextUtils.equals(rechargeAndWithdrawInfo.getOrderStat(), ORDER_STATE_4)) {
                            viewHolder.tvStatus.setText(R.string.tqr_withdraw_success_ing);
                            viewHolder.tvStatus.setTextColor(Color.parseColor("#999999"));
                        }else if(TextUtils.equals(rechargeAndWithdrawInfo.getOrderStat(), ORDER_STATE_5)) {
                            viewHolder.tvStatus.setText(R.string.tqr_withdraw_failed_ing);
                            viewHolder.tvStatus.setTextColor(Color.parseColor("#999999"));
                        }else if(TextUtils.equals(rechargeAndWithdrawInfo.getOrderStat(), ORDER_STATE_6)) {
                            viewHolder.tvStatus.setText(R.string.tqr_withdraw_failed);
                            viewHolder.tvStatus.setTextColor(Color.parseColor("#FE6D12"));
                        }else{
                            viewHolder.tvStatus.setText("");
                            viewHolder.tvStatus.setTextColor(Color.parseColor("#FE6D12"));
                        }
                    }
                }
                // The time is set for every non-null record, even when the flag matched neither
                // type and the other fields stayed blank.
                viewHolder.tvTime.setText(rechargeAndWithdrawInfo.getCreateTime());
            }

        }

    }

    @Override
    public int getItemViewType(int position) {
        // Any element that is not a record, including null, counts as a footer.
        return mData.get(position) instanceof RechargeAndWithdrawDetailInfo ? TYPE_ITEM : TYPE_FOOTER;
    }

    @Override
    public int getItemCount() {
        // The count includes footer markers, so it equals the number of records plus however many
        // markers are in the list.
        return mData.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_type)
        ImageView ivType;   // 图标
        @BindView(R.id.tv_info)
        TextView tvInfo;    // 充值或提现
        @BindView(R.id.tv_time)
        TextView tvTime;    // 时间
        @BindView(R.id.tv_amount)
        TextView tvAmount;  // 金额
        @BindView(R.id.tv_status)
        TextView tvStatus;  // 状态

        ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds only the load-more spinner; onBindViewHolder binds nothing to footer rows.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.progress_bar_load_more)
        ProgressBar progressBarLoadMore;

        FooterViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
