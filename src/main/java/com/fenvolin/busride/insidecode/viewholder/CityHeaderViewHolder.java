/*
 * Holds the city list header row; setData binds nothing, so the inflated layout is shown unchanged
 * and clicks still use the base class handler.
 */
package com.fenvolin.busride.insidecode.viewholder;

import android.content.Context;
import android.view.View;

import com.fenvolin.busride.insidecode.model.HeaderItemModel;

public class CityHeaderViewHolder extends BaseViewHolder<HeaderItemModel> {

    private Context mContext;

    public CityHeaderViewHolder(Context context, View v) {
        super(v);
        mContext = context;

    }

    @Override
    public void setData(HeaderItemModel model, int pos) {

    }
}
