/*
 * Home-list item that holds only an id string and reports view type 12.
 */
package com.fenvolin.busride.launcher.model.homerv;

public class HomeYdBannerData implements HomeItemViewData {

    private String mId;

    public HomeYdBannerData(String id) {
        mId = id;
    }

    @Override
    public int getViewType() {
        return 12;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }
}
