/*
 * Holds liveness and face quality settings with built-in defaults, and fills them from a JSON
 * config whose version picks the parser. For "1.0.0" parse runs parseV1, for "2.0.1" it runs
 * parseV2, and for an empty or any other version it leaves every default in place. Both parsers
 * read the local image thresholds, the OCR flag, the action order, the online quality strings and
 * the action list. parseV2 also reads the action check, police check, risk and police threshold.
 * Actions are appended and never cleared, so parsing twice lists them twice.
 */
package com.fenvolin.busride.insidecode.model.face;

import android.text.TextUtils;

import com.baidu.idl.face.platform.LivenessTypeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活体检测配置
 */

public class LivenessConfig {
    /**
     * Shared by all instances and filled once in the static block. Lookups are case-sensitive, so
     * "Eye" is not found and makes the parse fail.
     */
    private static Map<String, LivenessTypeEnum> livenessTypeMap = new HashMap<String, LivenessTypeEnum>();

    static {
        livenessTypeMap.put("eye", LivenessTypeEnum.Eye);
        livenessTypeMap.put("mouth", LivenessTypeEnum.Mouth);
        livenessTypeMap.put("headRight", LivenessTypeEnum.HeadRight);
        livenessTypeMap.put("headLeft", LivenessTypeEnum.HeadLeft);
        livenessTypeMap.put("headUp", LivenessTypeEnum.HeadUp);
        livenessTypeMap.put("headDown", LivenessTypeEnum.HeadDown);
        // The key "yaw" maps to the either-direction head turn, unlike the four head keys above,
        // which each name one direction.
        livenessTypeMap.put("yaw", LivenessTypeEnum.HeadLeftOrRight);
    }

    /**
     * These three thresholds keep their defaults when parse is not called, when the version
     * matches no case, or when their key is absent.
     */
    private float occlusion = 0.6f;
    private float illumination = 40f;
    private float blur = 0.5f;
    private int ocrEnabled = 1; // 是否开启sdk端OCR识别
    private boolean randomOrder = false; // 是否开启随机顺序
    private List<LivenessTypeEnum> actions = new ArrayList<LivenessTypeEnum>();
    /**
     * Null until a recognised version is parsed. After that, optString turns a missing key into an
     * empty string, not null.
     */
    private String onlineImageQuality;
    private String onlineLivenessQuality;
    private boolean actionCheck = true; // 是否在线Action检测
    private int policeCheck = 1;    // 是否开启公安校验
    private boolean risk = false; // 是否开启 风险身份信息识别
    private double policeThreshold = 80d; // 公安图片比对阈值

    /**
     * Liveness actions are asked for only when the config lists some.
     */
    public boolean isLivenessEnabled() {
        return !actions.isEmpty();
    }

    public float getOcclusion() {
        return occlusion;
    }

    public float getIllumination() {
        return illumination;
    }

    public float getBlur() {
        return blur;
    }

    public boolean getRandomOrder() {
        return randomOrder;
    }

    public List<LivenessTypeEnum> getActions() {
        return actions;
    }

    public String getOnlineImageQuality() {
        return onlineImageQuality;
    }

    public String getOnlineLivenessQuality() {
        return onlineLivenessQuality;
    }

    public boolean getActionCheck() {
        return actionCheck;
    }

    public int getPoliceCheck() {
        return policeCheck;
    }

    public boolean getRisk() {
        return risk;
    }

    public double getPoliceThreshold() {
        return policeThreshold;
    }

    public int getOcrEnabled() {
        return ocrEnabled;
    }

    /**
     * 按版本解析活体检测配置
     */

    public void parse(JSONObject jsonConfig) throws Exception {
        String version = jsonConfig.optString("version");
        if (TextUtils.isEmpty(version)) {
            return;
        }

        // A string switch compares with equals. A version such as "2.0.0" matches no case, so
        // nothing is changed and nothing is thrown.
        switch (version) {

            case "1.0.0": {
                parseV1(jsonConfig);
                break;
            }
            case "2.0.1": {
                parseV2(jsonConfig);
                break;
            }
        }
    }

