package com.melvirex.core;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.melvirex.core";
  @Deprecated
  public static final String APPLICATION_ID = "com.melvirex.core";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  // Fields from build type: release
  public static final String HUAWEI_PUSH_TYPE = "12";
  public static final String XIAOMI_PUSH_TYPE = "22";
  public static final String GEXIN_PUSH_TYPE = "2";
  public static final String ALIYUN_PUSH_TYPE = "42";
  public static final String JPUSH_PUSH_TYPE = "62";
  public static final String FCM_PUSH_TYPE = "92";
  public static final String OPUSH_PUSH_TYPE = "72";
  public static final String APP_ID = "200810";
  public static final String MEIZU_PUSH_TYPE = "52";
  public static final String VPUSH_PUSH_TYPE = "82";
}
