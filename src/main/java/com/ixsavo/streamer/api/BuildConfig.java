package com.ixsavo.streamer.api;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean IS_DEV = false;
  public static final boolean IS_TV = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.ixsavo.streamer.api";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR_device = "phone";
  public static final String FLAVOR_server = "production";
  public static final String FLAVOR = "phoneProduction";
  public static final int VERSION_CODE = 10100;
  public static final String VERSION_NAME = "1.1.0";
  public static final String REVISION = "b0f9f27b";
  public static final String BUILD_VERSION = "266416";
  public static final String STREAMER_CONFIG_REVISION = "dbc7b174";
}
