/*
 * Shows template icons as ToggleItem entries, with one checked at a time. A click on any holder
 * unchecks every item, checks the clicked one, passes its text and position to the optional
 * OnIconChangeListener and redraws all rows. Unlike the pay channel list, nothing is checked by
 * default.
 */
package com.fenvolin.busride.insidecode.adapter.coupon;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.model.ToggleItem;
import com.fenvolin.busride.insidecode.viewholder.BaseViewHolder;
import com.fenvolin.busride.insidecode.viewholder.coupon.CouponTemplateIconViewHolder;

import java.util.List;

public class TemplateIconAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ToggleItem> mData;

    public TemplateIconAdapter(List<ToggleItem> mDate) {
        this.mData = mDate;
    }

    public void clearList() {
        mData.clear();
    }

    public void setData(List<ToggleItem> mData) {
        this.mData = mData;
    }

    public void setChangeListener(OnIconChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Optional: when none is set, clicks still update the checked flags.
     */
    private OnIconChangeListener changeListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.coupon_template_icon_item, viewGroup, false);
        CouponTemplateIconViewHolder holder = new CouponTemplateIconViewHolder(view);
        holder.setOnItemClickListener((view1, position) -> {
            ToggleItem selectedItem = mData.get(position);
            for (ToggleItem item : mData) {
                item.setChecked(false);
            }
            selectedItem.setChecked(true);
            if (changeListener != null) {
                // The item's text is what the listener receives as its url argument.
                changeListener.onIconChanged(selectedItem.getText(),position);
            }
            // A full redraw, so every row is rebound with its new checked flag.
            notifyDataSetChanged();
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) viewHolder;
        baseViewHolder.setData(mData.get(i), i);
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows.
        return mData == null ? 0 : mData.size();
    }

    public interface OnIconChangeListener {
        void onIconChanged(String url,int position);
    }
}
