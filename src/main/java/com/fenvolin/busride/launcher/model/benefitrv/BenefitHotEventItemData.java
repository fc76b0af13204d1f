/*
 * Benefit-list item that carries a list of ConfigBlock entries and reports the HOT_EVENT type, so
 * an adapter can pick its layout.
 */
package com.fenvolin.busride.launcher.model.benefitrv;

import com.fenvolin.busride.launcher.net.model.ConfigBlock;

import java.util.List;

public class BenefitHotEventItemData implements BenefitItemData {
    /**
     * Null until setHotEvents assigns it.
     */
    private List<ConfigBlock> hotEvents;

    @Override
    public int getItemType() {
        return HOT_EVENT;
    }

    public List<ConfigBlock> getHotEvents() {
        return hotEvents;
    }

    public void setHotEvents(List<ConfigBlock> hotEvents) {
        this.hotEvents = hotEvents;
    }
}
