/*
 * Gives each flight filter shared access to the host's filter data, resources and the filter map
 * keyed by filter type. Subclasses take the host at construction and read everything through it,
 * so they always see the host's current data. Each filter reports its own selected-count text,
 * visibility and active state.
 */
package com.pelratra.android.streamingsearch.results.filters.flight;

import android.content.res.Resources;

import com.pelratra.android.filter.item.CompositeFilterBase;
import com.pelratra.android.flights.generic.FilterType;
import com.pelratra.android.streamingsearch.model.flight.FlightFilterData;

import java.util.Map;

public abstract class BaseFlightFilter {

    /**
     * Every getter below reads through this host on each call, so results follow whatever data the
     * host holds at that moment.
     */
    protected final FlightFilterHost host;

    protected BaseFlightFilter(FlightFilterHost host) {
        this.host = host;
    }

    protected final FlightFilterData getFilterData() {
        return host.getFilterData();
    }

    /**
     * The host must also implement IrisFilterDataSource, or the cast throws ClassCastException.
     */
    protected final Map<FilterType, CompositeFilterBase> getIrisFilterData() {
        IrisFilterDataSource irisFilterDataSource = (IrisFilterDataSource) host;
        return irisFilterDataSource.getIrisFilterData();
    }

    protected final Resources getResources() {
        return host.getResources();
    }

    /**
     * False until the host has filter data; the activity host returns null until a search state
     * arrives.
     */
    protected final boolean hasFilterData() {
        return getFilterData() != null;
    }

    public abstract String getSelectedCountText();

    public abstract boolean isVisible();

    public abstract boolean isActive();
}
