/*
 * Holds a label and a checked state. The text is fixed at construction, while the checked state
 * can be changed through setChecked.
 */
package com.fenvolin.busride.insidecode.model;

public class ToggleItem {
    private boolean checked;
    private String text;

    public ToggleItem(String text, boolean checked) {
        this.text = text;
        this.checked = checked;
    }

    public String getText() {
        return text;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
