// Stand-in for Nebula's H5UaProvider (supplies the web view's user agent).
package com.alipay.mobile.nebula.provider;

public interface H5UaProvider {
    String getUa(String defaultUa);
}
