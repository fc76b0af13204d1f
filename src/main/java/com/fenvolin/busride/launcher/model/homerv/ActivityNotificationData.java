/*
 * Home-list item that wraps a list of ConfigBlock entries given at construction and reports view
 * type 6.
 */
package com.fenvolin.busride.launcher.model.homerv;

import com.fenvolin.busride.launcher.net.model.ConfigBlock;

import java.util.List;

public class ActivityNotificationData implements HomeItemViewData {

    private List<ConfigBlock> mBlocks;

    public ActivityNotificationData(List<ConfigBlock> blocks) {
        mBlocks = blocks;
    }

    @Override
    public int getViewType() {
        return 6;
    }

    public List<ConfigBlock> getBlocks() {
        return mBlocks;
    }
}
