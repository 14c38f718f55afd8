package com.braredor.scan.scanningking;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.qxwl.scanimg.scanassist";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "smwhw2";
  public static final int VERSION_CODE = 71;
  public static final String VERSION_NAME = "2.2.7";
  public static final String ISDEFAULT = "0";
  public static final boolean LOG_DEBUG = Boolean.parseBoolean("false");
}
