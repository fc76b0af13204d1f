/*
 * Benefit-list item that wraps a single ConfigBlock and reports the SPECIAL_CARD type.
 */
package com.fenvolin.busride.launcher.model.benefitrv;

import com.fenvolin.busride.launcher.net.model.ConfigBlock;

public class BenefitSpecialCardItemData implements BenefitItemData{

    /**
     * Null until setConfig assigns it.
     */
    private ConfigBlock config;

    public ConfigBlock getConfig() {
        return config;
    }

    public void setConfig(ConfigBlock config) {
        this.config = config;
    }

    @Override
    public int getItemType() {
        return SPECIAL_CARD;
    }
}
