// Stand-in for the H5 container's H5Bridge (native -> page events).
package com.alipay.mobile.h5container.api;

import com.alibaba.fastjson.JSONObject;

public interface H5Bridge {
    void sendDataWarpToWeb(String action, JSONObject data, Object callback);
}
