/*
 * Holds the header row of the city list, caching its current-city text view so the adapter can set
 * the text without looking it up again.
 */
package com.fenvolin.busride.launcher.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenvolin.busride.launcher.R;

/**
 * @describe 城市列表RecyclerView，头部ViewHolder
 */
public class CityHeaderViewHolder extends RecyclerView.ViewHolder {

    public TextView tvCurrentCity;

    public CityHeaderViewHolder(View itemView) {
        super(itemView);
        tvCurrentCity = (TextView) itemView.findViewById(R.id.tv_current_city);
    }
}
