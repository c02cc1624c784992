package com.calbedor.push.xiaomi;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.calbedor.push.xiaomi";
  @Deprecated
  public static final String APPLICATION_ID = "com.calbedor.push.xiaomi";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";

  public static final String AppId = "YOUR_XIAOMI_APP_ID";
  public static final String AppKey = "YOUR_XIAOMI_APP_KEY";
}
