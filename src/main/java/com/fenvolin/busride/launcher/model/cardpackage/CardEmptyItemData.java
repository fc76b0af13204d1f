/*
 * Card-package placeholder item whose item type is whatever code the constructor receives.
 */
package com.fenvolin.busride.launcher.model.cardpackage;

import java.io.Serializable;

public class CardEmptyItemData implements CardItemData, Serializable {

    /**
     * Returned unchanged by getItemType, so one class can stand in for any empty code.
     */
    private int mLabelType;

    public CardEmptyItemData(int labelType) {
        mLabelType = labelType;
    }

    @Override
    public int getItemType() {
        return mLabelType;
    }
}
