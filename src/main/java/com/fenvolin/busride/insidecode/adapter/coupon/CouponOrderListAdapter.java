/*
 * Shows a coupon order history in a RecyclerView where month header items and order record items
 * are interleaved in one DisplayItem list, and each item's getType value serves as its view type.
 * Record rows show the subject, time, formatted amount and a colored status, and a click opens
 * CouponOrderDetailActivity for that order number. The adapter keeps its own list: setData copies
 * into it and addData appends to it. getLastTime reads the year-and-month value of the last item.
 */
package com.fenvolin.busride.insidecode.adapter.coupon;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.activity.coupon.CouponOrderDetailActivity;
import com.fenvolin.busride.insidecode.date.DisplayItem;
import com.fenvolin.busride.insidecode.model.api.entity.response.coupon.ActivityOrderList;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CouponOrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private WeakReference<Activity> mActivity;
    /**
     * Assigned a new list in the constructor and never reassigned, so it is not null after
     * construction.
     */
    private List<DisplayItem> mData = null;

    public CouponOrderListAdapter(Activity activity) {
        this.mActivity = new WeakReference<>(activity);
        this.mData = new ArrayList<>();
    }

    /**
     * Clears the adapter's own list and copies the items into it, so later changes to the argument
     * do not reach the adapter. No notification is sent here.
     */
    public void setData(List<DisplayItem> list) {
        mData.clear();
        if(list!=null){
            mData.addAll(list);
        }
    }

    /**
     * Appends and announces the new range: 8 existing items plus 4 new ones reports positions 8 to
     * 11 as inserted. A null list is ignored.
     */
    public void addData(List<DisplayItem> list) {
        if (null != list) {
            int positionStart = this.mData.size();
            this.mData.addAll(list);
            notifyItemRangeInserted(positionStart, list.size());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder viewHolder = null;
        // view type 1 is a month header, 2 is an order record
        if (i == 1) {
            viewHolder = new OrderHeaderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.order_head_item, viewGroup, false));
        } else if (i == 2) {
            viewHolder = new OrderRecordViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.order_record_item, viewGroup, false));
        }

        // Any view type other than 1 or 2 leaves this null.
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        DisplayItem displayItem = mData.get(i);
        // A type-2 item must be an ActivityOrderList.RecordsBean, because it is cast to that class
        // just below.
        if (displayItem.getType() == 2) {
            OrderRecordViewHolder holder = (OrderRecordViewHolder) viewHolder;
            ActivityOrderList.RecordsBean record = (ActivityOrderList.RecordsBean) displayItem;
            Glide.with(mActivity.get()).load("").placeholder(R.drawable.coupon_recharge_item_access).error(R.drawable.coupon_recharge_item_access).centerCrop().into(holder.ivIcon);
            holder.tvTitle.setText(record.getSubject());
            holder.tvTime.setText(record.getShowTime());
            // The record amount is divided by 100 before it goes into the string resource. For
            // 1250 the text is "12.5"; for 1200 it is "12.0", because the double is concatenated
            // as it is.
            holder.tvPayAmount.setText(mActivity.get().getString(R.string.coupon_order_money, Double.valueOf(record.getTranAmt()) / 100 + ""));
            holder.tvStatus.setTextColor(record.getStatusColor());
            holder.tvStatus.setText(record.getStatusString());

            holder.rootLayout.setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // The click can arrive after the activity is gone, so the weak reference is
                    // checked before the detail screen is started.
                    if (mActivity.get() != null) {
                        CouponOrderDetailActivity.startActivityByIntent((Context) mActivity.get(), record.getBusiOrderNo());
                    }
                }
            });

        } else if (displayItem.getType() == 1) {
            // The header layout's root view must be a TextView, because itemView is cast to one to
            // show the month label.
            OrderHeaderViewHolder holder = (OrderHeaderViewHolder) viewHolder;
            ((TextView) holder.itemView).setText(displayItem.getYearAndMonthData());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the item's own type, so every item must report 1 or 2 for onCreateViewHolder to
        // build a holder.
        return mData.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return mData != null && !mData.isEmpty() ? mData.size() : 0;
    }

    public void clearList() {
        mData.clear();
    }

    /**
     * Returns the year-and-month value of the last item, whether header or record, or an empty
     * string when the list is empty.
     */
    public String getLastTime() {
        String resultTimeKey = "";
        if (getItemCount() > 0) {
            resultTimeKey = mData.get(getItemCount() - 1).getYearAndMonthData();
        }
        return resultTimeKey;
    }

    static class OrderHeaderViewHolder extends RecyclerView.ViewHolder {
        public OrderHeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class OrderRecordViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout;
        ImageView ivIcon;
        TextView tvTitle;
        TextView tvPayAmount;
        TextView tvTime;
        TextView tvStatus;

        OrderRecordViewHolder(View view) {
            super(view);
            rootLayout = view.findViewById(R.id.order_record_body_rl);
            ivIcon = view.findViewById(R.id.order_record_body_icon);
            tvTitle = view.findViewById(R.id.order_record_body_title);
            tvPayAmount = view.findViewById(R.id.order_record_body_pay);
            tvTime = view.findViewById(R.id.order_record_body_desc);
            tvStatus = view.findViewById(R.id.order_record_body_status);
        }
    }
}
