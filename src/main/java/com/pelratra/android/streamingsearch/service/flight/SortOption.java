/*
 * Lists the flight sort choices, each with the keys used against the trip and leg sort maps, a
 * tracking label, an event object and value, a subtitle string resource and a display position.
 * Leg-level sorting exists only where a leg key is set, which is SHORTEST and EARLIEST_DEPARTURE.
 * A negative sortIndex hides an option. getIndex follows declaration order, which differs from
 * sortIndex: RECOMMENDED has ordinal 4 but sortIndex 0.
 */
package com.pelratra.android.streamingsearch.service.flight;

import com.pelratra.android.swoodoo.R;

/**
 * Available sort options.
 */
public enum SortOption {

    CHEAPEST("price", null, "price-cheapest", "price", "asc", R.string.filters_sort_subtitle_cheapest, 1),
    SHORTEST("duration", "duration", "duration-shortest", "duration", "asc", R.string.filters_sort_subtitle_duration, 2),
    EARLIEST_DEPARTURE("depart", "depart", "departure-earliest", "origintakeoff", "asc", R.string.filters_sort_subtitle_leave_earliest, 3),
    EARLIEST_ARRIVAL("arrive", null, "arrival-earliest", "destlanding", "asc", R.string.filters_sort_subtitle_leave_latest, -1),
    RECOMMENDED("bestValue", null, "recommended-best", "recommended", null, R.string.filters_sort_subtitle_recommended, 0);

    private final String tripSortMapKey;

    private final String legSortMapKey;

    private final String trackingLabel;

    private final String vestigoEventObject;

    private final String vestigoEventValue;

    private final int sortName;

    /**
     * Package-private and not final, so code in this package can change an option's position or
     * hide it at runtime.
     */
    int sortIndex;

    SortOption(String tripSortMapKey,
               String legSortMapKey,
               String trackingLabel,
               String vestigoEventObject,
               String vestigoEventValue, int sortName, int sortIndex) {
        this.tripSortMapKey = tripSortMapKey;
        this.legSortMapKey = legSortMapKey;
        this.trackingLabel = trackingLabel;
        this.vestigoEventObject = vestigoEventObject;
        this.vestigoEventValue = vestigoEventValue;
        this.sortName = sortName;
        this.sortIndex = sortIndex;
    }

    public boolean canSortByLeg() {
        return legSortMapKey != null;
    }

    /**
     * @return the index of the sort type w.r.t. all of the values defined, starting with "0," in
     * the order they appear in this file
     */
    public int getIndex() {
        // Tied to declaration order, so reordering the constants changes every index.
        return this.ordinal();
    }

    public String getLegSortMapKey() {
        return legSortMapKey;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public int getSortName() {
        return sortName;
    }

    public String getTrackingLabel() {
        return trackingLabel;
    }

    public String getTripSortMapKey() {
        return tripSortMapKey;
    }

    public String getVestigoEventObject() {
        return vestigoEventObject;
    }

    public String getVestigoEventValue() {
        return vestigoEventValue;
    }

    /**
     * Only EARLIEST_ARRIVAL, with sortIndex -1, is hidden by default.
     */
    public boolean isVisible() {
        return sortIndex >= 0;
    }
}
