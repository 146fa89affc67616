/*
 * Holds feature path strings, and get() always returns the FEATURE_MARVEL value.
 */
package com.pelratra.android.smarty.popular;

public class SmartyFeatures {

    private static final String FEATURE_FLARE = "f/smarty";
    public static final String FEATURE_MARVEL = "mv/marvel";

    private SmartyFeatures() {
    }

    public static String get() {
        return FEATURE_MARVEL;
    }

}
