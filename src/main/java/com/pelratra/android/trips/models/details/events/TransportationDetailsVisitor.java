package com.pelratra.android.trips.models.details.events;

/**
 * Does one thing per kind of ground transportation.
 */
public interface TransportationDetailsVisitor<T> {

    T visit(GroundTransferDetails groundTransferDetails);
}
