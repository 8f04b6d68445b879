package com.dorvatro.tianxin.biaoqianedit;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.dorvatro.tianxin.biaoqianedit";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "saomage";
  public static final int VERSION_CODE = 23112201;
  public static final String VERSION_NAME = "1.3.0";
  public static final String buy_url = "";
  public static final boolean LOG_DEBUG = false;
  public static final int channelType = 1;
}
