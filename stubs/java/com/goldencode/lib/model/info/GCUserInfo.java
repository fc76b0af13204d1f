/*
 * Stand-in for the golden-code riding-code SDK (com.goldencode.lib, not served): the registered
 * user the SDK reports (code user id and state).
 */
package com.goldencode.lib.model.info;

public class GCUserInfo {

    private String codeUserId;
    private String state;

    public GCUserInfo(String codeUserId, String state) {
        this.codeUserId = codeUserId;
        this.state = state;
    }

    public String getCodeUserId() {
        return codeUserId;
    }

    public String getState() {
        return state;
    }
}
