/*
 * Caches the header text view of a card-record list section and keeps the passed context alongside
 * it; the lookup happens once when the holder is created.
 */
package com.fenvolin.busride.launcher.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenvolin.busride.launcher.R;

public class RecordHeaderViewHolder extends RecyclerView.ViewHolder {

    private Context mContext;
    public TextView tvHeader;

    public RecordHeaderViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        tvHeader = (TextView) itemView.findViewById(R.id.tv_card_record_header);
    }
}
