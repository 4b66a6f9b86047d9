package com.lanvivel;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lanvivel";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 4194522;
  public static final String VERSION_NAME = "3.10.5";
  public static final boolean IS_HERMES_ENABLED = false;
  public static final boolean IS_NEW_ARCHITECTURE_ENABLED = false;
}
