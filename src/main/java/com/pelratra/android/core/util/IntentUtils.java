/*
 * Checks whether the device has an app that can handle a dial intent for a phone number.
 */
package com.pelratra.android.core.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class IntentUtils {

    private IntentUtils() {
        throw new UnsupportedOperationException("This class should have no instances");
    }

    /**
     * Whether an app on the device can dial the number.
     */
    public static boolean canDial(Context context, String phoneNumber) {
        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        // resolveActivity returns null when no installed activity handles ACTION_DIAL for this
        // URI.
        return dial.resolveActivity(context.getPackageManager()) != null;
    }
}
