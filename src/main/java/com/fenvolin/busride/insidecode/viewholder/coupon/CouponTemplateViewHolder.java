/*
 * Binds a coupon template to a list row, showing an icon loaded through Glide, the name, the
 * face-value text, a usage count and a validity range. The range is formatted from the start and
 * end timestamps.
 */
package com.fenvolin.busride.insidecode.viewholder.coupon;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.model.api.entity.response.coupon.TemplateListItem;
import com.fenvolin.busride.insidecode.utils.DateFormatUtils;
import com.fenvolin.busride.insidecode.viewholder.BaseViewHolder;

/**
 * 优惠券模板列表
 */
public class CouponTemplateViewHolder extends BaseViewHolder<TemplateListItem> {
    Context mContext;
    public ImageView ivCouponIcon;
    public TextView tvCouponName;
    public TextView tvAvailableCount;
    public TextView tvAvailableDate;
    public TextView tvDiscount;

    public CouponTemplateViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        ivCouponIcon = itemView.findViewById(R.id.iv_coupon_icon);
        tvCouponName = itemView.findViewById(R.id.tv_coupon_name);
        tvAvailableDate = itemView.findViewById(R.id.tv_available_date);
        tvDiscount = itemView.findViewById(R.id.tv_discount);
        tvAvailableCount = itemView.findViewById(R.id.tv_available_count);

        // The count view is hidden once here, and setData writes its text but never changes its
        // visibility, so the count stays hidden.
        tvAvailableCount.setVisibility(View.GONE);
    }

    @Override
    public void setData(TemplateListItem item, int position) {
        // The bundled coupon icon is shown while the URL loads and also if the load fails.
        Glide.with(mContext).load(item.getIconUrl()).placeholder(R.drawable.coupon_icon).error(R.drawable.coupon_icon).into(ivCouponIcon);
        tvCouponName.setText(item.getTemplateName());
        // The count gets the suffix 次, so an effective-times value of 3 is shown as "3次".
        tvAvailableCount.setText(item.getEffectiveTimes() + "次");
        tvDiscount.setText(item.getFaceValueDesc());
        // The range is written only when both ends are present, as "yyyy-MM-dd - yyyy-MM-dd". If
        // either end is empty, the range is cleared.
        if (!TextUtils.isEmpty(item.getStartTime()) && !TextUtils.isEmpty(item.getEndTime())) {
            tvAvailableDate.setText(DateFormatUtils.formatTimestamp(item.getStartTime(), "yyyy-MM-dd") + " - " + DateFormatUtils.formatTimestamp(item.getEndTime(), "yyyy-MM-dd"));
        } else {
            tvAvailableDate.setText("");
        }
    }
}
