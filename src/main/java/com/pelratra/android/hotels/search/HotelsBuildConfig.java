/*
 * Fixed build constants for the hotels search library: release build type, brandflavor flavor,
 * debugging off.
 */
package com.pelratra.android.hotels.search;

public final class HotelsBuildConfig {

    public static final boolean DEBUG = false;
    public static final String FLAVOR = "brandflavor";
    public static final String BUILD_TYPE = "release";
    public static final String LIBRARY_PACKAGE_NAME = "com.pelratra.android.search.hotels";

}
