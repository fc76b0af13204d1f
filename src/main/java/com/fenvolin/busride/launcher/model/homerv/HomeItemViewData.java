/*
 * Contract for home-list items, which return an int view type.
 */
package com.fenvolin.busride.launcher.model.homerv;

public interface HomeItemViewData {

    int getViewType();
}
