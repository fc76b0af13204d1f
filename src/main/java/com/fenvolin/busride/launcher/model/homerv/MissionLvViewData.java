package com.fenvolin.busride.launcher.model.homerv;

public class MissionLvViewData implements HomeItemViewData {

    @Override
    public int getViewType() {
        return 9;
    }
}
