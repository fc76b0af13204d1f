package com.fenvolin.busride.launcher.model.benefitrv;

public class BenefitLabelWithMoreData implements BenefitItemData{

    private String mLabel;

    /**
     * Returned as-is by getItemType; the constructor does not check it against the codes in
     * BenefitItemData.
     */
    private int mType;

    public BenefitLabelWithMoreData(int type, String label) {
        mLabel = label;
        mType = type;
    }

    @Override
    public int getItemType() {
        return mType;
    }

    public String getLabel() {
        return mLabel;
    }
}
