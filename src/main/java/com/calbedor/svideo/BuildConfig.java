package com.calbedor.svideo;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String APPLICATION_ID = "com.calbedor.svideo";
  public static final int VERSION_CODE = 20303;
  public static final String VERSION_NAME = "2.3.3";
}
