package com.fenvolin.busride.launcher.contract;

public interface MineContract {
    interface MineView extends BaseDialog{



        void setVisible(boolean ret);

        void setLoading(boolean ret);

        void onStart();

    }

    interface MineCallback {
        void onFinish();

    }
}
