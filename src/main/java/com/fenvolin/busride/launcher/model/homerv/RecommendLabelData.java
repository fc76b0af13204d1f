/*
 * Home-list item with no data that reports view type 1, the same code as NotificationLabelData.
 */
package com.fenvolin.busride.launcher.model.homerv;

@Deprecated
public class RecommendLabelData implements HomeItemViewData {

    @Override
    public int getViewType() {
        return 1;
    }
}
