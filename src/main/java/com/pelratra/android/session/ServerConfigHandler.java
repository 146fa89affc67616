/*
 * Applies a server config override map: features are updated, the event bus gets true, then
 * version-code data and a privacy policy URL are saved. A null map is only reported to the crash
 * reporter.
 */
package com.pelratra.android.session;

import android.content.Context;
import android.text.TextUtils;

import com.pelratra.android.appupdate.AppVersionStorage;
import com.pelratra.android.core.account.CoreEventBus;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.features.FeaturesManager;
import com.pelratra.android.trips.preferences.TripsPreferences;
import org.koin.java.KoinJavaComponent;

import java.util.Map;

public class ServerConfigHandler {

    private ServerConfigHandler() {
        // prevents instantiation
    }

    @SuppressWarnings("unchecked")
    public static void onNewConfigOverrides(final Context context, Map<String, ?> configOverrides) {
        if(configOverrides == null) {
            CrashReporter.crashlyticsNoContext(new IllegalArgumentException("Server returned null server properties for model"));
        } else {
            FeaturesManager.getInstance().updateFeatures(context, configOverrides);
            KoinJavaComponent.<CoreEventBus>get(CoreEventBus.class).postValue(true);
            updateVersionCode(context, configOverrides);
        }
    }

    /**
     * Accepts any Number, so a Double such as 412.0 becomes 412; a missing or non-numeric value
     * gives Integer.MIN_VALUE.
     */
    private static int parseVersionCode(Object versionCodeObject) {
        if(versionCodeObject instanceof Number) {
            return ((Number) versionCodeObject).intValue();
        }
        return Integer.MIN_VALUE;
    }

    @SuppressWarnings("unchecked")
    private static void updateVersionCode(Context context, Map<String, ?> configOverrides) {
        // The String casts throw ClassCastException when a value is not a string; a missing key
        // passes null.
        AppVersionStorage.getInstance(context)
                .recordVersionCodeInfo(parseVersionCode(configOverrides.get("minimumVersionCode")),
                        parseVersionCode(configOverrides.get("currentVersionCode")),
                        (String) configOverrides.get("currentVersionName"));

        String privacyPolicyUrl = (String) configOverrides.get("googlePrivacyPolicyUrl");
        // A missing or empty URL keeps the previously saved one.
        if (!TextUtils.isEmpty(privacyPolicyUrl)) {
            TripsPreferences.savePrivacyPolicyUrl(context, privacyPolicyUrl);
        }
    }
}
