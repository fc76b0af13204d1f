/*
 * Row holder that caches child views by id, so findViewById runs once per id in a holder. Later
 * getView calls return the cached view, cast to the caller's type.
 */
package com.fenvolin.busride.planline.widget.recycleview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public class BaseRecycleViewHolder extends RecyclerView.ViewHolder {

    public View convertView;
    private final SparseArray<View> views;
    private Context mContext;

    public BaseRecycleViewHolder(View itemView) {
        super(itemView);
        convertView = itemView;
        views = new SparseArray<>();
        mContext = itemView.getContext();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            // A missing id caches null, which the next call treats as uncached and searches for
            // again.
            views.put(viewId, view);
        }
        return (T) view;
    }
}
