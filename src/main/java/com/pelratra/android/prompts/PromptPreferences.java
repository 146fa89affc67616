/*
 * Persists prompt bookkeeping in one private SharedPreferences file: shown flags, the dates of the
 * last rating and sign-in prompts, push authorization timestamps, a launch-wide exclusion flag and
 * a session countdown. Every accessor goes through getPreferences, which opens the file on first
 * use and caches it in a static field. Writes use apply, so the disk write is queued, but later
 * reads through the same instance see the new value at once. PromptEligibility reads most of these
 * values and writes several of them through its set methods.
 */
package com.pelratra.android.prompts;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.pelratra.android.KAYAK;

import java.time.Instant;

public class PromptPreferences {

    /**
     * Filled lazily by getPreferences. Android returns one instance per file name in a process, so
     * a repeated initialization yields the same object.
     */
    private static SharedPreferences sharedPreferences;
    /**
     * Name of the preferences file; the other constants are keys inside it.
     */
    private static final String USER_PROMPT_TRACKING = "com.pelratra.android.preferences.USER_PROMPT_TRACKING";
    private static final String KEY_SESSION_COUNT = "com.pelratra.android.preferences.KEY_SESSION_COUNT";
    private static final String KEY_LAST_SESSION_TIMESTAMP = "com.pelratra.android.preferences.KEY_LAST_SESSION_TIMESTAMP";
    private static final String KEY_APP_RATING_PROMPT_SHOWN = "com.pelratra.android.preferences.KEY_APP_RATING_PROMPT_SHOWN";
    private static final String KEY_APP_RATING_PROMPT_DATE_SHOWN = "com.pelratra.android.preferences.KEY_APP_RATING_PROMPT_DATE_SHOWN";
    private static final String KEY_SIGNIN_PROMPT_SHOWN = "com.pelratra.android.preferences.KEY_SIGNIN_PROMPT_SHOWN";
    private static final String KEY_SIGNIN_PROMPT_DATE_SHOWN = "com.pelratra.android.preferences.KEY_SIGNIN_PROMPT_DATE_SHOWN";
    private static final String KEY_EXCLUDING_PROMPT_WAS_SHOWN_IN_THIS_APP_LAUNCH = "com.pelratra.android.preferences.KEY_EXCLUDING_PROMPT_WAS_SHOWN_IN_THIS_APP_LAUNCH";
    private static final String KEY_LOCALE_MATCHING_DIALOG_SHOWN = "com.pelratra.android.preferences.KEY_LOCALE_MATCHING_DIALOG_SHOWN";
    private static final String KEY_LOCATION_PERMISSION_SHOWN = "com.pelratra.android.preferences.KEY_LOCATION_PERMISSION_SHOWN";
    private static final String KEY_PUSH_AUTHORIZATION_SHOWN = "com.pelratra.android.preferences.KEY_PUSH_AUTHORIZATION_SHOWN";
    private static final String KEY_PUSH_AUTHORIZATION_SHOWN_TIMESTAMP = "com.pelratra.android.preferences.KEY_PUSH_AUTHORIZATION_SHOWN_TIMESTAMP";
    private static final String KEY_PUSH_AUTHORIZATION_FROM_TRIPS_SHOWN = "com.pelratra.android.preferences.KEY_PUSH_AUTHORIZATION_FROM_TRIPS_SHOWN";
    private static final String KEY_PUSH_AUTHORIZATION_FROM_SAVE_FOR_LATER_SHOWN_TIMESTAMP = "com.pelratra.android.preferences.KEY_PUSH_AUTHORIZATION_FROM_SAVE_FOR_LATER_SHOWN_TIMESTAMP";

