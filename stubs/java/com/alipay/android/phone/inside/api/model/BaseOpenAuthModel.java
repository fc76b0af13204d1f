// Stand-in for Alipay Inside (com.alipay.android.phone.inside): the base of the operation models.
package com.alipay.android.phone.inside.api.model;

/**
 * Keeps only authToken and alipayUserId; the boolean setters discard their values.
 */
public abstract class BaseOpenAuthModel {
    private String authToken;
    private String alipayUserId;

    public void setTrojan(boolean trojan) { }
    public void setPrisonBreak(boolean prisonBreak) { }
    public void setThirdPartyApp(boolean thirdPartyApp) { }
    public void setOpenAuthLogin(boolean openAuthLogin) { }
    public void setAuthToken(String authToken) { this.authToken = authToken; }
    public String getAuthToken() { return authToken; }
    public void setAlipayUserId(String alipayUserId) { this.alipayUserId = alipayUserId; }
    public String getAlipayUserId() { return alipayUserId; }
}
