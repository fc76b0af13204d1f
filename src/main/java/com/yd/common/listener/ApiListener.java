/*
 * Callback for a configuration request: the parsed AdRation on success, or a failure message.
 */
package com.yd.common.listener;

import com.yd.common.pojo.AdRation;

public interface ApiListener {

    void onSuccess(AdRation ration);

    void onFailed(String msg);
}
