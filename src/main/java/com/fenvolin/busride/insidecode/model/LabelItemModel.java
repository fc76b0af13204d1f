/*
 * Selectable list item with view type 4. It stores a code, a label, a title and a subtitle, and
 * exposes only the title, the subtitle and a selected flag.
 */
package com.fenvolin.busride.insidecode.model;

public class LabelItemModel extends ItemModel {
    private String code;
    private String label;
    private String title = "";
    private String subtitle = "";
    /**
     * Starts unselected; only setSelected changes it, and nothing here clears the selection of
     * other items.
     */
    private boolean selected = false;

    public LabelItemModel(String code, String label, String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
        this.code = code;
        this.label = label;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int getViewType() {
        return 4;
    }
}
