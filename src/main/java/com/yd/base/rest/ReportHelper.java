/*
 * Sends tracking beacons for an ad ration. Request, display, valid exposure, click and error
 * events each become an encrypted JSON query appended to a GET URL. The public methods store the
 * ration and call doRequest under the instance lock. doRequest picks the ration's first ad place
 * and hands URL building and the GET to a shared scheduler. Because the builders read the mAdPlace
 * field, the task re-locks the instance and restores its own ad place first, and the server's
 * responses are ignored.
 */
package com.yd.base.rest;

import com.yd.common.pojo.AdPlace;
import com.yd.common.pojo.Ration;
import com.yd.common.rest.AdHttpUtils;
import com.yd.config.http.HttpCallbackStringListener;
import com.yd.config.utils.AdAESUtils;
import com.yd.config.utils.DeviceUtil;
import com.yd.config.utils.ScheduledExecutorUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportHelper {

    /**
     * volatile, together with the second null check inside the lock, makes concurrent first calls
     * share one instance.
     */
    private static volatile ReportHelper sInstance;
    /**
     * The error code and message are set only by reportError and are kept afterwards. doRequest
     * copies them before scheduling, so a later call cannot change what an error report sends.
     */
    private String mErrCode;
    private String mErrMsg;

    public static ReportHelper getInstance() {
        if (sInstance == null) {
            synchronized (ReportHelper.class) {
                if (sInstance == null) {
                    sInstance = new ReportHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Holds the last ration passed to any report method. Each call overwrites it, so it only
     * matters during that call's doRequest.
     */
    private Ration mCurRation;
    /**
     * Ad place that the param builders read. It is set to the first place of the current ration
     * and set again inside each scheduled task.
     */
    private AdPlace mAdPlace;

    //曝光地址
    public synchronized void reportDisplay(String mid, String pid, Ration ration) {
        mCurRation = ration;
        doRequest(1, mid, pid, 1);
    }

    //有效曝光地址
    public synchronized void reportValidExposure(String mid, String pid, Ration ration) {
        mCurRation = ration;
        doRequest(4, mid, pid, 1);
    }

    //点击地址
    public synchronized void reportClick(String mid, String pid, Ration ration) {
        mCurRation = ration;
        doRequest(2, mid, pid, 1);
    }

    //错误
    public synchronized void reportError(String mid, String pid, Ration ration, String errCode, String errMsg) {
        mCurRation = ration;
        mErrCode = errCode;
        mErrMsg = errMsg;
        doRequest(3, mid, pid, 1);
    }


    //请求报告
    public synchronized void reportRequest(String mid, String pid, Ration ration, int count) {
        // This is the only report that sends a caller-given count. The others pass 1, which only
        // the request URL uses.
        mCurRation = ration;
        doRequest(0, mid, pid, count);
    }


    // reportType: 1 display, 4 valid exposure, 2 click, 3 error, anything else request
    private synchronized void doRequest(final int reportType, final String mid, final String pid, final int count) {
        // A ration with no ad places, or with a null first place, is dropped silently and no
        // report is sent.
        if (mCurRation == null || mCurRation.adplaces == null || mCurRation.adplaces.size() == 0) {
            return;
        }
        mAdPlace = mCurRation.adplaces.get(0);
        if (mAdPlace == null) {
            return;
        }
        // Snapshots of the shared fields. The task runs later on another thread, when another
        // report may already have replaced mAdPlace or the error fields.
        final AdPlace adPlace = mAdPlace;
        final String errCode = mErrCode;
        final String errMsg = mErrMsg;
        ScheduledExecutorUtil.getInstance().getScheduler().execute(new Runnable() {
            @Override
            public void run() {
                String url ;
                // Restoring mAdPlace under the same lock the public methods hold stops a
                // concurrent doRequest from swapping it while getReportParam or getRequestUrl
                // reads it.
                synchronized (ReportHelper.this) {
                mAdPlace = adPlace;
                if (1 == reportType){
                    url = "http://203.0.113.10:8082/log/newMimpr/v3?" + AdAESUtils.getInstance().encryptSafeUrlData(getReportParam(mid, pid).toString());
                }else if (4 == reportType){
                    url = "http://203.0.113.10:8082/log/newImprEffect/v/3?" + AdAESUtils.getInstance().encryptSafeUrlData(getReportParam(mid, pid).toString());
                }else if (2 == reportType){
                    url = "http://203.0.113.10:8082/log/newMclick/v3?" + AdAESUtils.getInstance().encryptSafeUrlData(getReportParam(mid, pid).toString());
                }else if (3 == reportType){
                    // An error report is the display-style payload plus code and message, and
                    // putOpt leaves out a key whose value is null.
                    JSONObject param = getReportParam(mid, pid);
                    try {
                        param.putOpt("code",errCode);
                        param.putOpt("message",errMsg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    url = "http://203.0.113.10:8082/log/newErrorLog/v3?" + AdAESUtils.getInstance().encryptSafeUrlData(param.toString());
                }else {
                    url = getRequestUrl(mid, pid, count);
                }
                }
                // The GET runs outside the lock. Success and failure are both ignored, so a lost
                // beacon is not retried.
                AdHttpUtils.getInstance().doGet(url, new HttpCallbackStringListener() {
                    @Override
                    public void onSuccess(String data) {

                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
            }
        });

    }


    /**
     * Reads mAdPlace, so that field must be set before the call. advtp and adKind both carry the
     * place type.
     */
    private JSONObject getReportParam(String mid, String pid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("advertiserId", mAdPlace.advertiserId);
            jsonObject.putOpt("adPlaceId", mAdPlace.adPlaceId);
            jsonObject.putOpt("device_id", DeviceUtil.getImei());
            jsonObject.putOpt("androidid", DeviceUtil.getAndroidID());
            jsonObject.putOpt("ts", System.currentTimeMillis());
            jsonObject.putOpt("advtp", mAdPlace.type);
            jsonObject.putOpt("pid", pid);
            jsonObject.putOpt("mid", mid);
            jsonObject.putOpt("os", "ANDROID");
            jsonObject.putOpt("osv", DeviceUtil.getDeviceSystemVersion());
            jsonObject.putOpt("make", DeviceUtil.getDeviceMANUFACTURER());
            jsonObject.putOpt("model", DeviceUtil.getDeviceModel());
            jsonObject.putOpt("is_dd", "0");
            jsonObject.putOpt("ctype", DeviceUtil.getNetworkType());
            jsonObject.putOpt("rf", "0");
            jsonObject.putOpt("adKind", mAdPlace.type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    /**
     * Unlike getReportParam, this sends pid under uid and adds the app id, brand, screen size and
     * ad count. It then encrypts the JSON into the query of the request-log URL.
     */
    private String getRequestUrl(String mid, String pid, int count) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("advertiserId", mAdPlace.advertiserId);
            jsonObject.putOpt("adPlaceId", mAdPlace.adPlaceId);
            jsonObject.putOpt("appId", mAdPlace.appId);
            jsonObject.putOpt("type", mAdPlace.type);
            jsonObject.putOpt("uid", pid);
            jsonObject.putOpt("mid", mid);
            jsonObject.putOpt("os", "ANDROID");
            jsonObject.putOpt("osv", DeviceUtil.getDeviceSystemVersion());
            jsonObject.putOpt("make", DeviceUtil.getDeviceMANUFACTURER());
            jsonObject.putOpt("brand", DeviceUtil.getDeviceBrand());
            jsonObject.putOpt("model", DeviceUtil.getDeviceModel());
            jsonObject.putOpt("width", DeviceUtil.getMobileWidth());
            jsonObject.putOpt("height", DeviceUtil.getMobileHeight());
            jsonObject.putOpt("imei", DeviceUtil.getImei());
            jsonObject.putOpt("deviceType", DeviceUtil.isTablet() ? 2 : 1);
            jsonObject.putOpt("androidid", DeviceUtil.getAndroidID());
            jsonObject.putOpt("cType", "2");
            jsonObject.putOpt("ts", System.currentTimeMillis());
            jsonObject.putOpt("adKind", mAdPlace.type);
            jsonObject.putOpt("adCount", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "http://203.0.113.10:8081/yd3/log/v/3?" + AdAESUtils.getInstance().encryptSafeUrlData(jsonObject.toString());
    }

}
