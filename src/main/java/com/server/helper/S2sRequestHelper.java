/*
 * Sends one encrypted ad request and turns the reply into ad data. requestAd saves the context and
 * size settings in the shared singleton, builds device and app parameters, encrypts them into a
 * single data field and posts them. analyzeResponse decrypts the reply, requires ret to equal "0",
 * parses adInfos into adInfoList and hands the list with the listener to a new CommLayoutHelper.
 * Network and parsing failures reach onAdFailed when a listener is given. Because the fields are
 * shared, a later request overwrites the settings and results of an earlier one.
 */
package com.server.helper;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.yd.common.helper.CommAnalyzeJsonHelper;
import com.yd.common.helper.CommLayoutHelper;
import com.yd.common.listener.OnYqAdListener;
import com.yd.common.pojo.AdInfoPoJo;
import com.yd.common.rest.AdHttpUtils;
import com.yd.common.util.CommonUtil;
import com.yd.config.exception.YdError;
import com.yd.config.http.HttpCallbackStringListener;
import com.yd.config.utils.AdAESUtils;
import com.yd.config.utils.DeviceUtil;
import com.yd.config.utils.LogcatUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class S2sRequestHelper {

    /**
     * A weak reference, so the singleton does not keep the context from being collected.
     */
    private WeakReference<Context> mContextRef;
    private int adCount;
    private int adType;
    private int imgWidth;
    private int imgHeight;

    private static S2sRequestHelper sInstance;
    public List<AdInfoPoJo> adInfoList;//广告列表
    /**
     * Set only after a non-empty ad list is parsed, and kept until the next success; reward video
     * clicks are forwarded to it.
     */
    public CommLayoutHelper commLayoutHelper;

    private String key;

    public static S2sRequestHelper getInstance() {
        if (sInstance == null) {
            synchronized (S2sRequestHelper.class) {
                sInstance = new S2sRequestHelper();
            }
        }
        return sInstance;
    }

    /**
     * 发送请求
     */
    public void requestAd(final WeakReference<Context> contextRef, final String appId, final int s2sAdtype, final String id, final String uuid, final int width, final int height, final int count, final OnYqAdListener adListener) {

        // Stored in fields because getParamMap reads them, and analyzeResponse reads them later
        // from the HTTP callback.
        this.mContextRef = contextRef;
        this.key = appId;
        this.adType = s2sAdtype;
        this.imgWidth = width;
        this.imgHeight = height;
        this.adCount = count;


        // Must run after the fields above are set, because getParamMap reads adCount, imgWidth,
        // imgHeight and mContextRef.
        JSONObject paramJSONObject = getParamMap(id, uuid);
        Map<String, Object> paramMap = new HashMap<>();
        // The whole parameter JSON is encrypted by AdAESUtils into one URL-safe string, sent as
        // the only form field.
        paramMap.put("data", AdAESUtils.getInstance().encryptSafeUrlData(paramJSONObject.toString()));

        String url = "http://ads.example:8081/yd3/mview/v/3";

        // Results arrive only through these callbacks; requestAd returns nothing.
        AdHttpUtils.getInstance().doPost(url, paramMap, new HttpCallbackStringListener() {

            @Override
            public void onSuccess(String response) {
                analyzeResponse(response, adListener);
            }

            @Override
            public void onError(Exception e) {
                LogcatUtil.e(e.getMessage());
                if (adListener != null) {
                    adListener.onAdFailed(new YdError(e.getMessage()));
                }
            }

        });

    }

    /**
     * 解析返回
     */
    private void analyzeResponse(final String response, final OnYqAdListener adListener) {
        // With no listener the response is ignored entirely, so adInfoList and commLayoutHelper
        // are not updated.
        if (adListener != null) {
            if (TextUtils.isEmpty(response)) {
                adListener.onAdFailed(new YdError("return null-string response"));
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optString gives an empty string for a missing key, so an absent field ends
                    // in the data=null failure.
                    String dataString = jsonObject.optString("data");

                    if (!TextUtils.isEmpty(dataString)) {
                        String rst = AdAESUtils.getInstance().decryptSafeUrlData(dataString);

                        if (TextUtils.isEmpty(rst)) {
                            adListener.onAdFailed(new YdError(0, "data=null"));
                        } else {

                            JSONObject json = new JSONObject(rst);

                            String retString = json.optString("ret");

                            // Only a ret of exactly "0" counts as success; any other or missing
                            // value is reported as ret=-1, whatever the server sent.
                            if (!TextUtils.isEmpty(retString) && retString.equals("0")) {
                                // Replaces the shared list even when it turns out to be empty.
                                adInfoList = CommAnalyzeJsonHelper.getInstance().getAdInfoList(json.optJSONArray("adInfos"));
                                if (adInfoList.size() == 0) {
                                    adListener.onAdFailed(new YdError("adInfoList is empty"));
                                } else {

                                    commLayoutHelper = new CommLayoutHelper();

                                    // Uses the key, type and sizes saved by requestAd. This method
                                    // calls no success callback itself; the listener is handed to
                                    // the helper.
                                    commLayoutHelper.viewManager(mContextRef, key, adInfoList, adType, imgWidth, imgHeight, adListener);

                                }
                            } else {
                                adListener.onAdFailed(new YdError(0, "ret=-1"));
                            }

                        }
                    } else {
                        adListener.onAdFailed(new YdError(0, "data=null"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    adListener.onAdFailed(new YdError(e.getMessage()));
                }
            }
        }
    }

    /**
     * 封装请求所需参数
     */
    private JSONObject getParamMap(String id, String uuid) {

        // A null or empty package name or app name is sent as an empty string.
        String appId = DeviceUtil.getMyPackageName();
        if (TextUtils.isEmpty(appId)) {
            appId = "";
        }

        String appName = DeviceUtil.getAppName();
        if (TextUtils.isEmpty(appName)) {
            appName = "";
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // 开放版本号
            jsonObject.putOpt("version", "4.2");
            // 返回内容格式
            jsonObject.putOpt("c_type", "2");
            // 媒体ID
            jsonObject.putOpt("mid", id);
            // 平台UUID
            jsonObject.putOpt("vuid", TextUtils.isEmpty(CommonUtil.vuid) ? "" :CommonUtil.vuid);
            // 第三方用户ID
            jsonObject.putOpt("uid", uuid);
            // 终端操作系统
            jsonObject.putOpt("os", "ANDROID");
            // 设备MAC地址
            jsonObject.putOpt("mac", DeviceUtil.getMacAddress());
            // 操作系统版本
            jsonObject.putOpt("osv", DeviceUtil.getDeviceSystemVersion());
            // 操作系统版本
            jsonObject.putOpt("osl", Build.VERSION.SDK);
            // 终端设备语言
            jsonObject.putOpt("language", Locale.getDefault().getLanguage());
            // 联网类型
            jsonObject.putOpt("networktype", DeviceUtil.getNetworkType());
            // 终端设备生产厂商值
            jsonObject.putOpt("make", DeviceUtil.getDeviceMANUFACTURER());
            // 设备品牌
            jsonObject.putOpt("brand", DeviceUtil.getDeviceBrand());
            // 设备型号
            jsonObject.putOpt("model", DeviceUtil.getDeviceModel());
            // 设备类型： 1：手机 2：平板
            jsonObject.putOpt("devicetype", DeviceUtil.isTablet() ? 2 : 1);
            // ANDROID平台系统所属参数，即IMEI
            jsonObject.putOpt("imei", DeviceUtil.getImei());
            // ANDROID平台系统所属参数，即IMSI
            jsonObject.putOpt("imsi", DeviceUtil.getIMSI());
            // ANDROID平台系统参数，即 android_id
            jsonObject.putOpt("androidid", DeviceUtil.getAndroidID());
            // 苹果广告标示符，ANDROID平台为空
            jsonObject.putOpt("idfa", "");
            // 一次广告请求条数
            if (adCount > 0) {
                // A count of zero or less is left out; YDSDK.Builder raises it to at least 1
                // anyway.
                jsonObject.putOpt("adCount", adCount);
            }
            // 设备分辨率的密度，单位dpi
            jsonObject.putOpt("dpi", mContextRef.get().getResources().getDisplayMetrics().densityDpi);
            // 设备屏幕像素的宽
            jsonObject.putOpt("width", DeviceUtil.getScreenPx()[0]);
            // 设备屏幕像素的高
            jsonObject.putOpt("height", DeviceUtil.getScreenPx()[1]);
            // 手机横竖屏幕类型
            jsonObject.putOpt("orientation", DeviceUtil.getOrientation());
            // 应用包名
            jsonObject.putOpt("appid", appId);
            // 应用名称
            jsonObject.putOpt("appname", appName);
            // 请求发起的时间戳
            jsonObject.putOpt("ts", System.currentTimeMillis());
            // 图片尺寸
            JSONObject img = new JSONObject();
            // The requested image size; it is 0 when the builder's setWidth and setHeight were
            // never called, as in the reward video path.
            img.putOpt("width", imgWidth);
            img.putOpt("height", imgHeight);
            jsonObject.put("image", img);

        } catch (JSONException e) {
            // A JSON error is only printed, and the partly filled object is still returned and
            // sent.
            e.printStackTrace();
        }

        return jsonObject;
    }


}
