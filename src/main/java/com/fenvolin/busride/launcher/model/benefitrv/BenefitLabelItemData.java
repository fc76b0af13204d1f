/*
 * Benefit-list item holding a mutable label string and reporting the fixed LABEL type.
 */
package com.fenvolin.busride.launcher.model.benefitrv;

public class BenefitLabelItemData implements BenefitItemData {

    private String label;

    @Override
    public int getItemType() {
        return LABEL;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
