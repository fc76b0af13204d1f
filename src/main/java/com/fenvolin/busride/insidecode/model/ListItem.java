/*
 * Single-method contract by which each list row reports its int view type.
 */
package com.fenvolin.busride.insidecode.model;

public interface ListItem {
    int getViewType();
}
