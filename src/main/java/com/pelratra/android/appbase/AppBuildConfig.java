/*
 * Holds fixed build constants: debugging off, the release build type, one flavor and this
 * library's package name.
 */
package com.pelratra.android.appbase;

public final class AppBuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.pelratra.android.appbase";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "swoodoo";
}
