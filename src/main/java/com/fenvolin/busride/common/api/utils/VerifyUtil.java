package com.fenvolin.busride.common.api.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 输入校验与应用内链接（XMPAGE://）参数解析
 */
public class VerifyUtil {

    private static final String XIAOMA_SCHEME = "xmpage://";
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern ID_NO_18 = Pattern.compile("^\\d{17}[\\dXx]$");
    private static final Pattern ID_NO_15 = Pattern.compile("^\\d{15}$");
    //2 到 15 个汉字，可含间隔号“·”
    private static final Pattern NAME = Pattern.compile("^[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*$");
    /**
     * These are the weights for the first 17 digits of an 18-digit ID. The weighted sum mod 11
     * indexes ID_CHECK_CODES to give the expected last character.
     */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 11 位大陆手机号
     */
    public static boolean isPhoneNoLegal(String phoneNo) {
        return phoneNo != null && PHONE.matcher(phoneNo).matches();
    }

    /**
     * 18 位身份证号（校验位正确）或 15 位旧号
     */
    public static boolean isIdNoLegal(String idNo) {
        if (idNo == null) {
            return false;
        }
        // A 15-digit number passes on its pattern alone, with no check digit. For 18 digits,
        // seventeen 1s sum to 100, and 100 % 11 = 1, so the last character must be '0'. A
        // lowercase x is compared as X.
        if (ID_NO_15.matcher(idNo).matches()) {
            return true;
        }
        if (!ID_NO_18.matcher(idNo).matches()) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNo.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return Character.toUpperCase(idNo.charAt(17)) == ID_CHECK_CODES[sum % 11];
    }

    /**
     * 中文姓名，2 到 15 个字
     */
    public static boolean isLegalName(String name) {
        // The length limit counts the middle dot too. The pattern rejects a dot at either end and
        // two dots in a row.
        return name != null && name.length() >= 2 && name.length() <= 15 && NAME.matcher(name).matches();
    }

    /**
     * 是否应用内链接
     */
    public static boolean asXiaomaScheme(String url) {
        return url != null && url.trim().toLowerCase().startsWith(XIAOMA_SCHEME);
    }

    /**
     * 链接参数 isLogin=1 时需要登录
     */
    public static boolean onAdClickNeedLogin(String url) {
        return TextUtils.equals("1", getQueryParameter(url, "isLogin"));
    }

    /**
     * 链接参数 isShare=1 时需要分享
     */
    public static boolean asAdNeedShare(String url) {
        return TextUtils.equals("1", getQueryParameter(url, "isShare"));
    }

    /**
     * 链接参数 appVersion 给出的最低支持版本，没有或不是数字时为 0
     */
    public static int getSupportVersion(String url) {
        String version = getQueryParameter(url, "appVersion");
        if (version == null) {
            return 0;
        }
        try {
            return Integer.parseInt(version.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String getQueryParameter(String url, String name) {
        if (url == null) {
            return null;
        }
        int start = url.indexOf('?');
        if (start < 0) {
            return null;
        }
        int end = url.indexOf('#', start);
        String query = end < 0 ? url.substring(start + 1) : url.substring(start + 1, end);
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (key.equals(name)) {
                return eq < 0 ? "" : pair.substring(eq + 1);
            }
        }
        return null;
    }
}
