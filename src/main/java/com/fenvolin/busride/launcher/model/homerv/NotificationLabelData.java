/*
 * Home-list item with no data that reports view type 1.
 */
package com.fenvolin.busride.launcher.model.homerv;

@Deprecated
public class NotificationLabelData implements HomeItemViewData {

    @Override
    public int getViewType() {
        return 1;
    }
}
