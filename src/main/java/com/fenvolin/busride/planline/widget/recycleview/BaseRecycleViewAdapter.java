/*
 * Base RecyclerView adapter for a single row type. Each row is inflated from the subclass's layout
 * id, wrapped in a BaseRecycleViewHolder, and filled by the subclass's convert with its item and
 * position. The adapter owns its list: setmData replaces the contents from a copy, and getmData
 * hands out copies. The two listener interfaces only declare click callbacks.
 */
package com.fenvolin.busride.planline.widget.recycleview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecycleViewAdapter<T> extends RecyclerView.Adapter<BaseRecycleViewHolder> {

    protected ArrayList<T> mData;

    public BaseRecycleViewAdapter() {
        mData = new ArrayList<>();
    }

    @Override
    public BaseRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent applies the row root's layout params, while attachToRoot false leaves
        // adding the view to RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(), parent, false);
        return new BaseRecycleViewHolder(itemView);
    }

    protected abstract int getItemLayoutId();

    @Override
    public void onBindViewHolder(BaseRecycleViewHolder holder, int position) {
        convert(holder, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }


    public abstract void convert(BaseRecycleViewHolder holder, T data, int position);

    public void setmData(List<T> mData) {
        this.mData.clear();
        // Because of the copy, later edits to the caller's list do not change the rows; the whole
        // list is then redrawn.
        this.mData.addAll(new ArrayList<>(mData));
        notifyDataSetChanged();
    }

    public List<T> getmData() {
        return new ArrayList<>(mData);
    }

    public interface RecyclerViewOnItemClickListener {
        void onItemClickListener(View view, int position);
    }

    public interface RecyclerViewOnItemLongClickListener {
        boolean onItemLongClickListener(View view, int position);
    }
}
