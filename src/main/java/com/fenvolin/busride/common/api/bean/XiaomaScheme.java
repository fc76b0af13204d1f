/*
 * Holds a detail string together with a required version number, a login flag and a share flag.
 */
package com.fenvolin.busride.common.api.bean;

public class XiaomaScheme {
    private String detail;
    private int isNeedLogin;//是否需要登录 1需要  0 不需要
    private int needVersion; //App版本号
    private int shareFlag;//是否需要分享

    /**
     * Only detail and needVersion are set here; isNeedLogin and shareFlag stay 0 until their
     * setters run. So new XiaomaScheme("x", 5) starts as needing no login, because 0 means no
     * login per the comment on isNeedLogin.
     */
    public XiaomaScheme(String detail, int needVersion) {
        this.detail = detail;
        this.needVersion = needVersion;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getIsNeedLogin() {
        return isNeedLogin;
    }

    public void setIsNeedLogin(int isNeedLogin) {
        this.isNeedLogin = isNeedLogin;
    }

    public int getNeedVersion() {
        return needVersion;
    }

    public void setNeedVersion(int needVersion) {
        this.needVersion = needVersion;
    }

    public int getShareFlag() {
        return shareFlag;
    }

    public void setShareFlag(int shareFlag) {
        this.shareFlag = shareFlag;
    }
}
