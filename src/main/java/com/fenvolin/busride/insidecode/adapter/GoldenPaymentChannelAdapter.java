/*
 * Renders a payment-channel picker whose rows are either section labels or selectable channels,
 * each ListItem declaring its own view type. onCreateViewHolder builds the matching BaseViewHolder
 * subclass, onBindViewHolder hands the item and position to it, and taps on channel rows reach the
 * external OnItemClickListener with the tapped item. The listener can be set or replaced at any
 * time, since it is read only when a tap happens.
 */
package com.fenvolin.busride.insidecode.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvolin.busride.insidecode.model.ListItem;
import com.fenvolin.busride.insidecode.viewholder.BaseViewHolder;
import com.fenvolin.busride.insidecode.viewholder.GoldenPaymentChannelItemViewHolder;
import com.fenvolin.busride.insidecode.viewholder.PaymentChannelLabelViewHolder;

import java.util.List;

public class GoldenPaymentChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read at tap time, so setting it after the holders exist still takes effect; null means taps
     * are ignored.
     */
    private OnItemClickListener onItemClickListener;

    private Context mContext;
    private List<ListItem> mData;

    public GoldenPaymentChannelAdapter(Context context, List<ListItem> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for view types other than 1 and 2.
        BaseViewHolder holder = null;
        View view ;
        switch (viewType) {
            // label row
            case 1:
                view = LayoutInflater.from(mContext).inflate(805568702, parent, false);
                holder = new PaymentChannelLabelViewHolder(view);
                break;
            // channel row
            case 2:
                view = LayoutInflater.from(mContext).inflate(805568701, parent, false);
                holder = new GoldenPaymentChannelItemViewHolder(view);
                // Only channel rows get a click listener; label rows are not clickable through
                // this adapter.
                holder.setOnItemClickListener(new BaseViewHolder.OnViewClickListener() {
                    @Override
                    public void onViewClick(View view, int position) {
                        // Guards against a missing listener and a stale position beyond the
                        // current list size before handing the item out.
                        if (onItemClickListener != null && mData != null && position < mData.size()) {
                            onItemClickListener.onItemClick(position, mData.get(position));
                        }
                    }
                });
                break;
            default:
                break;
        }

        return holder;
    }

    /**
     * Each holder fills itself from the ListItem; holders must be BaseViewHolder, which holds
     * because onCreateViewHolder builds only those.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseViewHolder)holder).setData(mData.get(position), position);
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type picks the row; a value other than 1 or 2 gives onCreateViewHolder no
        // holder to build.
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
     * Receives the tapped channel row's position and its ListItem.
     */
    public interface OnItemClickListener{
        void onItemClick(int position, ListItem data);
    }

}
