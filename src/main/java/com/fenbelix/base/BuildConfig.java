package com.fenbelix.base;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "";
  public static final String BUILD_TYPE = "debug";
  // Field from gradle configuration
  public static final String SERVER_BASE_URL = "https://www.api-server.example/";
}
