/*
 * Holds one personalized-ranking signal for a hotel search result: a raw category key and a raw
 * date string, filled from JSON through the serialized names and passed between components as a
 * Parcelable. The getters turn those strings into an EventType and a LocalDate on first use and
 * cache them in transient fields, so only the raw strings take part in equality, hashing and
 * parceling.
 */
package com.pelratra.android.search.hotels.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.core.util.DateParser;
import com.pelratra.android.core.util.HashUtils;
import com.pelratra.android.core.util.ObjectUtils;

import java.time.LocalDate;

public final class HotelSearchResultPersonalizedRanking implements Parcelable {

    /**
     * Maps the JSON category string to a constant; the key must match exactly, case included.
     */
    public enum EventType {

        PREVIOUSLY_BOOKED("booked"),
        PREVIOUSLY_CLICKED("clicked"),
        PREVIOUSLY_SAVED("saved");

        private final String key;

        EventType(String key) {
            this.key = key;
        }

        /**
         * Linear scan over the constants; returns null for an unknown key.
         */
        private static EventType fromKey(String key) {
            for (EventType eventType : EventType.values()) {
                if (eventType.key.equals(key)) {
                    return eventType;
                }
            }
            return null;
        }

    }

    @SerializedName("category")
    private final String eventTypeKey;
    @SerializedName("previousDate")
    private final String eventDateString;

    /**
     * Caches filled by the getters; they are not parceled and Gson skips transient fields, so each
     * new instance parses again.
     */
    private transient LocalDate eventDate;
    private transient EventType eventType;

    public LocalDate getEventDate() {
        // If parsing fails the cache stays null, so every later call parses and reports again and
        // the caller gets null.
        if (eventDate == null && eventDateString != null) {
            try {
                eventDate = DateParser.fromString(eventDateString);
            } catch (Exception e) {
                CrashReporter.crashlytics(e);
            }
        }
        return eventDate;
    }

    public EventType getEventType() {
        // An unknown category leaves the cache null, so the lookup repeats on each call and null
        // is returned.
        if (eventType == null && eventTypeKey != null) {
            eventType = EventType.fromKey(eventTypeKey);
        }
        return eventType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || HotelSearchResultPersonalizedRanking.class != o.getClass()) return false;

        HotelSearchResultPersonalizedRanking that = (HotelSearchResultPersonalizedRanking) o;

        // Compares the raw strings, so two instances with the same unrecognized category and date
        // are still equal.
        if (!ObjectUtils.eq(eventTypeKey, that.eventTypeKey)) return false;
        return ObjectUtils.eq(eventDateString, that.eventDateString);
    }

    @Override
    public int hashCode() {
        return HashUtils.updateHash(HashUtils.hashCode(eventTypeKey), eventDateString);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor.
        dest.writeString(eventTypeKey);
        dest.writeString(eventDateString);
    }

    private HotelSearchResultPersonalizedRanking() {
        eventTypeKey = null;
        eventDateString = null;
    }

    private HotelSearchResultPersonalizedRanking(Parcel in) {
        eventTypeKey = in.readString();
        eventDateString = in.readString();
    }

    public static final Parcelable.Creator<HotelSearchResultPersonalizedRanking> CREATOR = new Parcelable.Creator<HotelSearchResultPersonalizedRanking>() {
        public HotelSearchResultPersonalizedRanking createFromParcel(Parcel source) {
            return new HotelSearchResultPersonalizedRanking(source);
        }

        public HotelSearchResultPersonalizedRanking[] newArray(int size) {
            return new HotelSearchResultPersonalizedRanking[size];
        }
    };
}
