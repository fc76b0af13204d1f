/*
 * Loads the city list through LauncherApi, caches it as JSON in LauncherPrefs and passes it to the
 * view. The view doubles as the Activity used for the request, for the error listener and for the
 * preference write. The loading dialog is dismissed on every successful response. A null or empty
 * list, though, is neither stored nor shown, so any previously saved list is not overwritten.
 * Errors fall through to ResponseErrorListener's default handling.
 */
package com.fenvolin.busride.launcher.presenter;

import android.app.Activity;

import com.google.gson.Gson;
import com.fenvolin.busride.launcher.contract.CityListContract;
import com.fenvolin.busride.launcher.listener.ResponseErrorListener;
import com.fenvolin.busride.launcher.net.LauncherApi;
import com.fenvolin.busride.launcher.net.model.CityInfo;
import com.fenvolin.busride.launcher.util.LauncherPrefs;

import java.util.List;

public class CityListPresenter {
    private static final String logTag = CityListPresenter.class.getSimpleName();
    private Activity activity;

    private CityListContract.CityListView view;
    public CityListPresenter(CityListContract.CityListView cityListView) {
        this.view = cityListView;
        this.activity = (Activity) view;
    }

    public void loadCityList() {
        LauncherApi.getInstance().getCityList(activity, new ResponseErrorListener<List<CityInfo>>(activity, view) {
            @Override
            public void onSuccess(List<CityInfo> cityList) {
                onCityListLoaded(cityList);
            }

            private void onCityListLoaded(List<CityInfo> cityList) {
                view.dismissLoadingDialog();
                if (cityList != null && !cityList.isEmpty()) {
                    // Gson turns the whole list into one JSON string, and LauncherPrefs stores
                    // that string.
                    LauncherPrefs.setCityList(activity, new Gson().toJson(cityList));
                    view.showCityList(cityList);
                }
            }
        });


    }

}
