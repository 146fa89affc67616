/*
 * Builds cache file names that share one prefix, so clearCache can remove all of them with a
 * single prefix delete. A non-null suffix is joined with a dash; for example, checkIn("T1", 5)
 * gives "trips-jsonv3-T1-5-check-in.txt".
 */
package com.pelratra.android.trips.util;

import com.pelratra.android.common.files.FileStorage;

/**
 * Web services cache file names storage.
 *
 */
public class CacheFileNames {

    private static final String PREFIX = "trips-jsonv3";
    private static final String TXT_EXTENSION = ".txt";

    private CacheFileNames() {
    }

    private static String buildFilename(String suffix, String extension) {
        return PREFIX + (suffix != null ? "-" + suffix : "") + extension;
    }

    public static String checkIn(String tripId, long userId) {
        return buildFilename(tripId + "-" + userId + "-check-in", TXT_EXTENSION);
    }

    public static void clearCache() {
        FileStorage.deleteByPrefix(PREFIX);
    }

    public static String preferencesOverview() {
        return buildFilename("prefsover", TXT_EXTENSION);
    }
}
