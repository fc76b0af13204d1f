/*
 * Shows the template entries of a coupon purchase detail response, each row an image loaded with
 * Glide plus the template name. The inner TemplateViewHolder does the binding: onBindViewHolder
 * casts each holder to BaseViewHolder and calls its setData with the item and position. A null
 * list counts as zero rows and clearList skips it. setData swaps the reference without
 * notification.
 */
package com.fenvolin.busride.insidecode.adapter.coupon;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.model.api.entity.response.coupon.CouponBuyDetailResponse;
import com.fenvolin.busride.insidecode.viewholder.BaseViewHolder;

import java.util.List;

public class SurpriseTemplateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CouponBuyDetailResponse.TemplateListBean> mData;

    public SurpriseTemplateAdapter(List<CouponBuyDetailResponse.TemplateListBean> mDate) {
        this.mData = mDate;
    }

    public void clearList() {
        if (mData != null)
            mData.clear();
    }

    public void setData(List<CouponBuyDetailResponse.TemplateListBean> mData) {
        this.mData = mData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.coupon_template_view_item, viewGroup, false);
        return new TemplateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) viewHolder;
        baseViewHolder.setData(mData.get(i), i);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class TemplateViewHolder extends BaseViewHolder<CouponBuyDetailResponse.TemplateListBean> {

        private ImageView ivBg;
        private TextView tvTempName;
        Context mContext;

        public TemplateViewHolder(View itemView) {
            super(itemView);
            ivBg = itemView.findViewById(R.id.iv_template_bg);
            tvTempName = itemView.findViewById(R.id.tv_template_name);
            // The item view's context is kept for the Glide loads in setData.
            mContext = itemView.getContext();
        }

        @Override
        public void setData(CouponBuyDetailResponse.TemplateListBean data, int position) {
            // The same default drawable serves as the placeholder during the load and as the
            // fallback when the load fails.
            Glide.with(mContext).load(data.getIconUrl())
                    .placeholder(R.drawable.iv_default_template_bg)
                    .error(R.drawable.iv_default_template_bg)
                    .into(ivBg);
            tvTempName.setText(data.getTemplateName());

        }
    }
}
