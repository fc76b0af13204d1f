/*
 * Benefit-list item that carries a list of ConfigBlock entries and reports the RECOMMEND type, so
 * an adapter can choose its layout.
 */
package com.fenvolin.busride.launcher.model.benefitrv;

import com.fenvolin.busride.launcher.net.model.ConfigBlock;

import java.util.List;

public class BenefitRecommendItemData implements  BenefitItemData{

    /**
     * Null until setRecommends assigns it.
     */
    private List<ConfigBlock> recommends;

    @Override
    public int getItemType() {
        return RECOMMEND;
    }

    public List<ConfigBlock> getRecommends() {
        return recommends;
    }

    public void setRecommends(List<ConfigBlock> recommends) {
        this.recommends = recommends;
    }
}
