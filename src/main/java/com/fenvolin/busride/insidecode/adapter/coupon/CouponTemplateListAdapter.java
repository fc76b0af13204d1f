/*
 * Binds coupon template items to CouponTemplateViewHolder rows, passing each item and its position
 * to the holder's setData. clearList empties the list object held, which starts as the caller's
 * own list. setData only swaps the reference and sends no notification.
 */
package com.fenvolin.busride.insidecode.adapter.coupon;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.model.api.entity.response.coupon.TemplateListItem;
import com.fenvolin.busride.insidecode.viewholder.BaseViewHolder;
import com.fenvolin.busride.insidecode.viewholder.coupon.CouponTemplateViewHolder;

import java.util.List;

public class CouponTemplateListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<TemplateListItem> mData;

    public CouponTemplateListAdapter(List<TemplateListItem> list) {
        this.mData = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.coupon_recharge_item, viewGroup, false);
        return new CouponTemplateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) viewHolder;
        baseViewHolder.setData(mData.get(i),i);
    }

    @Override
    public int getItemCount() {
        // A null list, possible after setData(null), shows as zero rows.
        return mData != null ? mData.size() : 0;
    }
    public void clearList(){
        mData.clear();
    }
    public void setData(List<TemplateListItem> mData) {
        this.mData = mData;
    }
}
