// Stand-in for the H5 container's H5Event: one bridge call from a page (action + JSON param).
package com.alipay.mobile.h5container.api;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

public class H5Event {
    private final String mAction;
    private final JSONObject mParam;
    private final Activity mActivity;
    private final H5Page mPage;

    public H5Event(String action, JSONObject param, Activity activity, H5Page page) {
        mAction = action;
        mParam = param == null ? new JSONObject() : param;
        mActivity = activity;
        mPage = page;
    }

    public String getAction() {
        return mAction;
    }

    public JSONObject getParam() {
        return mParam;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public H5Page getH5page() {
        return mPage;
    }
}
