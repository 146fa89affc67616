package com.pelratra.android.session;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.pelratra.android.KAYAK;
import com.pelratra.android.core.util.CrashReporter;

import java.io.IOException;

/**
 * Small utility class for retrieving the Advertising ID of the device.
 *<p>
 * Returns empty string if:
 * - unable to grab the Advertising ID
 * - Advertising ID is not available (e.g. user has opted out or Google Play Services is unavailable)
 *</p>
 */
public class AdvertisingIdProvider {

    private static final String FALLBACK_ADVERTISING_ID = "";

    /**
     * Last ID read off the main thread. Main-thread calls return this as is, so it stays "" until
     * a background call has succeeded.
     */
    private static String lastKnownAdvertisingId = "";

    private AdvertisingIdProvider() {}

    /**
     * Uses the app context, so the same threading rule applies as for the overload.
     */
    public static String getAdvertisingId() {
        return getAdvertisingId(KAYAK.getApp());
    }

    public static String getAdvertisingId(final Context context) {
        // The Advertising ID client should NEVER be called from the application's main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            try {
                AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context.getApplicationContext());
                // Limited ad tracking counts as no ID: the empty fallback replaces any earlier ID
                // instead of exposing it.
                if (adInfo != null && !adInfo.isLimitAdTrackingEnabled()) {
                    lastKnownAdvertisingId = adInfo.getId();
                } else {
                    lastKnownAdvertisingId = FALLBACK_ADVERTISING_ID;
                }
            } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
                // Any failure also overwrites a previously cached ID with the fallback.
                CrashReporter.crashlytics(e);
                //Google Play Services not installed or updated.
                lastKnownAdvertisingId = FALLBACK_ADVERTISING_ID;
            }
        }
        //If executed on main thread use the last know Advertising ID. "" on first call.
        return lastKnownAdvertisingId;
    }
}
