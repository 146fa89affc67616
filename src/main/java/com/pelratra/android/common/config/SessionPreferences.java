/*
 * Supplies per-session identifiers and privacy flags for the SessionSettings interface. The
 * session token lives in a private preferences file that is opened lazily and cached, with the
 * cookie store's token as fallback when none is stored; storeSessionToken writes or clears it.
 * Attribution, advertising, device and carrier values are read on demand, and most lookup failures
 * are reported to CrashReporter and turned into null. GeoIP settings are held only in memory,
 * while the data-sharing opt-out is persisted in a separate preferences file.
 */
package com.pelratra.android.common.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.adjust.sdk.Adjust;
import com.pelratra.android.AttributionTracker;
import com.pelratra.android.common.device.DeviceIdProvider;
import com.pelratra.android.core.session.GeoIPSettings;
import com.pelratra.android.core.settings.SessionSettings;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.features.FeaturesManager;
import com.pelratra.android.session.AdvertisingIdProvider;

import org.koin.java.KoinJavaComponent;

public class SessionPreferences implements SessionSettings {

    private static final String NAME_LOGIN = "com.pelratra.android.login.NAME_LOGIN";

    private static final String TOKEN_KEY = "com.pelratra.android.login.KEY_TOKEN";

    private static String CCPA_PREFERENCES = "CCPA_PREFERENCES";
    private static String KEY_DATA_SHARING = "KEY_DATA_SHARING";

    private final Context applicationContext;

    /**
     * Cached login preferences; null until getTokenPreferences first opens them.
     */
    private SharedPreferences preferences;

    /**
     * Kept in memory only: null until setGeoIPSettings is called, and not written to any
     * preferences.
     */
    private GeoIPSettings geoIPSettings;

    public SessionPreferences(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    private SharedPreferences getTokenPreferences() {
        if (preferences == null) {
            preferences = applicationContext.getSharedPreferences(NAME_LOGIN, Context.MODE_PRIVATE);
        }
        return preferences;
    }

    @Override
    public String getAdjustDeviceTrackingId() {
        // Any exception from the SDK is reported and mapped to null, so callers must handle a
        // missing id.
        try {
            return Adjust.getAdid();
        } catch (Exception e) {
            CrashReporter.crashlytics(e);
            return null;
        }
    }

    @Override
    public String getAdjustTrackerName() {
        try {
            return Adjust.getAttribution().trackerName;
        } catch (NullPointerException e) {
            if (KoinJavaComponent.<AttributionTracker>get(AttributionTracker.class).isAttributionEstablished()) {
                CrashReporter.crashlytics(e);
            }
        } catch (Exception e) {
            CrashReporter.crashlytics(e);
        }
        return null;
    }

    @Override
    public String getAdvertisingId() {
        return AdvertisingIdProvider.getAdvertisingId(applicationContext);
    }

    @Override
    public String getDeviceId() {
        return DeviceIdProvider.getDeviceID(applicationContext);
    }

    @Override
    public GeoIPSettings getGeoIPSettings() {
        return geoIPSettings;
    }

    @Override
    public String getNetworkOperatorName() {
        TelephonyManager telephonyManager = (TelephonyManager) applicationContext.getSystemService(Context.TELEPHONY_SERVICE);
        // getSystemService can return null when the service is unavailable; that case and any
        // exception from the read both yield null.
        if (telephonyManager == null) {
            return null;
        }
        try {
            return telephonyManager.getNetworkOperatorName();
        } catch (Exception e) {
            CrashReporter.crashlytics(e);
            return null;
        }
    }

    @Override
    public String getSessionToken() {
        // A token login stores its token here; the server's sessions and sign-ins hand theirs out
        // as the token cookie.
        String token = getTokenPreferences().getString(TOKEN_KEY, null);
        // A stored token always wins; the cookie store is consulted only when the preference holds
        // no value.
        return token != null ? token : com.pelratra.android.core.cookies.CookieStore2.getInstance().getToken();
    }

    @Override
    public boolean isAuthDisabled() {
        return FeaturesManager.get().Feature_Server_NoPersonalData();
    }

    @Override
    public boolean isDataSharingOptOut() {
        SharedPreferences sharedPreferences = applicationContext.getSharedPreferences(CCPA_PREFERENCES, Context.MODE_PRIVATE);
        // Defaults to false when the flag has never been written.
        return sharedPreferences.getBoolean(KEY_DATA_SHARING, false);
    }

    @Override
    public void setGeoIPSettings(GeoIPSettings geoIPSettings) {
        this.geoIPSettings = geoIPSettings;
    }

    @Override
    public void setDataSharingOutOut(boolean use) {
        SharedPreferences sharedPreferences = applicationContext.getSharedPreferences(CCPA_PREFERENCES, Context.MODE_PRIVATE);
        // Stores the argument as the opt-out flag that isDataSharingOptOut reads; apply writes to
        // disk asynchronously.
        sharedPreferences.edit().putBoolean(KEY_DATA_SHARING, use).apply();
    }

    @Override
    public void storeSessionToken(String token) {
        SharedPreferences.Editor editor = getTokenPreferences().edit();
        // A token that StringUtils.isEmpty accepts removes the key instead of storing a blank, so
        // getSessionToken falls back to the cookie token; for example storeSessionToken("")
        // followed by getSessionToken returns the cookie store's value.
        if (StringUtils.isEmpty(token)) {
            editor.remove(TOKEN_KEY);
        } else {
            editor.putString(TOKEN_KEY, token);
        }
        editor.apply();
    }
}
