/*
 * Binds a LabelItemModel to a city row: the title becomes the city name, and a selected or
 * unselected mark shows on the right.
 */
package com.fenvolin.busride.insidecode.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.model.LabelItemModel;

public class CityDetailViewHolder extends BaseViewHolder<LabelItemModel> {

    private Context mContext;
    private ImageView ivRight;
    private TextView tvCityName;

    public CityDetailViewHolder(Context context, View v) {
        super(v);
        mContext = context;

        tvCityName = (TextView) v.findViewById(R.id.tv_city_name);
        ivRight = (ImageView) v.findViewById(R.id.iv_city_right);
    }

    @Override
    public void setData(LabelItemModel model, int pos) {
        tvCityName.setText(model.getTitle());

        // Both branches set the icon, so a recycled row never keeps the mark of the city it showed
        // before.
        if (model.isSelected()) {
            ivRight.setImageResource(R.drawable.tqr_mine_card_sel);
        } else {
            ivRight.setImageResource(R.drawable.tqr_mine_card_unsel);
        }
    }
}
