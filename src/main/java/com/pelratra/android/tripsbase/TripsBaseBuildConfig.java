/*
 * Compile-time constants for this library build: package name, non-debug release build type and
 * product flavor.
 */
package com.pelratra.android.tripsbase;

public final class TripsBaseBuildConfig {
  public static final String LIBRARY_PACKAGE_NAME = "com.pelratra.android.tripsbase";
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "swoodoo";
}
