/*
 * Home-list item with no data that reports view type 7.
 */
package com.fenvolin.busride.launcher.model.homerv;

public class EmptyNotificationData implements HomeItemViewData {

    @Override
    public int getViewType() {
        return 7;
    }
}
