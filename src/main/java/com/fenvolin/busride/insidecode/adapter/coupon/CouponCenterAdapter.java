/*
 * Feeds coupon center items to a RecyclerView, creating a CouponCenterViewHolder for each row and
 * handing it the activity only through a weak reference. Binding passes the item and its position
 * to the holder's setData. The constructor keeps the caller's list by reference, so addData and
 * clearList change that same list.
 */
package com.fenvolin.busride.insidecode.adapter.coupon;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.model.api.entity.response.coupon.CouponCenterItem;
import com.fenvolin.busride.insidecode.viewholder.BaseViewHolder;
import com.fenvolin.busride.insidecode.viewholder.coupon.CouponCenterViewHolder;

import java.lang.ref.WeakReference;
import java.util.List;

public class CouponCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<CouponCenterItem> mData;
    /**
     * The weak reference lets the activity be collected even while holders still keep this
     * reference.
     */
    private WeakReference<Activity> mActivity;



    public CouponCenterAdapter(Activity activity, List<CouponCenterItem> list) {
        this.mData = list;
        this.mActivity = new WeakReference<>(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.coupon_center_item, viewGroup, false);
        return new CouponCenterViewHolder(mActivity, view);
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

    /**
     * Appends in place and announces only the new range: with 10 existing items and 5 new ones,
     * positions 10 to 14 are reported as inserted. A null list is ignored.
     */
    public void addData(List<CouponCenterItem> list) {
        if (null != list) {
            int positionStart = this.mData.size();
            this.mData.addAll(list);
            notifyItemRangeInserted(positionStart, list.size());
        }
    }

    /**
     * Swaps the list reference without sending any change notification.
     */
    public void setData(List<CouponCenterItem> mData) {
        this.mData = mData;
    }
    public void clearList(){
        mData.clear();
    }
}
