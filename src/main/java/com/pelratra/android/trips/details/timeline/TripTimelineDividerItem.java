package com.pelratra.android.trips.details.timeline;

/**
 * The vertical line between two timeline rows: big at the end of a day, and in the active color on
 * the current day.
 */
public class TripTimelineDividerItem extends TransitEventItem {

    private final boolean big;
    private final boolean active;

    public TripTimelineDividerItem(boolean big, boolean active) {
        this.big = big;
        this.active = active;
    }

    public boolean isBig() {
        return big;
    }

    public boolean isActive() {
        return active;
    }
}
