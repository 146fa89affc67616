/*
 * Orientation helper that reads an activity's screen size class.
 */
package com.pelratra.android.core.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

public final class ActivityUtils {

    private ActivityUtils() {
        throw new UnsupportedOperationException("This class should have no instances");
    }

    /**
     * Locks phones to portrait; tablets (large and extra large screens) keep rotating.
     */
    public static void forcePortraitIfSmallScreen(Activity activity) {
        // Masking keeps only the size bits of screenLayout; the size constants rise from undefined
        // (0) through small and normal to large and xlarge, so below large means undefined, small
        // or normal.
        int screenSize = activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        if (screenSize < Configuration.SCREENLAYOUT_SIZE_LARGE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
