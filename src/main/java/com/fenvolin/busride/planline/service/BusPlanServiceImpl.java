/*
 * Tells whether the user has a saved home location and a saved company location. It fetches the
 * saved locations through OftenUseLocationClient and reports a map with the keys home_location and
 * company_location to the callback. Failures that carry an error code are forwarded to onFail, and
 * onOtherLogin is reported as code 60001 with an empty message.
 */
package com.fenvolin.busride.planline.service;

import com.fenvolin.busride.busline.api.BusPlanService;
import com.fenvolin.busride.common.api.net.XiaomaResponseListener;
import com.fenvolin.busride.planline.api.OftenUseLocationClient;
import com.fenvolin.busride.planline.model.response.OftenUseLocationItem;

import java.util.HashMap;
import java.util.List;

public class BusPlanServiceImpl extends BusPlanService {

    @Override
    public void getHomeAndCompanyLocation(CallBack callBack) {
        OftenUseLocationClient.getInstance().getOftenUseLocations(new XiaomaResponseListener<List<OftenUseLocationItem>>() {
            @Override
            public void onSuccess(List<OftenUseLocationItem> oftenUseLocationItems) {
                // Both keys start false, so the callback sees both keys even for a null or empty
                // list.
                HashMap<String, Boolean> hashMap = new HashMap<>();
                hashMap.put("home_location", false);
                hashMap.put("company_location", false);
                if (oftenUseLocationItems != null) {
                    for (OftenUseLocationItem item : oftenUseLocationItems) {
                        // Type 1 sets the home flag and type 2 the company flag; a repeated item
                        // of either type just sets its flag again.
                        if (item.getLocationType() == 1) {
                            hashMap.put("home_location", true);
                        } else if (item.getLocationType() == 2) {
                            hashMap.put("company_location", true);
                        } else {
                            // The scan stops only at an item of some other type, and only once
                            // both flags are already set.
                            if (hashMap.get("home_location") && hashMap.get("company_location")) {
                                break;
                            }
                        }
                    }
                }
                // With no callback the result is dropped.
                if (null != callBack){
                    callBack.onSuccess(hashMap);
                }
            }

            @Override
            public void onError(Throwable throwable, String errorMsg) {

            }

            @Override
            public void onErrorWithErrCode(String errorCode,String errorMsg, Throwable throwable) {
                if (null != callBack){
                    callBack.onFail(errorCode,errorMsg);
                }
            }

            @Override
            public void onOtherLogin() {
                if (null != callBack){
                    callBack.onFail("60001","");
                }
            }
        });
    }

}
