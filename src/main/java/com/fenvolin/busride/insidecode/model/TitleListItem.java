/*
 * List row carrying one text with view type 1; the text is fixed at construction.
 */
package com.fenvolin.busride.insidecode.model;

public class TitleListItem implements ListItem {
    private String text;

    public TitleListItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public int getViewType() {
        return 1;
    }
}
