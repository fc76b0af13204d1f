// Stand-in for the upgrade check's response model ClientUpgradeRes (resultStatus 206 = forced upgrade).
package com.alipay.mobileappcommon.biz.rpc.client.upgrade.model;

public class ClientUpgradeRes {
    public int resultStatus;
    public String guideMemo;
    public String newestVersion;
}
