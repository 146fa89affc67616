/*
 * Fixed build values for this library: release build type, swoodoo flavor, debug off, and its
 * package name.
 */
package com.pelratra.android.guides;

public final class GuidesBuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.pelratra.android.guides";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "swoodoo";
}
