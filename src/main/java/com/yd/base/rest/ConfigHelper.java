/*
 * Fetches the ad configuration for a media slot. requestConfig gathers device and slot data into
 * JSON, encrypts it and posts it. The response's data field is then decrypted, parsed into an
 * AdRation and handed to the ApiListener. Every failure, from a transport error to a ret of -1,
 * reaches the caller through onFailed with a short reason string.
 */
package com.yd.base.rest;

import android.text.TextUtils;

import com.yd.common.helper.CommAnalyzeJsonHelper;
import com.yd.common.listener.ApiListener;
import com.yd.common.pojo.AdRation;
import com.yd.common.rest.AdHttpUtils;
import com.yd.common.util.CommonUtil;
import com.yd.config.http.HttpCallbackStringListener;
import com.yd.config.utils.AdAESUtils;
import com.yd.config.utils.DeviceUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigHelper {

    private static ConfigHelper sInstance;

    /**
     * Lazily creates the shared instance on first use.
     */
    public static ConfigHelper getInstance() {
        if (sInstance == null) {
            synchronized (ConfigHelper.class) {
                sInstance = new ConfigHelper();
            }
        }
        return sInstance;
    }

    /**
     * width and height describe the requested image size, not the screen, and an adNum above zero
     * is sent as adCount. The encrypted JSON travels in a single form field named data, and the
     * outcome comes back asynchronously through apiListener.
     */
    public void requestConfig(String mid, int width, int height, int adNum, final ApiListener apiListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("data", AdAESUtils.getInstance().encryptSafeUrlData(packageParam(mid, width, height, adNum).toString()));
        AdHttpUtils.getInstance().doPost("http://203.0.113.10:8081/yd3/mediaconfig/v/3", map, new HttpCallbackStringListener() {
            @Override
            public void onSuccess(String data) {
                parseResponse(data, apiListener);
            }

            @Override
            public void onError(Exception e) {
                apiListener.onFailed("config request error");
            }
        });
    }

    /**
     * A JSONException stops the filling but still returns the object built so far, so a request
     * can go out with fewer fields.
     */
    private JSONObject packageParam(String mid, int width, int height, int adNum) {
        JSONObject params = new JSONObject();
        String resolution = DeviceUtil.getResolution();
        String my_width = "";
        String my_height = "";
        // The screen resolution is expected as WIDTHxHEIGHT, so "1080x1920" gives "1080" and
        // "1920" as strings. A value with no x leaves both empty.
        if (resolution.split("x").length > 1) {
            my_width = resolution.split("x")[0];
            my_height = resolution.split("x")[1];
        }
        try {
            // A missing city code or vuid is sent as an empty string, because putOpt would drop
            // the key if the value were null.
            params.putOpt("cityCode", TextUtils.isEmpty(CommonUtil.cityCode) ? "" : CommonUtil.cityCode);
            params.putOpt("mid", mid);
            params.putOpt("vuid", TextUtils.isEmpty(CommonUtil.vuid) ? "" : CommonUtil.vuid);
            params.putOpt("version", "4.4");
            params.putOpt("appid", DeviceUtil.getMyPackageName());
            params.putOpt("imei", DeviceUtil.getImei());
            params.putOpt("imsi", DeviceUtil.getIMSI());
            params.putOpt("androidid", DeviceUtil.getAndroidID());
            params.putOpt("ts", System.currentTimeMillis());
            params.putOpt("os", "ANDROID");
            params.putOpt("osv", DeviceUtil.getDeviceSystemVersion());
            params.putOpt("width", my_width);
            params.putOpt("height", my_height);
            params.putOpt("model", DeviceUtil.getModel());
            params.putOpt("brand", DeviceUtil.getDeviceBrand());
            params.putOpt("networktype", DeviceUtil.getNetworkType());
            params.putOpt("devicetype", DeviceUtil.isTablet() ? 2 : 1);
            params.putOpt("make", DeviceUtil.getDeviceMANUFACTURER());
            params.putOpt("mac", DeviceUtil.getMacAddress());
            if (adNum > 0) {
                params.putOpt("adCount", adNum);
            }
            // The slot's requested size goes in a nested image object, separate from the top-level
            // screen width and height.
            JSONObject imageObject = new JSONObject();
            imageObject.putOpt("width", width);
            imageObject.putOpt("height", height);
            params.putOpt("image", imageObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Three stages can fail, each with its own message: an empty body, a body that is not JSON,
     * and decrypting or parsing the inner data.
     */
    private void parseResponse(String data, ApiListener apiListener) {
        if (TextUtils.isEmpty(data)) {
            apiListener.onFailed("config response is null");
        } else {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(data);
            } catch (JSONException e) {
                e.printStackTrace();
                // jsonObject stays null after this, so the decrypt step below is skipped and the
                // listener is told only once.
                apiListener.onFailed("config response is not json");
            }
            if (jsonObject != null) {
                // The real payload sits encrypted under data, and the decrypted text must itself
                // be a JSON object.
                String textData = jsonObject.optString("data");
                try {
                    String result = AdAESUtils.getInstance().decryptSafeUrlData(textData);
                    // handleData runs inside this try, so an exception thrown from the listener's
                    // onSuccess is also reported as a parse error.
                    handleData(new JSONObject(result), apiListener);
                } catch (Exception e) {
                    e.printStackTrace();
                    apiListener.onFailed("config response parse error");
                }

            }
        }
    }

    private void handleData(JSONObject result, ApiListener apiListener) {
        // A ret of -1 from the server counts as failure even when the AdRation parsed, and a null
        // AdRation is a failure too.
        AdRation mAdRation = CommAnalyzeJsonHelper.getInstance().getAdRation(result);
        if (mAdRation != null) {
            if (mAdRation.ret == -1) {
                apiListener.onFailed("ret==-1");
            } else {
                apiListener.onSuccess(mAdRation);
            }
        } else {
            apiListener.onFailed("AdRation is null");
        }
    }
}
