/*
 * Lists the SDK's error codes, each pairing a number with a message, and maps numbers back to
 * constants. Each message is resolved once, when the enum class initializes, by looking up an
 * Android string resource named after the code; if none is found, the built-in English text is
 * used. The app context from AppContextHolder is therefore needed the first time YJYZErr is
 * touched. YJYZException takes its code and message from these constants.
 */
package com.veldevia.proxy.yjyz.exception;

import com.sdk.AppContextHolder;
import com.sdk.tools.utils.ResourceIdFinder;

public enum YJYZErr {

    /**
     * 不支持的运营商
     */
    C_UNSUPPORTED_OPERATOR(1001, "Unsupported operator"),

    C_PHONE_INVALID(1002, "Invalid phone"),
    /**
     * 取号失败，sim卡无效
     */
    C_NO_SIM(1003, "No sim"),

    /**
     * 取号失败，缺少必要权限
     */
    C_LACK_OF_PERMISSIONS(1004, "Lack of necessary permissions"),

    /**
     * 取号失败，数据网络（移动网络）不可用
     */
    C_CELLULAR_DISABLED(1005, "Cellular disabled"),

    /**
     * 获取运营商配置失败
     */
    C_ONE_KEY_OBTAIN_OPERATOR_CONFIG_ERR(1011, "Obtain operator config error"),

    /**
     * 一键登录失败
     */
    @Deprecated
    C_ONE_KEY_LOGIN_ERR(1012, "login error"),

    /**
     * 向运营商获取access code失败
     */
    C_ONE_KEY_OBTAIN_OPERATOR_ACCESS_CODE_ERR(1013, "Obtain access code from operator error"),

    /**
     * 向运营商获取token失败
     */
    C_ONE_KEY_OBTAIN_OPERATOR_ACCESS_TOKEN_ERR(1014, "Obtain access token from operator error"),

    /**
     * 向服务器获取token失败
     */
    C_ONE_KEY_OBTAIN_SERVER_TOKEN_ERR(1015, "Obtain server token error"),

    /**
     * 缺少必要入参参数
     */
    C_MISSING_REQUIRED_PARAMS(1105, "Missing required parameters"),

    /**
     * 入参格式错误
     */
    C_ILLEGAL_PARAMS(1106, "Illegal parameters"),

    /**
     * 服务器响应数据格式异常
     */
    C_RESPONSE_DATA_ABNORMAL(1107, "Response data from server abnormal"),

    /**
     * 网络异常或网络状态不佳
     */
    C_NETWORK_ERROR(1108, "Network error"),

    /**
     * 未知错误
     */
    C_UNKNOWN_ERROR(1109, "Unknown error");


    /**
     * Holds either the resource string or the default text, whichever was chosen at class load.
     */
    private int code;
    private String message;

    /**
     * The message is fixed here, so resources that change later, such as after a locale change,
     * are not picked up.
     */
    YJYZErr(int code, String defaultMessage) {
        this.code = code;
        this.message = getErrMsg(code, defaultMessage);
    }

    public final int getCode() {
        return this.code;
    }

    public final String getMessage() {
        return this.message;
    }

    /**
     * Overloads the enum's name-based valueOf with a lookup by number. Any code not listed, such
     * as 1006 or 1100, yields null instead of throwing, so callers must check for null.
     */
    public static YJYZErr valueOf(int code) {
        YJYZErr errCode = null;
        switch (code) {
            case 1001:
                errCode = C_UNSUPPORTED_OPERATOR;
                break;
            case 1002:
                errCode = C_PHONE_INVALID;
                break;
            case 1003:
                errCode = C_NO_SIM;
                break;
            case 1004:
                errCode = C_LACK_OF_PERMISSIONS;
                break;
            case 1005:
                errCode = C_CELLULAR_DISABLED;
                break;
            case 1011:
                errCode = C_ONE_KEY_OBTAIN_OPERATOR_CONFIG_ERR;
                break;
            case 1012:
                errCode = C_ONE_KEY_LOGIN_ERR;
                break;
            case 1013:
                errCode = C_ONE_KEY_OBTAIN_OPERATOR_ACCESS_CODE_ERR;
                break;
            case 1014:
                errCode = C_ONE_KEY_OBTAIN_OPERATOR_ACCESS_TOKEN_ERR;
                break;
            case 1015:
                errCode = C_ONE_KEY_OBTAIN_SERVER_TOKEN_ERR;
                break;
            case 1105:
                errCode = C_MISSING_REQUIRED_PARAMS;
                break;
            case 1106:
                errCode = C_ILLEGAL_PARAMS;
                break;
            case 1107:
                errCode = C_RESPONSE_DATA_ABNORMAL;
                break;
            case 1108:
                errCode = C_NETWORK_ERROR;
                break;
            case 1109:
                errCode = C_UNKNOWN_ERROR;
                break;
        }
        return errCode;
    }


    /**
     * Builds the resource name from the code; for example, 1108 gives yjyz_error_msg_1108. A
     * non-positive id is treated as not found, and defaultMsg is returned.
     */
    public static String getErrMsg(int errCode, String defaultMsg) {
        int id = ResourceIdFinder.getResId(AppContextHolder.getContext(),
                "string", "yjyz_error_msg_" + errCode);
        return id > 0 ? AppContextHolder.getContext().getString(id) : defaultMsg;
    }
}
