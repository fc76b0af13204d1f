/*
 * Request body that adds a push channel and a third-party push token to the fields of
 * CommonRequestBody; both strings are stored as given, with no checks.
 */
package com.fenvolin.busride.launcher.net.model;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

public class BindUserTokenRequest extends CommonRequestBody {

    private String pushChannel;
    private String thirdPushToken;

    public String getPushChannel() {
        return pushChannel;
    }

    public void setPushChannel(String pushChannel) {
        this.pushChannel = pushChannel;
    }

    public String getThirdPushToken() {
        return thirdPushToken;
    }

    public void setThirdPushToken(String thirdPushToken) {
        this.thirdPushToken = thirdPushToken;
    }
}
