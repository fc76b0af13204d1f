/*
 * Holds the inputs for a single payment: the channel, the opaque pay data string, the WeChat app
 * id and the calling activity. Builder collects them and build copies each into a new PayParams;
 * any value never set stays null.
 */
package com.fenvolin.thirdpay.api;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class PayParams {


    /**
     * Held weakly so these params never keep the activity alive; getmActivity returns null once it
     * has been collected.
     */
    private WeakReference<Activity> mActivity;

    private PayWay mPayWay;

    private String mPayData;

    private String wxAppId;

    public Activity getmActivity() {
        return mActivity.get();
    }

    public void setmActivity(Activity activity) {
        this.mActivity = new WeakReference<Activity>(activity);
    }

    public PayWay getmPayWay() {
        return mPayWay;
    }

    public void setmPayWay(PayWay payWay) {
        this.mPayWay = payWay;
    }

    public String getmPayData() {
        return mPayData;
    }

    public void setmPayData(String mPayData) {
        this.mPayData = mPayData;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    /**
     * Only the activity is required by the constructor; build calls setmActivity every time, so
     * the weak reference itself always exists on built params.
     */
    public static class Builder {
        String mWxAppId;
        Activity mActivity;
        PayWay mPayWay;
        String mPayData;

        public Builder(Activity activity) {
            this.mActivity = activity;
        }

        public Builder payWay(PayWay payWay) {
            this.mPayWay = payWay;
            return this;
        }

        public Builder wxAppId(String wxAppId) {
            this.mWxAppId = wxAppId;
            return this;
        }

        public Builder payData(String data) {
            this.mPayData = data;
            return this;
        }

        public PayParams build() {
            PayParams params = new PayParams();
            params.setmActivity(mActivity);
            params.setmPayWay(mPayWay);
            params.setmPayData(mPayData);
            params.setWxAppId(mWxAppId);
            return params;
        }

    }
}
