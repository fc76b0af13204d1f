/*
 * Base for the list rows: the constructor makes the whole item view a click target. onClick drops
 * clicks that ViewUtils.isMultClick judges too close to the last accepted one. Accepted clicks
 * reach the listener from setOnItemClickListener with the row's layout position, and subclasses
 * only bind data in setData.
 */
package com.fenvolin.busride.insidecode.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenvolin.busride.common.api.utils.ViewUtils;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * View Click Listener
     */
    protected OnViewClickListener mOnViewClickListener = null;
    /**
     * Last Time
     */
    private long mLastClickTime = -1;

    public abstract void setData(T data, int pos);

    public BaseViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        long curClickTime = System.currentTimeMillis();

        if (!ViewUtils.isMultClick(mLastClickTime, curClickTime)) {
            // The time is stored only for accepted clicks, so the window counts from the last
            // click that got through, even when no listener is set.
            mLastClickTime = curClickTime;
            if (null != mOnViewClickListener) {
                mOnViewClickListener.onViewClick(v, getLayoutPosition());
            }
        }
    }

    public void setOnItemClickListener(OnViewClickListener onViewClickListener) {
        this.mOnViewClickListener = onViewClickListener;
    }

    public interface OnViewClickListener {
        void onViewClick(View view, int position);
    }
}