    /**
     * A missing numeric key keeps the current field value.
     */
    private void parseV1(JSONObject jsonConfig) throws Exception {
        // localImageQuality must be a JSON object. Otherwise optJSONObject returns null, and the
        // next line throws a NullPointerException out of parse.
        JSONObject imageQuality = jsonConfig.optJSONObject("localImageQuality");
        occlusion = (float) imageQuality.optDouble("occlusion", occlusion);
        illumination = (float) imageQuality.optDouble("illumination", illumination);
        blur = (float) imageQuality.optDouble("blur", blur);
        // optInt gives 0 for a missing or non-numeric key, so OCR ends up on only for exactly 1. A
        // value of 2, or no key at all, sets it to 0 despite the default of 1.
        if (jsonConfig.optInt("useOCR") == 1) {
            ocrEnabled = 1;
        } else {
            ocrEnabled = 0;
        }
        String orderTag = jsonConfig.optString("faceVerifyActionOrder");
        // Only "random" sets the flag. Any other value keeps the previous value, so a true left by
        // an earlier parse is never reset.
        if ("random".equals(orderTag)) {
            randomOrder = true;
        }
        onlineImageQuality = jsonConfig.optString("onlineImageQuality");
        onlineLivenessQuality = jsonConfig.optString("onlineLivenessQuality");
        JSONArray actionList = jsonConfig.optJSONArray("faceVerifyAction");
        if (actionList != null) {
            for (int i = 0; i < actionList.length(); i++) {
                String tmp = actionList.getString(i);
                // An unknown name aborts the parse, but entries added before it remain. For
                // example, ["eye","blink"] leaves Eye in the list and then throws.
                if (livenessTypeMap.get(tmp) == null) {
                    throw new JSONException("初始配置读取失败, JSON格式不正确");
                }
                actions.add(livenessTypeMap.get(tmp));
            }
        }
    }

    private void parseV2(JSONObject jsonConfig) throws Exception {
        JSONObject imageQuality = jsonConfig.optJSONObject("localImageQuality");
        occlusion = (float) imageQuality.optDouble("occlusion", occlusion);
        illumination = (float) imageQuality.optDouble("illumination", illumination);
        blur = (float) imageQuality.optDouble("blur", blur);
        // Version 2.0.1 reads the OCR flag from "collection" instead of "useOCR".
        if (jsonConfig.optInt("collection") == 1) {
            ocrEnabled = 1;
        } else {
            ocrEnabled = 0;
        }
        String orderTag = jsonConfig.optString("faceVerifyActionOrder");
        if ("random".equals(orderTag)) {
            randomOrder = true;
        }
        onlineImageQuality = jsonConfig.optString("onlineImageQuality");
        onlineLivenessQuality = jsonConfig.optString("onlineLivenessQuality");
        JSONArray actionList = jsonConfig.optJSONArray("faceVerifyAction");
        if (actionList != null) {
            for (int i = 0; i < actionList.length(); i++) {
                String tmp = actionList.getString(i);
                if (livenessTypeMap.get(tmp) == null) {
                    throw new JSONException("初始配置读取失败, JSON格式不正确");
                }
                actions.add(livenessTypeMap.get(tmp));
            }
        }
        // Any value other than 1, including a missing key, turns the action check off. Version
        // 1.0.0 never reads this key, so there it stays at its default of true.
        actionCheck = jsonConfig.optInt("faceVerifyActionCheck") == 1 ? true : false;
        // The same rule applies to the police check: only 1 keeps it on, and a missing key writes
        // 0 over the default of 1.
        if (jsonConfig.optInt("policeCheck") == 1) {
            this.policeCheck = 1;
        } else {
            this.policeCheck = 0;
        }
        risk = jsonConfig.optInt("risk") == 1 ? true : false;
        // When policeThreshold is absent, the current value (default 80) is kept.
        policeThreshold = jsonConfig.optDouble("policeThreshold", policeThreshold);
    }
}
