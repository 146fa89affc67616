package com.pelratra.android.search.hotels.filters.model;

/**
 * Whether a section of the hotel filters shows (some of its filters can be used) and whether it
 * narrows the results.
 */
public abstract class FilterHelper {

    public abstract boolean isActive();

    public abstract boolean isVisible();
}
