package com.pelratra.android.trips.util;

import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelratra.android.trips.models.details.events.EventType;

import java.util.HashMap;

/**
 * Map with useful set ops
 */
@SuppressWarnings("serial")
public class TripsParamMap extends HashMap<String, String> {

    /**
     * Each overload stores the value's string form and skips nulls. A skipped put leaves any
     * existing entry for the key as it was and returns null. Otherwise it returns the previous
     * value.
     */
    public String put(String key, TextView value) {
        return value == null ? null : put(key, value.getText().toString());
    }

    /**
     * puts the long parameter to the map as long as the long parameter is not null
     *
     * @return the removed value from the map
     */
    @Nullable
    public String put(String key, Long value) {
        return value == null ? null : put(key, Long.toString(value));
    }

    public String put(String key, Integer value) {
        return value == null ? null : put(key, Integer.toString(value));
    }

    public String put(String key, EventType eventType) {
        // Stored as the enum constant's name.
        return eventType == null ? null : put(key, eventType.name());
    }

    public String put(String key, Boolean value) {
        // Booleans and checkbox states are stored as "true" or "false".
        return value == null ? null : put(key, value ? "true" : "false");
    }

    public String put(String key, CheckBox value) {
        return value == null ? null : put(key, value.isChecked() ? "true" : "false");
    }

    @Nullable
    public String put(String key, @Nullable String value) {
        // Through these overloads a null value is never stored.
        return value == null ? null : super.put(key, value);
    }

}
