/*
 * Item model with no data, always constructed enabled, with view type 5.
 */
package com.fenvolin.busride.insidecode.model;

public class SpecialItemModel extends ItemModel {
    public SpecialItemModel() {
        super(true);
    }

    @Override
    public int getViewType() {
        return 5;
    }
}
