/*
 * Wraps a static home-list row that binds no data; the holder only hands its inflated view to
 * RecyclerView.ViewHolder.
 */
package com.fenvolin.busride.launcher.viewholder.homerv;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class EmptyNotificationViewHolder extends RecyclerView.ViewHolder {

    /**
     * Construction method of ViewHolder
     *
     * @param itemView
     */
    public EmptyNotificationViewHolder(View itemView) {
        super(itemView);
    }
}
