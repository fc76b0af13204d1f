/*
 * Caches the four text views of one card-record row (card name, time, amount, state) so the
 * adapter can fill them on each bind without repeated lookups.
 */
package com.fenvolin.busride.launcher.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenvolin.busride.launcher.R;

public class RecordItemViewHolder extends RecyclerView.ViewHolder {

    private Context mContext;
    public TextView tvCardName;
    public TextView tvRecordTime;
    public TextView tvPayMoney;
    public TextView tvPayState;

    public RecordItemViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        tvCardName = (TextView) itemView.findViewById(R.id.tv_card_name);
        // The record time goes into the view with id tv_pay_time, not a separately named
        // record-time view.
        tvRecordTime = (TextView) itemView.findViewById(R.id.tv_pay_time);
        tvPayMoney = (TextView) itemView.findViewById(R.id.tv_pay_money);
        tvPayState = (TextView) itemView.findViewById(R.id.tv_pay_state);
    }
}
