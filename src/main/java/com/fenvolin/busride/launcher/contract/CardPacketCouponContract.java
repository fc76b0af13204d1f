/*
 * Paged coupon list for the card packet: the view shows CardPacketCouponNew lists flagged by
 * isLoadMore and drives the refresh and load-more indicators. The callback toggles refresh and
 * reports the page count.
 */
package com.fenvolin.busride.launcher.contract;

import com.fenvolin.busride.launcher.net.model.CardPacketCouponNew;

import java.util.List;

public interface CardPacketCouponContract {



    interface CardPacketCouponCallback {

        void setRefreshEnabled(boolean isEnabled);

        int getPageCount();

    }

    interface CardPacketCouponView extends BaseDialog {

        void showDataOrNoData(List<CardPacketCouponNew> list, boolean isLoadMore);

        void dismissRefresh();

        void startLoadMore();

        void endLoadMore();

    }

}
