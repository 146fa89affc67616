package com.pelratra.android.trips.models.stats;

import com.google.gson.annotations.SerializedName;

import java.util.TreeMap;

/**
 * The user's travel stats: for all years together and for each year, with when they were last
 * brought up to date.
 */
public class OverallTravelStats {

    @SerializedName("totalTravelStats")
    private TravelStats totalTravelStats;
    @SerializedName("yearlyTravelStats")
    private TreeMap<Integer, TravelStats> yearlyTravelStats;
    private long lastUpdateTimestamp;

    public TravelStats getTotalTravelStats() {
        return totalTravelStats != null ? totalTravelStats : new TravelStats();
    }

    /**
     * The stats of each year, by year, in ascending order.
     */
    public TreeMap<Integer, TravelStats> getYearlyTravelStats() {
        return yearlyTravelStats != null ? yearlyTravelStats : new TreeMap<>();
    }

    public long getLastUpdateTimestamp() {
        return lastUpdateTimestamp;
    }

    public void setLastUpdateTimestamp(long lastUpdateTimestamp) {
        this.lastUpdateTimestamp = lastUpdateTimestamp;
    }

    /**
     * True when these stats were brought up to date before the trips last changed.
     */
    public boolean isExpired(long tripsLastUpdatedTimestamp) {
        return lastUpdateTimestamp < tripsLastUpdatedTimestamp;
    }
}
