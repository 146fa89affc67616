package com.pelratra.android.trips.details.timeline;

import com.pelratra.android.directory.model.DirectoryAirline;

/**
 * A message about a flight, such as a diversion, with the airline whose phone and website the card
 * offers.
 */
public class AirlineInfoItem extends TransitEventItem {

    private final String message;
    private final DirectoryAirline airline;

    public AirlineInfoItem(String message, DirectoryAirline airline) {
        this.message = message;
        this.airline = airline;
    }

    public String getMessage() {
        return message;
    }

    public DirectoryAirline getAirline() {
        return airline;
    }
}
