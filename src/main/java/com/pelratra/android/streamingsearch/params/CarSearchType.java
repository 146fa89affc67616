/*
 * Lists the two car search modes, same and different drop-off, and ties each to its tab title
 * string, view id, analytics key and tracking form-type key.
 */
package com.pelratra.android.streamingsearch.params;

import com.pelratra.android.swoodoo.R;

public enum CarSearchType {
    ROUNDTRIP(R.string.CAR_SEARCH_TYPE_SAME_DROPOFF, R.id.sameDropOff, "round-trip", "SAME_DROP"),
    ONEWAY(R.string.CAR_SEARCH_TYPE_DIFFERENT_DROPOFF, R.id.differentDropOff, "one-way", "DIFFERENT_DROP");

    private final int tabTitleId;
    private final int viewId;
    private final String googleAnalyticsKey;
    private final String vestigoFormTypeKey;

    CarSearchType(int tabTitleId, int viewId, String googleAnalyticsKey, String vestigoFormTypeKey) {
        this.tabTitleId = tabTitleId;
        this.viewId = viewId;
        this.googleAnalyticsKey = googleAnalyticsKey;
        this.vestigoFormTypeKey = vestigoFormTypeKey;
    }

    public String getGoogleAnalyticsKey() {
        return googleAnalyticsKey;
    }

    public int getTabTitleId() {
        return tabTitleId;
    }

    public String getVestigoFormTypeKey() {
        return vestigoFormTypeKey;
    }

    public int getViewId() {
        return viewId;
    }

    /**
     * With only two constants, isOneWay and isRoundTrip always return opposite values.
     */
    public boolean isOneWay() {
        return this == ONEWAY;
    }

    public boolean isRoundTrip() {
        return this == ROUNDTRIP;
    }
}
