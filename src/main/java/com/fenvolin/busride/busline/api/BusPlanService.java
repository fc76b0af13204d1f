/*
 * Declares one operation that returns home and company location info through a callback. The
 * callback's failure method passes both a message and a code, and the lifecycle hooks are empty.
 */
package com.fenvolin.busride.busline.api;

import android.os.Bundle;

import com.alipay.mobile.framework.service.ext.ExternalService;

import java.util.Map;

public abstract class BusPlanService extends ExternalService {

    @Override
    protected void onCreate(Bundle bundle) {

    }

    @Override
    protected void onDestroy(Bundle bundle) {

    }

    /**
     * 获取公司家的定位信息
     */
    public abstract void getHomeAndCompanyLocation(CallBack callBack);

    /**
     * 返回的 map 的 value 为 Boolean
     */
    public interface CallBack {
        void onSuccess(Map<String, Boolean> locationInfo);

        void onFail(String errorMsg, String errorCode);
    }
}
