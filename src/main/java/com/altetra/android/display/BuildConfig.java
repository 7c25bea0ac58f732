package com.altetra.android.display;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.altetra.android.display";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 4;
  public static final String VERSION_NAME = "3.0.0";
  public static final String BUILD_TIME = "2015-12-09T10:18Z";
  public static final String GIT_SHA = "34f0b49";
}
