/*
 * Builds an ad user id by taking the saved login account id, hashing it with MD5 and adding a
 * fixed prefix. It returns null when no login info is stored, so callers must handle null.
 */
package com.fenvolin.busride.common.api.utils;

import android.content.Context;

import com.alipay.mobile.common.logging.util.MD5Util;
import com.fenvolin.busride.common.api.CommonConstant;
import com.fenvolin.busride.common.api.bean.LoginInfo;

public class YdUtils {
    public static String getMD5UserIdForYdAd(Context context) {
        String md5UserId = null;
        LoginInfo loginInfo = PrefUtils.getDeviceData(context, CommonConstant.USERCENTER_LOGIN_ACCOUNT, LoginInfo.class);
        if (loginInfo != null)  {
            String loginAccountId = loginInfo.getLoginAccount().getLoginAccountId();
            md5UserId = "xmlc_" + MD5Util.encrypt(loginAccountId);
        }
        return md5UserId;
    }
}
