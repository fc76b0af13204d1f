/*
 * Home-list item that wraps a HeaderConfigBlock given at construction and reports view type 0.
 */
package com.fenvolin.busride.launcher.model.homerv;

import com.fenvolin.busride.launcher.net.model.HeaderConfigBlock;

public class HeaderViewData implements HomeItemViewData {

    private HeaderConfigBlock mHeaderConfigBlock;

    public HeaderViewData(HeaderConfigBlock headerConfigBlock) {
        mHeaderConfigBlock = headerConfigBlock;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    public HeaderConfigBlock getHeaderConfigBlock() {
        return mHeaderConfigBlock;
    }
}
