package com.pelratra.android.trips.details.timeline;

import com.pelratra.android.trips.details.StickyHeader;

/**
 * A row of the trip timeline. Each row may carry the day header it is pinned under.
 */
public abstract class TransitEventItem {

    private StickyHeader stickyHeader;

    public StickyHeader getStickyHeader() {
        return stickyHeader;
    }

    public void setStickyHeader(StickyHeader stickyHeader) {
        this.stickyHeader = stickyHeader;
    }
}
