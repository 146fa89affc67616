package com.pelratra.android.trips.common;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * Checks on the arguments a trips screen is started with.
 */
public final class TripBundleUtils {

    private TripBundleUtils() {
    }

    /**
     * Whether the bundle holds a non-empty string under every given key.
     */
    public static boolean checkBundleStrings(Bundle bundle, String... keys) {
        if (bundle == null) {
            return false;
        }
        for (String key : keys) {
            if (TextUtils.isEmpty(bundle.getString(key))) {
                return false;
            }
        }
        return true;
    }
}
