/*
 * Home-list item with no data that reports view type 8.
 */
package com.fenvolin.busride.launcher.model.homerv;

public class BottomLineData implements HomeItemViewData {

    @Override
    public int getViewType() {
        return 8;
    }

}
