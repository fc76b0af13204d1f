/*
 * Query parameter names read from mini-app links, such as appId in SchemeRouter.
 */
package com.fenvolin.busride.launcher.helper;

/**
 * 应用内链接（XMPAGE://XMMiniApp?appId=..&page=..）的参数名
 */
public class SchemeParams {
    public static final String KEY_APP_ID = "appId";
    public static final String KEY_PAGE = "page";
}
