/*
 * Failure callback shared by every ad listener interface that extends this one.
 */
package com.yd.base.interfaces;

import com.yd.config.exception.YdError;

/**
 * 广告回调基类
 */
public interface AdViewListener {

    void onAdFailed(YdError error);
}
