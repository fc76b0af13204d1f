/*
 * Drives a coupon screen list whose rows are CouponItemViewData items, each reporting its own view
 * type: header, ride coupon list or banner. Callers fill the list with addItem and clearData,
 * which do not notify. Later they swap single rows with the update methods, which notify only the
 * changed position. getItemViewType also records where the header sits, so notifyMsgCountUpdate
 * can refresh that row alone.
 */
package com.fenvolin.busride.launcher.adpter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.model.couponrv.CouponBannerData;
import com.fenvolin.busride.launcher.model.couponrv.CouponItemViewData;
import com.fenvolin.busride.launcher.model.couponrv.HeadItemViewData;
import com.fenvolin.busride.launcher.net.model.CouponActivityResponse;
import com.fenvolin.busride.launcher.viewholder.couponrv.CouponBannerViewHolder;
import com.fenvolin.busride.launcher.viewholder.couponrv.CouponCouponListViewHolder;
import com.fenvolin.busride.launcher.viewholder.couponrv.CouponHeaderViewHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CouponRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = CouponRecyclerViewAdapter.class.getSimpleName();
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_RIDE = 1;
    public static final int TYPE_YD_BANNER = 0xC;
    /**
     * The Activity is held weakly so the adapter does not keep it alive. get() returns null once
     * it is collected, and that value is passed straight to new view holders.
     */
    private WeakReference<Activity> mContext;
    private List<CouponItemViewData> mData = new ArrayList<>();
    private int mActivityNotificationIndex;
    /**
     * Stays -1 until getItemViewType first meets a header item; it is updated as a side effect of
     * layout.
     */
    private int mHeadViewPosition = -1;

    public CouponRecyclerViewAdapter(Activity context) {
        this.mContext = new WeakReference<>(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_HEADER:
                View headView = LayoutInflater.from(context).inflate(R.layout.item_coupon_head_layout, parent, false);
                viewHolder = new CouponHeaderViewHolder(headView, mContext.get());
                break;
            case TYPE_RIDE:
                View ridding = LayoutInflater.from(context).inflate(R.layout.item_coupon_list_layout, parent, false);
                viewHolder = new CouponCouponListViewHolder(ridding, mContext.get());
                break;
            case TYPE_YD_BANNER:
                View bannerView = LayoutInflater.from(context).inflate(R.layout.item_yd_banner_layout, parent, false);
                viewHolder = new CouponBannerViewHolder(bannerView, mContext.get());
                break;
            // An unknown view type yields a null holder.
            default:
                break;
        }
        return viewHolder;
    }

    public void notifyMsgCountUpdate() {
        // Does nothing until the header has been laid out, or when the recorded position no longer
        // fits the list.
        if (mData != null && mHeadViewPosition >= 0 && mHeadViewPosition < mData.size()) {
            notifyItemChanged(mHeadViewPosition);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the item's reported type. Each type is paired with one holder class and
        // one data class, so an item's type must agree with its runtime class for the casts to
        // succeed.
        CouponItemViewData couponItemViewData = mData.get(position);
        switch (couponItemViewData.getViewType()) {
            case TYPE_HEADER:
                CouponHeaderViewHolder headerViewHolder = (CouponHeaderViewHolder) holder;
                headerViewHolder.bindViewHolder((HeadItemViewData) couponItemViewData);
                break;
            case TYPE_RIDE:
                CouponCouponListViewHolder ridingViewHolder = (CouponCouponListViewHolder) holder;
                ridingViewHolder.bindViewHolder((CouponActivityResponse) couponItemViewData);
                break;
            case TYPE_YD_BANNER:
                CouponBannerViewHolder bannerViewHolder = (CouponBannerViewHolder) holder;
                bannerViewHolder.bindViewHolder((CouponBannerData) couponItemViewData);
            default:
                break;

        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        int type = mData.get(position).getViewType();
        if (type == TYPE_HEADER) {
            mHeadViewPosition = position;
        }
        return type;
    }

    /**
     * Adds without notifying; after filling, the caller must signal the change, for example with
     * notifyDataSetChanged.
     */
    public void addItem(CouponItemViewData data) {
        mData.add(data);
    }

    public void clearData() {
        mData.clear();
    }

    /**
     * Replaces only the first ride item and does nothing if none is present.
     */
    public void updateCouponData(CouponActivityResponse data) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getViewType() == TYPE_RIDE) {
                mData.set(i, data);
                notifyItemChanged(i);
                break;
            }
        }
    }

    public void updateHeadView(CouponItemViewData data) {
        // Assumes the header is at index 0; on an empty list, ArrayList.set throws
        // IndexOutOfBoundsException.
        mData.set(0, data);
        notifyItemChanged(0);
    }

    /**
     * Uses the same first-match replacement as updateCouponData, applied to the banner row.
     */
    public void updateBanner(CouponBannerData data) {
        for (int i = 0; i < getItemCount(); i++) {
            if (TYPE_YD_BANNER == mData.get(i).getViewType()) {
                mData.set(i, data);
                notifyItemChanged(i);
                break;
            }
        }
    }
}
