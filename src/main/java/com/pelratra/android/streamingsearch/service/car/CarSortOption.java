/*
 * Sort choices for car results. Each one holds four strings: a key for the sort map, a tracking
 * label, and an event object and value for the Vestigo events. RECOMMENDED has a null event value.
 * CLOSEST and CLOSEST_TO_USER share the event object and value and differ only in key and label.
 */
package com.pelratra.android.streamingsearch.service.car;

public enum CarSortOption {

    RECOMMENDED("recommended", "recommended", "recommended", null),
    CHEAPEST("price", "price-cheapest", "price", "asc"),
    CLOSEST("distance", "distance-city-center", "distance", "asc"),
    CLOSEST_TO_USER("userdistance", "distance-from-user", "distance", "asc");

    private final String sortMapKey;
    private final String trackingLabel;
    private final String vestigoEventObject;
    private final String vestigoEventValue;

    CarSortOption(String sortMapKey, String trackingLabel, String vestigoEventObject,
                  String vestigoEventValue) {
        this.sortMapKey = sortMapKey;
        this.trackingLabel = trackingLabel;
        this.vestigoEventObject = vestigoEventObject;
        this.vestigoEventValue = vestigoEventValue;
    }

    public String getSortMapKey() {
        return sortMapKey;
    }

    public String getTrackingLabel() {
        return trackingLabel;
    }

    public String getVestigoEventObject() {
        return vestigoEventObject;
    }

    public String getVestigoEventValue() {
        return vestigoEventValue;
    }
}
