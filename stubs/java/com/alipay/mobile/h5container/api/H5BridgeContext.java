// Stand-in for the H5 container's H5BridgeContext: sends a plugin's answer back to the calling page.
package com.alipay.mobile.h5container.api;

import com.alibaba.fastjson.JSONObject;

public interface H5BridgeContext {
    boolean sendBridgeResult(JSONObject result);

    boolean sendBridgeResult(String key, Object value);
}
