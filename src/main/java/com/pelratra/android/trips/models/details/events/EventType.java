package com.pelratra.android.trips.models.details.events;

/**
 * The kind of a trip event, as the trips API names it. The transit kinds share one details class,
 * the custom kinds another.
 */
public enum EventType {
    FLIGHT("flight"),
    TRAIN("train"),
    BUS("bus"),
    FERRY("ferry"),
    CRUISE("cruise"),
    HOTEL("hotel"),
    CAR_RENTAL("car"),
    DIRECTIONS("directions"),
    TAXI_LIMO("taxi"),
    PARKING("parking"),
    RESTAURANT("restaurant"),
    ACTIVITY("activity"),
    MEETING("meeting"),
    SAVED_GROUP("saved-group");

    private final String trackingLabel;

    EventType(String trackingLabel) {
        this.trackingLabel = trackingLabel;
    }

    public String getTrackingLabel() {
        return trackingLabel;
    }

    public boolean isFlight() {
        return this == FLIGHT;
    }

    public boolean isTrain() {
        return this == TRAIN;
    }

    public boolean isBus() {
        return this == BUS;
    }

    public boolean isFerry() {
        return this == FERRY;
    }

    public boolean isCruise() {
        return this == CRUISE;
    }

    public boolean isHotel() {
        return this == HOTEL;
    }

    public boolean isCarRental() {
        return this == CAR_RENTAL;
    }

    public boolean isDirections() {
        return this == DIRECTIONS;
    }

    public boolean isTaxiLimo() {
        return this == TAXI_LIMO;
    }

    public boolean isParking() {
        return this == PARKING;
    }

    public boolean isRestaurant() {
        return this == RESTAURANT;
    }

    public boolean isSavedGroup() {
        return this == SAVED_GROUP;
    }

    /**
     * Flights, trains, buses and ferries: the events whose details are a {@link TransitDetails}.
     */
    public boolean isTransitEvent() {
        return this == FLIGHT || this == TRAIN || this == BUS || this == FERRY;
    }

    /**
     * Restaurants, activities and meetings: the events whose details are a {@link CustomEventDetails}.
     */
    public boolean isCustomEvent() {
        return this == RESTAURANT || this == ACTIVITY || this == MEETING;
    }
}
