package com.fenvolin.thirdpay.api;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.fenvolin.thirdpay.api";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 265;
  public static final String VERSION_NAME = "2.6.5";
  public static final String BUNDLE_NAME = "com-fenvolin-busride-thirdpay-thirdpay";
  public static final String BUNDLE_VERSION = "1.0-SNAPSHOT";
  public static final String BUILD_TYPE = "release";
}
