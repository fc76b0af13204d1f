// Stand-in for the upgrade component's UpgradeDownloadRequest (the package download being reported).
package com.alipay.mobile.android.security.upgrade.download.normal;

public class UpgradeDownloadRequest {
    public String version;
}
