/*
 * Immutable row model for one selectable trip in the chooser: its encoded trip id, its display
 * name, and its index in the loaded summary list.
 */
package com.pelratra.android.inaccuracy.tripchooser.models;

public class TripItem {

    private final String tripId;
    private final String name;
    /**
     * Set from the loop index when summaries are mapped, not by the adapter.
     */
    private final int adapterPosition;

    public TripItem(String tripId, String name, int adapterPosition) {
        this.tripId = tripId;
        this.name = name;
        this.adapterPosition = adapterPosition;
    }

    public int getAdapterPosition() {
        return adapterPosition;
    }

    public String getName() {
        return name;
    }

    public String getTripId() {
        return tripId;
    }
}
