/*
 * Reads and writes trip data as files through FileStorage, using fixed file names or names from
 * CacheFileNames. The preferences overview is also kept in a static field. Writing it updates the
 * field, reading returns the field when set and otherwise falls back to the file, and clearCache
 * resets it. Reads parse with a default Gson, except preferences, which use
 * TripsGsonHolder.TRIPS_GSON.
 */
package com.pelratra.android.trips.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelratra.android.common.files.FileStorage;
import com.pelratra.android.trips.util.TripsGsonHolder;
import com.pelratra.android.trips.models.stats.OverallTravelStats;
import com.pelratra.android.trips.models.checkin.CheckInSnippet;
import com.pelratra.android.trips.models.preferences.PreferencesOverviewResponse;

import java.util.Map;

/**
 * Collects all file cache operations related to the trips feature.
 *
 */
public class TripsFileCache {

    /**
     * These names do not start with the CacheFileNames prefix, so the prefix delete does not reach
     * them. clearCache deletes the travel stats file separately and leaves the provider styles
     * file in place.
     */
    private static final String PROVIDER_STYLES_FILE_NAME = "provider-styles-json.txt";
    private static final String TRAVEL_STATS_FILE_NAME = "travelstats-json.txt";

    private TripsFileCache() {
    }

    /**
     * Holds the last preferences response that was written. Reading from the file never fills it,
     * so after a restart each read parses the file again until cachePreferencesToFile runs.
     */
    private static PreferencesOverviewResponse cachedPreferencesOverviewResponse;

    /**
     * Writes the file before setting the field, so later reads return this same object without
     * touching the file.
     */
    public static void cachePreferencesToFile(@NonNull PreferencesOverviewResponse preferencesOverviewResponse) {
        FileStorage.write(preferencesOverviewResponse, CacheFileNames.preferencesOverview());
        cachedPreferencesOverviewResponse = preferencesOverviewResponse;
    }

    /**
     * Resets the field as well as the files, so the next read cannot return preferences from
     * before the clear.
     */
    public static void clearCache() {
        CacheFileNames.clearCache();
        clearTravelStats();
        cachedPreferencesOverviewResponse = null;
    }

    private static void clearTravelStats() {
        FileStorage.delete(TRAVEL_STATS_FILE_NAME);
    }

    public static void deleteSavedCheckInSnippet(@NonNull String tripId, long userId) {
        FileStorage.delete(CacheFileNames.checkIn(tripId, userId));
    }

    @Nullable
    public static CheckInSnippet readCheckInSnippet(@NonNull String tripId, long userId) {
        return FileStorage.readObjectFromFile(
                CacheFileNames.checkIn(tripId, userId),
                new GsonBuilder().create(),
                CheckInSnippet.class);
    }

    public static PreferencesOverviewResponse readPreferencesFromCache() {
        return cachedPreferencesOverviewResponse != null ? cachedPreferencesOverviewResponse :
                FileStorage.readObjectFromFile(
                        CacheFileNames.preferencesOverview(),
                        TripsGsonHolder.TRIPS_GSON,
                        PreferencesOverviewResponse.class);
    }

    @Nullable
    public static Map<String, String> readProviderStylingMap() {
        return FileStorage.readObjectFromFile(PROVIDER_STYLES_FILE_NAME, new Gson(), Map.class);
    }

    @Nullable
    public static OverallTravelStats readTravelStats() {
        return FileStorage.readObjectFromFile(
                TRAVEL_STATS_FILE_NAME,
                new GsonBuilder().create(),
                OverallTravelStats.class);
    }

    public static void saveCheckInSnippet(@NonNull String tripId, long userId, @NonNull CheckInSnippet checkInAlarm) {
        FileStorage.write(checkInAlarm, CacheFileNames.checkIn(tripId, userId));
    }

    public static void saveProviderStylingMap(@NonNull Map<String, String> providerStylingMap) {
        FileStorage.write(providerStylingMap, PROVIDER_STYLES_FILE_NAME);
    }

    /**
     * Stamps the current time on the object before writing, so the saved file carries its save
     * time. The stamped object is then passed on for the check-in consistency check.
     */
    public static void saveTravelStats(@NonNull OverallTravelStats travelStats) {
        travelStats.setLastUpdateTimestamp(System.currentTimeMillis());
        FileStorage.write(travelStats, TRAVEL_STATS_FILE_NAME);
        CheckInNotificationPolicy.checkTravelStatsConsistency(travelStats);
    }

}
