package com.pelratra.android.streamingsearch.results.filters.flight.airport;

import android.content.res.Resources;

import com.pelratra.android.swoodoo.R;

/**
 * Counts of the airports filter and what they mean for its row: it is visible once the filter
 * arrived with at least one enabled airport, and active while any airport differs from its
 * default.
 */
public abstract class AirportFilterProxyBase {

    private final boolean isFilterReadyForDisplay;
    private final boolean isPreChecked;
    private final int enabledCount;
    private final int activeCount;
    private final int selectedCount;

    protected AirportFilterProxyBase(boolean isFilterReadyForDisplay, boolean isPreChecked, int enabledCount, int activeCount, int selectedCount) {
        this.isFilterReadyForDisplay = isFilterReadyForDisplay;
        this.isPreChecked = isPreChecked;
        this.enabledCount = enabledCount;
        this.activeCount = activeCount;
        this.selectedCount = selectedCount;
    }

    /**
     * Null while no airport is active. A pre-checked filter shows the "none selected" text at zero.
     */
    public String getSelectedCount(Resources resources) {
        if (!isActive()) {
            return null;
        }
        if (isPreChecked && selectedCount == 0) {
            return resources.getString(R.string.FILTERS_SELECTED_NONE);
        }
        return resources.getString(R.string.FILTERS_SELECTED_COUNT, selectedCount);
    }

    public boolean isActive() {
        return activeCount > 0;
    }

    public boolean isVisible() {
        return isFilterReadyForDisplay && enabledCount > 0;
    }
}
