/*
 * Home list item holding one text label, given at construction and changeable later, and reported
 * as view type 1.
 */
package com.fenvolin.busride.launcher.model.homerv;

public class HomeLabelViewData implements HomeItemViewData {

    private String label;

    public HomeLabelViewData(String label) {
        this.label = label;
    }

    @Override
    public int getViewType() {
        return 1;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
