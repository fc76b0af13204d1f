/*
 * Caches the text view and container of one city row in the city list; the lookups run once when
 * the holder is created, and the adapter reuses them on each bind.
 */
package com.fenvolin.busride.launcher.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvolin.busride.launcher.R;

public class CityViewHolder extends RecyclerView.ViewHolder {

	public TextView tvCity;
	public LinearLayout llCityContainer;

	public CityViewHolder(View itemView) {
		super(itemView);
		tvCity = (TextView) itemView.findViewById(R.id.tv_city);
		llCityContainer = (LinearLayout) itemView.findViewById(R.id.ll_city_container);
	}
}
