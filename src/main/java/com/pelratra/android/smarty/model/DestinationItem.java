package com.pelratra.android.smarty.model;

/**
 * A suggestion that can be a trip's destination: it has an id to store with the trip and a name
 * to show for it.
 */
public interface DestinationItem {

    String getDestinationId();

    String getDisplayName();
}
