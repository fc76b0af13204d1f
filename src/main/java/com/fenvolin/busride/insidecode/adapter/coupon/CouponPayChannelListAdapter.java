/*
 * Lists payment channels and keeps one of them selected. The first item is marked when the first
 * holder is built. A click clears every item's flag, marks the clicked one, informs the optional
 * OnChannelChangeListener and redraws all rows. The selection is kept in the items' own selected
 * flags, not in the adapter.
 */
package com.fenvolin.busride.insidecode.adapter.coupon;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.model.api.entity.response.coupon.CouponPayChannelListItem;
import com.fenvolin.busride.insidecode.viewholder.BaseViewHolder;
import com.fenvolin.busride.insidecode.viewholder.coupon.CouponPayChannelViewHolder;

import java.util.List;

public class CouponPayChannelListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<CouponPayChannelListItem> mData;
    private OnChannelChangeListener mOnChannelChangeListener;
    /**
     * Guards the one-time default selection in onCreateViewHolder.
     */
    private boolean mDefaultSelected;

    public void setmOnChannelChangeListener(OnChannelChangeListener listener) {
        this.mOnChannelChangeListener = listener;
    }

    public CouponPayChannelListAdapter(List<CouponPayChannelListItem> list) {
        this.mData = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pay_channel_item, viewGroup, false);
        CouponPayChannelViewHolder payChannelViewHolder = new CouponPayChannelViewHolder(view);
        // This runs once, when the first holder is created, and it needs a non-empty list.
        if (!mDefaultSelected) {
            mData.get(0).setSelected(true);
            mDefaultSelected = true;
        }
        // Every holder gets the same handler, and position is the value the holder reports for the
        // click.
        payChannelViewHolder.setOnItemClickListener((view1, position) -> {
            CouponPayChannelListItem selectedItem = mData.get(position);
            // Clearing all flags first leaves a single selection even if several were set before.
            for (CouponPayChannelListItem item : mData) {
                item.setSelected(false);
            }
            selectedItem.setSelected(true);
            if (mOnChannelChangeListener != null) {
                mOnChannelChangeListener.onChannelChanged(selectedItem,position);
            }
            // A full refresh is used because both the old and the new selected rows need to be
            // rebound.
            notifyDataSetChanged();
        });
        return payChannelViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) viewHolder;
        baseViewHolder.setData(mData.get(i), i);
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    public interface OnChannelChangeListener {
        void onChannelChanged(CouponPayChannelListItem item,int position);
    }
}
