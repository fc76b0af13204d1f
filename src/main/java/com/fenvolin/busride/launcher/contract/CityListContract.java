/*
 * City list screen whose view receives the cities to display and inherits dismissLoadingDialog.
 */
package com.fenvolin.busride.launcher.contract;

import com.fenvolin.busride.launcher.net.model.CityInfo;

import java.util.List;

public interface CityListContract {
    interface CityListView extends BaseDialog{

        void showCityList(List<CityInfo> cityInfos);

    }

}
