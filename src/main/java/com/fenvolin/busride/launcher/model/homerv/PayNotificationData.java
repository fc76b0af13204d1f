/*
 * Home-list item that wraps a HomeMessage given at construction and reports view type 5.
 */
package com.fenvolin.busride.launcher.model.homerv;

import com.fenvolin.busride.launcher.net.model.message.HomeMessage;

public class PayNotificationData implements HomeItemViewData {

    private HomeMessage mHomeMessage;

    public PayNotificationData(HomeMessage homeMessage) {
        mHomeMessage = homeMessage;
    }

    @Override
    public int getViewType() {
        return 5;
    }

    public HomeMessage getHomeMessage() {
        return mHomeMessage;
    }
}
