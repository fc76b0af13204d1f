/*
 * Holds one card message on top of HomeMessage: body text, a note, a jump URL and a login flag,
 * through plain accessors with no checks.
 */
package com.fenvolin.busride.launcher.net.model.message;

public class CommonCardMessage extends HomeMessage {
    private String showBody;
    private String showBodyNote;
    private String jumpUrl;
    private boolean isNeedLogin;

    public String getShowBody() {
        return showBody;
    }

    public void setShowBody(String showBody) {
        this.showBody = showBody;
    }

    public String getShowBodyNote() {
        return showBodyNote;
    }

    public void setShowBodyNote(String showBodyNote) {
        this.showBodyNote = showBodyNote;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    /**
     * The bean property is needLogin, not isNeedLogin; an unset flag reads as false.
     */
    public boolean isNeedLogin() {
        return isNeedLogin;
    }

    public void setNeedLogin(boolean needLogin) {
        isNeedLogin = needLogin;
    }
}
