/*
 * Holds a section label row, and setLabel writes the given text into its tv_label view.
 */
package com.fenvolin.busride.launcher.viewholder.homerv;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenvolin.busride.launcher.R;

public class LabelViewHolder extends RecyclerView.ViewHolder {

    /**
     * 上下文对象
     */
    private Context mContext;

    /**
     * view
     */
    private View mView;

    public LabelViewHolder(Context context, View itemView) {
        super(itemView);
        this.mContext = context;
        this.mView = itemView;
    }

    /**
     * Looks the text view up on every call instead of caching it.
     */
    public void setLabel(String label) {
        TextView tvLabel = (TextView) itemView.findViewById(R.id.tv_label);
        tvLabel.setText(label);
    }
}
