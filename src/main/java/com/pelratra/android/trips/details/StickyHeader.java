package com.pelratra.android.trips.details;

/**
 * The day header pinned above a run of timeline rows. Rows with the same header id share one
 * pinned header.
 */
public class StickyHeader {

    final long headerId;
    final String formattedDate;
    final boolean isCurrentDay;

    public StickyHeader(long headerId, String formattedDate, boolean isCurrentDay) {
        this.headerId = headerId;
        this.formattedDate = formattedDate;
        this.isCurrentDay = isCurrentDay;
    }
}
