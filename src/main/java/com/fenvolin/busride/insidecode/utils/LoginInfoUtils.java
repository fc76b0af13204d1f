/*
 * Reads and updates the stored login record. Each accessor loads LoginInfo from device preferences
 * and walks its third-party user list for entries whose channel id equals the Alipay channel
 * constant; the setters then write the whole record back. Two parsers pull auth_code and user_id
 * out of the '&'-separated key=value text in a JSON response's result field. A per-user authed
 * flag is kept in separate boolean preferences.
 */
package com.fenvolin.busride.insidecode.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fenvolin.busride.common.api.CommonConstant;
import com.fenvolin.busride.common.api.bean.LoginInfo;
import com.fenvolin.busride.common.api.utils.PrefUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class LoginInfoUtils {
    public static String parseAuthCode(String result) {
        JSONObject resultJson = null;
        try {
            resultJson = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
            // Returns null when the response is not valid JSON. optString gives "" when the result
            // field is absent.
            return null;
        }
        String resultStr = resultJson.optString("result");
        String pairs = resultStr;
        // The trailing & gives the last pair an end marker for the indexOf search below.
        pairs += "&";
        String authCode = null;
        String beginStr = "&auth_code";
        String endStr = "&";
        if (!pairs.contains("auth_code")) {//不存在auth_code字段
            Log.e("nick", "auth_code not exist");
        } else {//存在auth_code字段
            // Skips the 11 characters of "&auth_code=" and reads up to the next &. For example,
            // "a=1&auth_code=XYZ" becomes "a=1&auth_code=XYZ&", so start = 3 + 11 = 14, end = 17,
            // and the result is XYZ.
            int start = pairs.indexOf(beginStr) + "&auth_code=".length();
            int end = pairs.indexOf(endStr, start);
            authCode = pairs.substring(start, end);
        }
        return authCode;
    }

    public static String parseUserId(String faceResult) {
        JSONObject resultJson = null;
        try {
            resultJson = new JSONObject(faceResult);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        String resultStr = resultJson.optString("result");
        String pairs = resultStr;
        pairs += "&";
        String userId = null;
        if (!pairs.contains("user_id")) {//不存在user_id字段
            Log.e("nick", "user_id not exist");
        } else {//存在user_id字段
            // Expects user_id to be the fifth &-separated pair. For "a=1&b=2&c=3&d=4&user_id=U",
            // segment [4] is "user_id=U", and cutting the prefix gives U.
            String str = pairs.split("&")[4];
            userId = str.substring("user_id=".length(), str.length());
        }
        return userId;
    }

    public static String getUserId(Context mContext) {
        String userId = "";
        LoginInfo loginInfo = getLoginInfo(mContext);
        if (loginInfo != null
                && (loginInfo.getThridUserList() != null)
                && loginInfo.getThridUserList().size() > 0) {
            List<LoginInfo.ThridUserListEntity> aliPassportChannel = loginInfo.getThridUserList();
            for (LoginInfo.ThridUserListEntity alipass : aliPassportChannel) {
                // The loop has no break, so when several entries are on the Alipay channel the
                // last one wins. Returns "" when none match or nothing is stored.
                userId = alipass.getChannelId() == CommonConstant.CHANEL_TYPE_ALIPAY.intValue() ? alipass.getUserId() : userId;
            }
        }
        return userId;
    }

    public static void setUserId(Context mContext, String userId) {
        LoginInfo loginInfo = getLoginInfo(mContext);
        if (loginInfo != null
                && (loginInfo.getThridUserList() != null)
                && loginInfo.getThridUserList().size() > 0) {
            List<LoginInfo.ThridUserListEntity> aliPassportChannel = loginInfo.getThridUserList();

            for (LoginInfo.ThridUserListEntity alipass : aliPassportChannel) {
                if (alipass.getChannelId() == CommonConstant.CHANEL_TYPE_ALIPAY.intValue()) {
                    alipass.getUser().setUserId(userId);
                    alipass.setUserId(userId);
                }
            }
        }
        // Runs whether or not anything changed, writing back the record exactly as it was read,
        // null included.
        saveLoginInfo(mContext, loginInfo);
    }

    public static void setAccessToken(Context mContext, String accessToken) {

        LoginInfo loginInfo = getLoginInfo(mContext);
        if (loginInfo != null
                && (loginInfo.getThridUserList() != null)
                && loginInfo.getThridUserList().size() > 0) {
            List<LoginInfo.ThridUserListEntity> aliPassportChannel = loginInfo.getThridUserList();

            for (LoginInfo.ThridUserListEntity alipass : aliPassportChannel) {
                if (alipass.getChannelId() == CommonConstant.CHANEL_TYPE_ALIPAY.intValue()) {
                    // Only the nested user's token changes; the entry's own user id is left as it
                    // is.
                    alipass.getUser().setAccessToken(accessToken);
                }
            }
        }
        saveLoginInfo(mContext, loginInfo);
    }

    /**
     * Same as setUserId plus the token, except that null entries and null users are skipped.
     */
    public static void setUserIdAndAccessToken(Context mContext, String userId, String accessToken) {
        LoginInfo loginInfo = getLoginInfo(mContext);
        if (loginInfo != null
                && (loginInfo.getThridUserList() != null)
                && loginInfo.getThridUserList().size() > 0) {
            List<LoginInfo.ThridUserListEntity> aliPassportChannel = loginInfo.getThridUserList();

            for (LoginInfo.ThridUserListEntity alipass : aliPassportChannel) {
                if (alipass != null && alipass.getChannelId() == CommonConstant.CHANEL_TYPE_ALIPAY.intValue()) {
                    alipass.setUserId(userId);

                    if (alipass.getUser() != null) {
                        alipass.getUser().setUserId(userId);
                        alipass.getUser().setAccessToken(accessToken);
                    }

                }
            }
        }
        saveLoginInfo(mContext, loginInfo);
    }

    public static String getAccessToken(Context mContext) {
        String accessToken = "";
        LoginInfo loginInfo = getLoginInfo(mContext);
        if (loginInfo != null
                && (loginInfo.getThridUserList() != null)
                && loginInfo.getThridUserList().size() > 0) {
            List<LoginInfo.ThridUserListEntity> aliPassportChannel = loginInfo.getThridUserList();

            for (LoginInfo.ThridUserListEntity alipass : aliPassportChannel) {
                // Uses the same last-match rule as getUserId, but reads the token from the entry's
                // nested user.
                accessToken = alipass.getChannelId() == CommonConstant.CHANEL_TYPE_ALIPAY.intValue() ? alipass.getUser().getAccessToken() : accessToken;
            }
        }
        return accessToken;
    }

    private static LoginInfo getLoginInfo(Context context) {
        // Both helpers use the same preference key, so each setter's save replaces the record that
        // its get returned.
        return PrefUtils.getDeviceData(context, CommonConstant.USERCENTER_LOGIN_ACCOUNT, LoginInfo.class);
    }

    private static void saveLoginInfo(Context context, LoginInfo loginInfo) {
        PrefUtils.saveDeviceData(context, CommonConstant.USERCENTER_LOGIN_ACCOUNT, loginInfo);
    }

    public static boolean isAuthed(Context mContext) {
        // The flag key is "inside_authed" followed by the user id, so each Alipay user has a flag
        // of its own. With no stored user id, this returns false without reading the flag.
        return TextUtils.isEmpty(getUserId(mContext)) ? false : PrefUtils.getBooleanSF(mContext, "inside_authed" + getUserId(mContext));
    }

    public static void setAuthed(Context mContext, boolean authed) {
        // Without a user id there is no key to write, so the call does nothing.
        if (!TextUtils.isEmpty(getUserId(mContext))) {
            PrefUtils.setBooleanSF(mContext, "inside_authed" + getUserId(mContext), authed);
        }
    }

}
