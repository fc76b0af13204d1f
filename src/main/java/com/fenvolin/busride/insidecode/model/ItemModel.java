/*
 * Base list model with a public enabled flag, true by default, plus an abstract view type.
 */
package com.fenvolin.busride.insidecode.model;

public abstract class ItemModel {
    public boolean enabled = true;

    public ItemModel() {}

    public ItemModel(boolean enabled) {
        this.enabled = enabled;
    }

    public abstract int getViewType();
}
