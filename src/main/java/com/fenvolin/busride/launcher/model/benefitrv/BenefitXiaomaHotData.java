/*
 * Benefit-list item that carries a list of ConfigBlock entries passed to the constructor and
 * reports the XIAOMA_HOT type.
 */
package com.fenvolin.busride.launcher.model.benefitrv;

import com.fenvolin.busride.launcher.net.model.ConfigBlock;

import java.util.List;

public class BenefitXiaomaHotData implements BenefitItemData{

    /**
     * Public and also reachable through getData and setData, so it can be replaced either way.
     */
    public List<ConfigBlock> mData;

    public BenefitXiaomaHotData(List<ConfigBlock> mData) {
        this.mData = mData;
    }

    @Override
    public int getItemType() {
        return XIAOMA_HOT;
    }

    public List<ConfigBlock> getData() {
        return mData;
    }

    public void setData(List<ConfigBlock> data) {
        mData = data;
    }
}
