// Stand-in for Meizu push's RegisterStatus: the push id given at registration.
package com.meizu.cloud.pushsdk.platform.message;

import java.io.Serializable;

public class RegisterStatus implements Serializable {
    private String pushId;

    public String getPushId() {
        return pushId;
    }
}
