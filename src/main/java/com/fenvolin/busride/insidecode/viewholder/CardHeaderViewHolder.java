/*
 * Shows the card list header, a title formatted from a string resource with the model's city name.
 */
package com.fenvolin.busride.insidecode.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.model.CardHeaderItem;

public class CardHeaderViewHolder extends BaseViewHolder<CardHeaderItem> {

    private Context mContext;
    private TextView tvCurrentCityName;

    public CardHeaderViewHolder(Context context, View v) {
        super(v);
        mContext = context;

        tvCurrentCityName = (TextView) v.findViewById(R.id.tv_current_city_name);
    }

    @Override
    public void setData(CardHeaderItem model, int pos) {
        // The string comes from the context passed to the constructor, and the city name fills the
        // format's argument.
        tvCurrentCityName.setText(String.format(mContext.getString(R.string.string_mine_card_title), model.getCityName()));
    }
}
