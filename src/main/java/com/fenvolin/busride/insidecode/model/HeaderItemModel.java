/*
 * Item model with no data of its own, identified only by view type 3.
 */
package com.fenvolin.busride.insidecode.model;

public class HeaderItemModel extends ItemModel {
    @Override
    public int getViewType() {
        return 3;
    }
}
