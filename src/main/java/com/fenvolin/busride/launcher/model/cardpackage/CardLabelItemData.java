/*
 * Card-package header item holding a type code, a name, a dot flag, a count and a description URL.
 * The type code passed in is returned unchanged by getItemType.
 */
package com.fenvolin.busride.launcher.model.cardpackage;

import java.io.Serializable;

public class CardLabelItemData implements CardItemData, Serializable {

    private int mLabelType;

    private String mLabelName;

    /**
     * No constructor sets this field; it stays null until setmUserDescUrl is called.
     */
    private String mUserDescUrl;

    private boolean mHasDot;

    /**
     * Stored and returned as given, with no range check.
     */
    private int mCount;


    /**
     * Stores the four values as given; the URL is left null.
     */
    public CardLabelItemData(int labelType, String labelName, boolean hasDot, int count) {
        mLabelType = labelType;
        mLabelName = labelName;
        mHasDot = hasDot;
        mCount = count;
    }

    /**
     * Shorthand that sets no dot and a count of 0.
     */
    public CardLabelItemData(int labelType, String labelName) {
        this(labelType, labelName,false,0);
    }

    @Override
    public int getItemType() {
        return mLabelType;
    }

    public String getmLabelName() {
        return mLabelName;
    }

    public void setmLabelName(String mLabelName) {
        this.mLabelName = mLabelName;
    }

    public boolean ismHasDot() {
        return mHasDot;
    }

    public void setmHasDot(boolean mHasDot) {
        this.mHasDot = mHasDot;
    }

    public int getmCount() {
        return mCount;
    }

    public void setmCount(int mCount) {
        this.mCount = mCount;
    }

    public String getmUserDescUrl() {
        return mUserDescUrl;
    }

    public void setmUserDescUrl(String mUserDescUrl) {
        this.mUserDescUrl = mUserDescUrl;
    }
}