    private static SharedPreferences getPreferences() {
        if (sharedPreferences == null) {
            sharedPreferences = KAYAK.getApp().getSharedPreferences(USER_PROMPT_TRACKING, Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    /**
     * Records a start only when no timestamp exists yet; an existing one is kept until
     * resetLastSessionTimestamp overwrites it.
     */
    public static void startRecordingSessionIfNeeded() {
        if (!getPreferences().contains(KEY_LAST_SESSION_TIMESTAMP)) {
            resetLastSessionTimestamp();
        }
    }

    public static long getLastSessionTimestamp() {
        // Values come from SystemClock.elapsedRealtime, milliseconds since boot, so they compare
        // only within one boot. An unset value reads as the current elapsedRealtime, meaning the
        // session has just started.
        return getPreferences().getLong(KEY_LAST_SESSION_TIMESTAMP, SystemClock.elapsedRealtime());
    }

    public static void resetLastSessionTimestamp() {
        getPreferences().edit().putLong(KEY_LAST_SESSION_TIMESTAMP, SystemClock.elapsedRealtime()).apply();
    }

    /**
     * Before anything is stored this reads 3, so the countdown starts at
     * APP_FOREGROUND_COUNT_RATING_PROMPT.
     */
    public static int getMockSessionCount() {
        return getPreferences().getInt(KEY_SESSION_COUNT, PromptEligibility.APP_FOREGROUND_COUNT_RATING_PROMPT);
    }

    public static void setMockSessionCount(int sessionCount) {
        getPreferences().edit().putInt(KEY_SESSION_COUNT, sessionCount).apply();
    }

    /**
     * Floors at zero: 3, 2, 1, 0, and further calls keep it at 0.
     */
    public static void decrementMockSessionCount() {
        int count = getMockSessionCount() - 1;
        if (count < 0) {
            count = 0;
        }

        setMockSessionCount(count);
    }

    public static void resetMockSessionCount() {
        setMockSessionCount(PromptEligibility.APP_FOREGROUND_COUNT_RATING_PROMPT);
    }

    public static boolean isRatingPromptShown() {
        return getPreferences().getBoolean(KEY_APP_RATING_PROMPT_SHOWN, false);
    }

    public static void setRatingPromptShown() {
        getPreferences().edit().putBoolean(KEY_APP_RATING_PROMPT_SHOWN, true).apply();
    }

    public static void resetRatingPromptShown() {
        getPreferences().edit().putBoolean(KEY_APP_RATING_PROMPT_SHOWN, false).apply();
    }

    public static long getDatePromptedForRating() {
        // A missing date reads as now, not as the epoch, so a user who was never prompted looks as
        // if they were prompted just now.
        return getPreferences().getLong(KEY_APP_RATING_PROMPT_DATE_SHOWN, Instant.now().toEpochMilli());
    }

    public static void setDatePromptedForRating(Instant ratingPromptDate) {
        getPreferences().edit().putLong(KEY_APP_RATING_PROMPT_DATE_SHOWN, ratingPromptDate.toEpochMilli()).apply();
    }

    public static boolean isSignInPromptShown() {
        return getPreferences().getBoolean(KEY_SIGNIN_PROMPT_SHOWN, false);
    }

    public static void setSignInPromptShown(boolean shown) {
        getPreferences().edit().putBoolean(KEY_SIGNIN_PROMPT_SHOWN, shown).apply();
    }

    public static long getDatePromptedForSignIn() {
        // Defaults to now, so monthsSinceLastSignInPrompt returns 0 for a user who was never
        // prompted. That avoids both the negative-month path and the cooldown reset.
        return getPreferences().getLong(KEY_SIGNIN_PROMPT_DATE_SHOWN, Instant.now().toEpochMilli());
    }

    public static void setDatePromptedForSignIn(Instant datePromptedForSignIn) {
        getPreferences().edit().putLong(KEY_SIGNIN_PROMPT_DATE_SHOWN, datePromptedForSignIn.toEpochMilli()).apply();
    }

    /**
     * This flag is kept in the same persisted file, so the value lasts until the setter changes
     * it.
     */
    public static boolean excludingPromptWasShownInThisAppLaunch() {
        return getPreferences().getBoolean(KEY_EXCLUDING_PROMPT_WAS_SHOWN_IN_THIS_APP_LAUNCH, false);
    }

    public static void setExcludingPromptWasShownInThisAppLaunch(boolean excludingPromptWasShownInThisAppLaunch) {
        getPreferences().edit().putBoolean(KEY_EXCLUDING_PROMPT_WAS_SHOWN_IN_THIS_APP_LAUNCH, excludingPromptWasShownInThisAppLaunch).apply();
    }

    public static boolean isLocaleMatchingDialogShown() {
        return getPreferences().getBoolean(KEY_LOCALE_MATCHING_DIALOG_SHOWN, false);
    }

    public static void setLocaleMatchingDialogShown() {
        getPreferences().edit().putBoolean(KEY_LOCALE_MATCHING_DIALOG_SHOWN, true).apply();
    }

    /**
     * The read is inverted: true until setLocationPermissionPromptShown writes the flag.
     */
    static boolean isLocationPermissionPromptNeeded() {
        return !getPreferences().getBoolean(KEY_LOCATION_PERMISSION_SHOWN, false);
    }

    public static void setLocationPermissionPromptShown() {
        getPreferences().edit().putBoolean(KEY_LOCATION_PERMISSION_SHOWN, true).apply();
    }

    public static boolean isPushAuthorizationScreenPresented() {
        return getPreferences().getBoolean(KEY_PUSH_AUTHORIZATION_SHOWN, false);
    }

    /**
     * The flag and the wall-clock time go into one editor and are applied together, so a reader
     * never sees the flag without its time.
     */
    public static void setPushAuthorizationShown() {
        getPreferences().edit()
                .putBoolean(KEY_PUSH_AUTHORIZATION_SHOWN, true)
                .putLong(KEY_PUSH_AUTHORIZATION_SHOWN_TIMESTAMP, System.currentTimeMillis())
                .apply();
    }

    public static boolean isPushAuthorizationScreenPresentedFromTrips() {
        return getPreferences().getBoolean(KEY_PUSH_AUTHORIZATION_FROM_TRIPS_SHOWN, false);
    }

    public static void setPushAuthorizationFromTripsShown() {
        getPreferences().edit().putBoolean(KEY_PUSH_AUTHORIZATION_FROM_TRIPS_SHOWN, true).apply();
    }

    public static long getPushAuthorizationScreenPresentedTimestamp() {
        // Reads 0 when the screen was never shown.
        return getPreferences().getLong(KEY_PUSH_AUTHORIZATION_SHOWN_TIMESTAMP, 0L);
    }

    public static long getPushAuthorizationScreenPresentedFromSaveForLater() {
        // Reads 0 when never set; PromptEligibility then gets days since 1970, which passes its
        // 30-day gap.
        return getPreferences().getLong(KEY_PUSH_AUTHORIZATION_FROM_SAVE_FOR_LATER_SHOWN_TIMESTAMP, 0L);
    }

    public static void setPushAuthorizationFromSaveForLaterShown() {
        // Wall-clock milliseconds, unlike the boot-relative session timestamp.
        getPreferences().edit().putLong(KEY_PUSH_AUTHORIZATION_FROM_SAVE_FOR_LATER_SHOWN_TIMESTAMP, System.currentTimeMillis()).apply();
    }
}
