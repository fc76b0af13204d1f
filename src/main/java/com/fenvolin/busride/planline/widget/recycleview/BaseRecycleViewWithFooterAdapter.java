/*
 * Adapter that appends at most one footer view after the data rows. The footer exists exactly
 * while mFooterView is non-null: getItemCount then adds one, getItemViewType marks positions from
 * the data size onward as footer, onCreateViewHolder wraps that same view, and onBindViewHolder
 * calls convert only for data rows. Unlike the plain adapter, setmData sends no change notice, so
 * a caller must notify after it.
 */
package com.fenvolin.busride.planline.widget.recycleview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecycleViewWithFooterAdapter<T> extends RecyclerView.Adapter<BaseRecycleViewHolder> {

    public static final int TYPE_FOOTER = 11;
    public static final int TYPE_NORMAL = 12;

    protected List<T> mData;
    protected View mFooterView;
    protected Context mContext;

    public BaseRecycleViewWithFooterAdapter(Context context) {
        mData = new ArrayList<>();
        this.mContext = context;
    }


    @Override
    public BaseRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            return new BaseRecycleViewHolder(mFooterView);
        } else {
            // With a null parent, the layout_ attributes on the row's root element are ignored.
            View itemView = LayoutInflater.from(mContext).inflate(getItemLayoutRes(), null, false);
            return new BaseRecycleViewHolder(itemView);
        }

    }

    @Override
    public void onBindViewHolder(BaseRecycleViewHolder holder, int position) {
        // Footer positions lie past the data, so skipping them keeps mData.get in range.
        if (getItemViewType(position) == TYPE_NORMAL) {
            convert(holder, mData.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return mFooterView == null ? mData.size() : mData.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (mFooterView != null && position >= mData.size()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_NORMAL;
        }
    }

    public abstract void convert(BaseRecycleViewHolder holder, T data, int position);

    protected abstract int getItemLayoutRes();

    public void setFooterView(View view) {
        // A second footer is ignored while one is set; with 5 rows, the insert is reported at
        // position 5, after the footer is counted.
        if (mFooterView == null) {
            mFooterView = view;
            notifyItemInserted(getItemCount() - 1);
        }
    }

    public void removeFooterView() {
        if (mFooterView != null) {
            // The index is taken while the footer still counts, so with 5 rows position 5 is
            // reported removed before the field is cleared.
            notifyItemRemoved(getItemCount() - 1);
            mFooterView = null;
        }
    }

    public boolean hasFooter() {
        return mFooterView != null;
    }

    public List<T> getmData() {
        return new ArrayList<>(mData);
    }

    public void setmData(List<T> mData) {
        this.mData.clear();
        this.mData.addAll(new ArrayList<>(mData));
    }
}
