// Stand-in for Nebula's APWebView (the page's web view, as plugins see it).
package com.alipay.mobile.nebula.webview;

public interface APWebView {
    boolean canGoBack();

    void goBack();
}
