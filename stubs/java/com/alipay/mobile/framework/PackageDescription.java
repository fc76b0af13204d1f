// Stand-in for the micro-app framework's PackageDescription (a bundle's package list in MetaInfoConfig).
package com.alipay.mobile.framework;

public class PackageDescription extends MicroDescription<PackageDescription> {
    private String[] mInfo;

    public PackageDescription setInfo(String[] info) {
        mInfo = info;
        return this;
    }

    public String[] getInfo() {
        return mInfo;
    }
}
