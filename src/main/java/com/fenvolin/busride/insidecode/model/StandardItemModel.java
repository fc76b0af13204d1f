/*
 * Item model with no data, explicitly enabled, with view type 1.
 */
package com.fenvolin.busride.insidecode.model;

public class StandardItemModel extends ItemModel {
    public StandardItemModel() {
        super(true);
    }

    @Override
    public int getViewType() {
        return 1;
    }
}
