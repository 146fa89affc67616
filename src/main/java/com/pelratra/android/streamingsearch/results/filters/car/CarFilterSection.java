/*
 * Base class for one car filter section. It keeps the host and forwards filter data, resources and
 * search state lookups to it, so subclasses always read live values. Subclasses report whether the
 * section is active or visible and supply its selected-count text.
 */
package com.pelratra.android.streamingsearch.results.filters.car;

import android.content.res.Resources;

import com.pelratra.android.streamingsearch.model.car.CarFilterData;
import com.pelratra.android.streamingsearch.service.car.CarSearchState;

public abstract class CarFilterSection {

    protected final CarFiltersHost host;

    protected CarFilterSection(CarFiltersHost host) {
        this.host = host;
    }

    protected final CarFilterData getFilterData() {
        return host.getFilterData();
    }

    protected final Resources getResources() {
        return host.getResources();
    }

    protected final CarSearchState getSearchState() {
        return host.getSearchState();
    }

    /**
     * This is false whenever the host has no filter data; the activity host returns null until a
     * successful poll response arrives.
     */
    protected final boolean hasFilterData() {
        return getFilterData() != null;
    }

    public abstract boolean isActive();

    public abstract boolean isVisible();

    public abstract String getSelectedCountText();

}
