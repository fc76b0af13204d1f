/*
 * Lists payment channels as rows with a logo and a label, and reports which row was tapped. The
 * caller supplies the list and the context. onCreateViewHolder inflates each row and lets
 * ButterKnife fill its holder, and onBindViewHolder picks the logo and label from the row's
 * channel id. Each tap is passed by position to the listener set through setOnItemClickListener.
 */
package com.fenvolin.busride.insidecode.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.goldencode.lib.model.body.PayWayBody;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.insidecode.R;

import java.util.List;

public class AgainPayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<PayWayBody> mData;
    private Context mContext;
    private OnPayWayClickListener mOnItemClickListener;

    /**
     * The list is held, not copied, so later changes to it show only after the adapter is
     * notified.
     */
    public AgainPayAdapter(Context context, List<PayWayBody> payWayBodies){
        mContext = context;
        mData = payWayBodies;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.recharge_item_again_pay, parent, false);
        return new PayWayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PayWayViewHolder payWayHolder = (PayWayViewHolder) holder;
        // Channel ids are compared as strings. "1" and "2" each get their own logo and label,
        // while "6" and any other id, including an unexpected one, share the bank-card logo and
        // label.
        switch (mData.get(position).getChannelId()){
            case "1":
                payWayHolder.ivLogo.setImageResource(R.mipmap.recharge_r_alipay);
                payWayHolder.tvPayWay.setText("支付宝");
                break;
            case "2":
                payWayHolder.ivLogo.setImageResource(R.mipmap.recharge_r_wxpay);
                payWayHolder.tvPayWay.setText("微信");
                break;
            case "6":
                payWayHolder.ivLogo.setImageResource(R.mipmap.recharge_pay_bank);
                payWayHolder.tvPayWay.setText("一网通银行卡");
                break;
            default:
                payWayHolder.ivLogo.setImageResource(R.mipmap.recharge_pay_bank);
                payWayHolder.tvPayWay.setText("一网通银行卡");
                break;
        }

        payWayHolder.rlContainer.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Reports the position captured when the row was bound. The listener is called
                // without a null check, so setOnItemClickListener must be called before any row
                // can be tapped.
                mOnItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setOnItemClickListener(OnPayWayClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * ButterKnife fills these fields from the R ids when the holder is built.
     */
    static class PayWayViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_logo)
        ImageView ivLogo;
        @BindView(R.id.tv_pay_way)
        TextView tvPayWay;
        @BindView(R.id.rl_container)
        RelativeLayout rlContainer;

        PayWayViewHolder(View itemView) {
            super(itemView);
            // Fills the three annotated fields from itemView, so they are ready before
            // onBindViewHolder uses them.
            ButterKnife.bind(this, itemView);
        }
    }

    interface OnPayWayClickListener {

        void onItemClick(int position);
    }
}
