// Stand-in for CCB's pay SDK (com.ccb.ccbnetpay): the result listener the app implements.
package com.ccb.ccbnetpay.message;

import java.util.Map;

public interface CcbPayResultListener {
    void onSuccess(Map<String, String> data);

    void onFailed(String msg);
}
