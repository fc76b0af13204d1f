/*
 * Works out the SIM's operator, preferring a non-empty system property over the telephony
 * service's code, and maps it to type 1, 2, 3 or -1 and to a name code. getOperatorName and
 * getSimStatus both call getOperatorType, which reads the property and the telephony state afresh
 * on every call. The other helpers turn an SdkException into text, build a URL through UrlUtils
 * and write a map as JSON.
 */
package com.aldavio.core.cache;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.prileLix.errorreport.UrlUtils;
import com.prileLix.srsZKR.error.SdkException;
import com.sdk.AppContextHolder;
import com.sdk.tools.utils.JsonParser;

import java.util.HashMap;

/**
 * 运营商识别与错误信息工具。运营商类型：1 移动，2 联通，3 电信，-1 无 SIM 卡。
 * SIM 卡的运营商取自系统属性 busride.sim.operator（CMCC、CUCC、CTCC 或 MCC+MNC），未设置时取 TelephonyManager。
 */
public final class CarrierUtils {

    public static final String SIM_OPERATOR_PROPERTY = "busride.sim.operator";

    public static int getOperatorType() {
        String sim = System.getProperty(SIM_OPERATOR_PROPERTY);
        // A null or empty property falls through to the SIM lookup, so an empty value does not
        // override the SIM.
        if (TextUtils.isEmpty(sim)) {
            sim = getSimOperator();
        }
        return typeOf(sim);
    }

    /**
     * 运营商名称或 MCC+MNC 转类型
     */
    public static int typeOf(String operator) {
        if (TextUtils.isEmpty(operator)) {
            return -1;
        }
        // Trimming and upper-casing let lower-case or padded input match; any code not listed
        // gives -1, the same as no SIM.
        switch (operator.trim().toUpperCase()) {
            case "CMCC":
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return 1;
            case "CUCC":
            case "46001":
            case "46006":
            case "46009":
                return 2;
            case "CTCC":
            case "46003":
            case "46005":
            case "46011":
                return 3;
            default:
                return -1;
        }
    }

    public static String getOperatorName() {
        switch (getOperatorType()) {
            case 1:
                return "CMCC";
            case 2:
                return "CUCC";
            case 3:
                return "CTCC";
            default:
                return "UNKNOWN";
        }
    }

    /**
     * 各运营商 SIM 卡状态，顺序为电信、联通、移动；0 可用，1 不可用
     */
    public static int[] getSimStatus() {
        int type = getOperatorType();
        // One slot is 0 for a known type: type 2 gives {1, 0, 1}, and -1 gives {1, 1, 1}.
        return new int[]{type == 3 ? 0 : 1, type == 2 ? 0 : 1, type == 1 ? 0 : 1};
    }

    /**
     * 各运营商是否停用，顺序同 getSimStatus；1 为停用
     */
    public static int[] getSupportFlags() {
        return new int[]{0, 0, 0};
    }

    public static String formatHost(String host) {
        return UrlUtils.buildUrl(host);
    }

    public static String describeError(SdkException e) {
        // A null exception gives the text "null", whereas getErrorCode and getErrorMessage return
        // null for it.
        return e == null ? "null" : e.toString();
    }

    public static String getErrorCode(SdkException e) {
        return e == null ? null : String.valueOf(e.getCode());
    }

    public static String getErrorMessage(SdkException e) {
        if (e == null) {
            return null;
        }
        // A cause's message follows ": ", e.g. "timeout" with cause "reset" gives "timeout:
        // reset".
        return e.getCause() != null ? e.getMessage() + ": " + e.getCause().getMessage() : e.getMessage();
    }

    public static String buildErrorMessage(int status, String message) {
        // A null message becomes empty, so status 5 gives "[5] ".
        return "[" + status + "] " + (message == null ? "" : message);
    }

    public static String encode(HashMap map) {
        return new JsonParser().toJson(map);
    }

    private static String getSimOperator() {
        try {
            Context context = AppContextHolder.getContext();
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Any SIM state other than ready, such as absent or locked, gives null and so type -1.
            if (tm == null || tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
                return null;
            }
            return tm.getSimOperator();
        } catch (Throwable t) {
            return null;
        }
    }
}
