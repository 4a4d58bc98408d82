package com.lanvitia.app.smb.phone.elrevex;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lanvitia.app.smb.phone.elrevex";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 5;
  public static final String VERSION_NAME = "1.1.0";
  public static final int DEFAULT_ERROR = -1;
  public static final int DEFAULT_ERROR_2 = -1;
  public static final String BUILD_TIME = "20201102";
  public static final boolean IS_DEBUG = false;
}
