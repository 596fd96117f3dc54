package com.lantano.mediationlayer.mediation.lantano;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.lantano.mediationlayer.mediation.lantano";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "aar";
  public static final int VERSION_CODE = 11000;
  public static final String VERSION_NAME = "1.10.0";
}
