/*
 * Answers a filter section's active and visible questions with two flags fixed at construction, so
 * its state cannot change after the helper is built.
 */
package com.pelratra.android.search.hotels.filters.model;

/**
 * A filter section whose state is known up front.
 */
public class SimpleFilterHelper extends FilterHelper {

    private final boolean active;

    private final boolean visible;

    public SimpleFilterHelper(boolean active, boolean visible) {
        this.active = active;
        this.visible = visible;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }
}
