// Stand-in for the framework logging's PrivacyResultCallback (answer of a privacy prompt).
package com.alipay.mobile.common.logging.api.utils;

public interface PrivacyResultCallback {
    void onResult(boolean agreed);
}
