/*
 * Answers the bridge action getUser with the login name as phone, the account id and the stored
 * city's app key and name, all placed under a data key. injectSelf registers the class with the
 * container for the same static list that onPrepare installs on its filter.
 */
package com.fenvolin.busride.launcher.h5;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.fenvolin.busride.launcher.util.LauncherPrefs;
import com.fenvolin.busride.launcher.util.PageRouter;
import com.fenvolin.busride.launcher.net.model.CityInfo;
import com.mpaas.nebula.adapter.api.MPNebula;

import java.util.ArrayList;
import java.util.List;

public class H5ThirdCodePlugin extends H5SimplePlugin {
    private static final String GET_USER = "getUser";
    private static List<String> list = new ArrayList<>();

    static {
        list.add(GET_USER);
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        filter.setEventsList(list);
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        String action = event.getAction();
        switch (action) {
            case GET_USER:
                getUser(event, context);
                break;
        }
        // Every action is reported as handled, even one other than getUser, which then gets no
        // bridge result.
        return true;
    }

    private void getUser(H5Event event, H5BridgeContext context) {
        JSONObject json = new JSONObject();
        JSONObject data = new JSONObject();
        Activity activity = event.getActivity();
        CityInfo cityInfo = LauncherPrefs.getCityInfo(activity);
        data.put("phone", PageRouter.getLoginName(activity));
        data.put("channelUserId", PageRouter.getLoginAccountId(activity));
        // When no city is stored, both city fields are empty strings rather than missing, so the
        // page always receives all four keys.
        data.put("cityId", cityInfo != null ? cityInfo.getAppKey() : "");
        data.put("cityName", cityInfo != null ? cityInfo.getCity() : "");
        json.put("data",data);
        context.sendBridgeResult(json);
    }

    public static void injectSelf() {
        String clsName = H5ThirdCodePlugin.class.getName();
        String miniBundleName = "com-fenvolin-busride-launcher-busride";
        String minApp = "page";
        String[] events = new String[list.size()];
        MPNebula.registerH5Plugin(clsName, miniBundleName, minApp, list.toArray(events));
    }
}
