/*
 * Abstract external service that fetches a city's recharge list. CallBack.onResponse only signals
 * completion and passes no data.
 */
package com.fenvolin.busride.insidecode.api;

import com.alipay.mobile.framework.service.ext.ExternalService;

public abstract class RechargeCenterService extends ExternalService {

    public abstract void getRechargeList(String cityCode, RechargeCenterService.CallBack callback);

    public interface CallBack{
        void onResponse();
    }
}
