/*
 * Holds a placeholder row of the card list; setData binds nothing, so the layout shows as inflated
 * while clicks still pass through the base class.
 */
package com.fenvolin.busride.insidecode.viewholder;

import android.content.Context;
import android.view.View;

import com.fenvolin.busride.insidecode.model.StandardItemModel;

public class CardEmptyViewHolder extends BaseViewHolder<StandardItemModel> {

    private Context mContext;

    public CardEmptyViewHolder(Context context, View v) {
        super(v);
        mContext = context;
    }

    @Override
    public void setData(StandardItemModel model, int pos) {

    }
}
