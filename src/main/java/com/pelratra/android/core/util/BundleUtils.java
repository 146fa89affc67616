/*
 * Each put method stores a non-null value or removes the key for null, so a later get finds
 * nothing and returns null; enums are stored by name and dates as text from DateParser. Getters
 * accept a null bundle and return null for it.
 */
package com.pelratra.android.core.util;

import android.os.Bundle;

import java.time.LocalDate;

/**
 * Bundle helpers for nullable values: a null value is not stored, and a missing key reads back as
 * null.
 */
public final class BundleUtils {

    private BundleUtils() {
        throw new UnsupportedOperationException("This class should have no instances");
    }

    public static void putEnum(Bundle bundle, String key, Enum<?> value) {
        if (value == null) {
            // Removing, not skipping, clears a value an earlier put left under the same key.
            bundle.remove(key);
        } else {
            bundle.putString(key, value.name());
        }
    }

    public static <E extends Enum<E>> E getEnum(Bundle bundle, String key, Class<E> type) {
        String name = bundle == null ? null : bundle.getString(key);
        // Enum.valueOf throws IllegalArgumentException if the stored name matches no constant of
        // type.
        return name == null ? null : Enum.valueOf(type, name);
    }

    public static void putLocalDate(Bundle bundle, String key, LocalDate value) {
        if (value == null) {
            bundle.remove(key);
        } else {
            bundle.putString(key, DateParser.toString(value));
        }
    }

    public static LocalDate getLocalDate(Bundle bundle, String key) {
        return bundle == null ? null : DateParser.fromString(bundle.getString(key));
    }

    public static void putInteger(Bundle bundle, String key, Integer value) {
        if (value == null) {
            bundle.remove(key);
        } else {
            bundle.putInt(key, value);
        }
    }

    public static Integer getInteger(Bundle bundle, String key) {
        // containsKey is needed because getInt returns 0 for a missing key, which would look the
        // same as a stored 0.
        return bundle == null || !bundle.containsKey(key) ? null : bundle.getInt(key);
    }

    public static void putBooleanObject(Bundle bundle, String key, Boolean value) {
        if (value == null) {
            bundle.remove(key);
        } else {
            bundle.putBoolean(key, value);
        }
    }

    public static Boolean getBooleanObject(Bundle bundle, String key) {
        return bundle == null || !bundle.containsKey(key) ? null : bundle.getBoolean(key);
    }
}
