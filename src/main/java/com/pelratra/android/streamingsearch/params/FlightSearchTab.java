/*
 * Lists the three flight search trip types. Each one carries a tab label string resource, the id
 * of its view and two analytics keys. The is* helpers compare by identity, which is valid because
 * enum constants are singletons.
 */
package com.pelratra.android.streamingsearch.params;

import androidx.annotation.IdRes;
import androidx.annotation.StringRes;

import com.pelratra.android.swoodoo.R;

public enum FlightSearchTab {

    /**
     * The Google Analytics and Vestigo keys are passed separately, although every constant
     * currently uses the same string for both.
     */
    ONEWAY(R.string.FLIGHT_SEARCH_TAB_LABEL_ONE_WAY, R.id.oneWay, "one-way", "one-way"),
    ROUNDTRIP(R.string.FLIGHT_SEARCH_TAB_LABEL_ROUND_TRIP, R.id.roundTrip, "round-trip", "round-trip"),
    MULTICITY(R.string.FLIGHT_SEARCH_TAB_LABEL_MULTICITY, R.id.multiCity, "multi-city", "multi-city");

    private final String googleAnalyticsKey;
    @StringRes
    private final int tabTitleId;
    @IdRes
    private final int viewId;
    private final String vestigoKey;

    FlightSearchTab(@StringRes int tabTitleId, @IdRes int viewId, String gaKey, String vKey) {
        this.tabTitleId = tabTitleId;
        this.viewId = viewId;
        this.googleAnalyticsKey = gaKey;
        this.vestigoKey = vKey;
    }

    public String getGoogleAnalyticsKey() {
        return googleAnalyticsKey;
    }

    public int getTabTitleId() {
        return tabTitleId;
    }

    public String getVestigoKey() {
        return vestigoKey;
    }

    public int getViewId() {
        return viewId;
    }

    public boolean isMulticity() {
        return MULTICITY == this;
    }

    public boolean isOneWay() {
        return ONEWAY == this;
    }

    public boolean isRoundTrip() {
        return ROUNDTRIP == this;
    }
}
