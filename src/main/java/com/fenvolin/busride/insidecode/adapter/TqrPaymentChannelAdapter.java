/*
 * Lists payment channels under label headings so the user can pick one. Each ListItem reports its
 * own view type, 1 for a heading and 2 for a channel. onCreateViewHolder builds the matching
 * BaseViewHolder subclass, and onBindViewHolder hands each holder its item and position through
 * setData. Clicks on channel rows reach the listener set with setOnItemClickListener, together
 * with the item at that position.
 */
package com.fenvolin.busride.insidecode.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.model.ListItem;
import com.fenvolin.busride.insidecode.viewholder.BaseViewHolder;
import com.fenvolin.busride.insidecode.viewholder.PaymentChannelLabelViewHolder;
import com.fenvolin.busride.insidecode.viewholder.TqrPaymentChannelItemViewHolder;

import java.util.List;

/**
 * @Description: 选择支付渠道
 */
public class TqrPaymentChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ListItem> mData;
    private Context mContext;
    /**
     * May be null; clicks are ignored until a listener is set.
     */
    private OnItemClickListener onItemClickListener;

    public TqrPaymentChannelAdapter(Context context,List<ListItem> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A view type other than 1 or 2 leaves this null, and null is returned as is.
        BaseViewHolder holder = null;
        View view;
        switch (viewType){
            // 1: 标题
            case 1:
                view = LayoutInflater.from(mContext).inflate(R.layout.tqr_recyc_i_payment_channel_label, parent, false);
                holder = new PaymentChannelLabelViewHolder(view);
                break;
            // 2: 支付渠道
            case 2:
                view = LayoutInflater.from(mContext).inflate(R.layout.tqr_recyc_i_payment_channel_item, parent, false);
                holder = new TqrPaymentChannelItemViewHolder(view);

                // Attached once for each channel holder created. The click handler gets the
                // position from the holder and looks the item up in mData at click time.
                holder.setOnItemClickListener(new BaseViewHolder.OnViewClickListener() {
                    @Override
                    public void onViewClick(View view, int position) {
                        // The bounds check drops clicks whose position no longer fits the list,
                        // for example after items were removed.
                        if (onItemClickListener != null && mData != null && position < mData.size()){
                            onItemClickListener.onItemClick(position, mData.get(position));
                        }
                    }
                });
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseViewHolder) holder).setData(mData.get(position), position);
    }

    @Override
    public int getItemViewType(int position) {
        // The items alone decide which rows are headings and which are channels, so the list order
        // sets the layout.
        return mData.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the clicked position and its item. Only channel rows, view type 2, have a click
     * handler that calls it.
     */
    public interface OnItemClickListener {
        void onItemClick(int pos, ListItem item);
    }

}
