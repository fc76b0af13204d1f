// Stand-in for the framework logging's PrivacyListener (shows the privacy prompt).
package com.alipay.mobile.common.logging.api.utils;

import android.app.Activity;

public interface PrivacyListener {
    void showPrivacy(Activity activity, PrivacyResultCallback callback);
}
