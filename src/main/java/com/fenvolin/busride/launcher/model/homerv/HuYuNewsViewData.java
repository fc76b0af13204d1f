package com.fenvolin.busride.launcher.model.homerv;

public class HuYuNewsViewData implements HomeItemViewData {

    @Override
    public int getViewType() {
        return 10;
    }

    public static class HuYuNews {
    }
}
