package com.pelratra.android.kayakhotels;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.pelratra.android.kayakhotels";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "swoodoo";
}
