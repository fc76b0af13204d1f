/*
 * Benefit-list item that holds only an id string and reports the YD_BANNER type.
 */
package com.fenvolin.busride.launcher.model.benefitrv;

public class BenefitYdBannerData implements BenefitItemData {

    private String mId;

    public BenefitYdBannerData(String id) {
        mId = id;
    }

    @Override
    public int getItemType() {
        return YD_BANNER;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }
}
