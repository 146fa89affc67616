package com.pelratra.android.trips.details.timeline;

import com.pelratra.android.directory.model.DirectoryAirline;

/**
 * A layover between two flights: the scheduled duration, the duration the live flight times give,
 * and a warning about the connection with the airline it concerns, when there is one.
 */
public class LayoverItem extends TransitEventItem {

    private final int layoverDuration;
    private final int updatedLayoverDuration;
    private final String message;
    private final DirectoryAirline airline;

    public LayoverItem(int layoverDuration, int updatedLayoverDuration) {
        this(layoverDuration, updatedLayoverDuration, null, null);
    }

    public LayoverItem(int layoverDuration, int updatedLayoverDuration, String message, DirectoryAirline airline) {
        this.layoverDuration = layoverDuration;
        this.updatedLayoverDuration = updatedLayoverDuration;
        this.message = message;
        this.airline = airline;
    }

    public int getLayoverDuration() {
        return layoverDuration;
    }

    public int getUpdatedLayoverDuration() {
        return updatedLayoverDuration;
    }

    public String getMessage() {
        return message;
    }

    public DirectoryAirline getAirline() {
        return airline;
    }
}
