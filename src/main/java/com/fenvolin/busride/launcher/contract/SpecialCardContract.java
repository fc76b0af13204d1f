/*
 * Paged special-card list: the view shows CardPacketSpecialCardNew lists flagged by isLoadMore and
 * drives the refresh and load-more indicators. The callback toggles refresh and reports the page
 * count.
 */
package com.fenvolin.busride.launcher.contract;

import com.fenvolin.busride.launcher.net.model.CardPacketSpecialCardNew;

import java.util.List;

public interface SpecialCardContract {


    interface SpecialCardCallback {

        void setRefreshEnabled(boolean isEnabled);

        int getPageCount();

    }

    interface SpecialCardView extends BaseDialog {

        void showDataOrNoData(List<CardPacketSpecialCardNew> list, boolean isLoadMore);

        void dismissRefresh();

        void startLoadMore();

        void endLoadMore();

    }
}
