/*
 * Holds a placeholder row of the city list; setData binds nothing, so the layout shows as inflated
 * while clicks still reach the base class handler.
 */
package com.fenvolin.busride.insidecode.viewholder;

import android.content.Context;
import android.view.View;

import com.fenvolin.busride.insidecode.model.SpecialItemModel;

public class CityEmptyViewHolder extends BaseViewHolder<SpecialItemModel> {

    private Context mContext;

    public CityEmptyViewHolder(Context context, View v) {
        super(v);
        mContext = context;
    }

    @Override
    public void setData(SpecialItemModel model, int pos) {

    }
}
