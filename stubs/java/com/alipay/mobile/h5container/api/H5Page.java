// Stand-in for the H5 container's H5Page (an open web page: its start params, web view and bridge).
package com.alipay.mobile.h5container.api;

import android.os.Bundle;

import com.alipay.mobile.nebula.webview.APWebView;

public interface H5Page {
    Bundle getParams();

    APWebView getWebView();

    H5Bridge getBridge();

    String getUrl();
}
