/*
 * Carries the timing, place and document details of one transit leg on the trip timeline,
 * assembled through a self-typed builder. Each chained builder setter stores one value and returns
 * getThis(), so a subclass builder keeps its own type through the chain. build() passes the
 * builder to the package-private constructor, which copies every field into final fields.
 * Accessors read those fields back, and two helpers derive whether boarding passes exist and
 * whether an arrival time was set.
 */
package com.pelratra.android.trips.details.timeline;

import com.pelratra.android.core.util.CollectionUtils;
import com.pelratra.android.trips.models.details.events.TransitTravelSegment;

import java.util.List;

public class TransitDetails2 extends TripEventItem {

    /**
     * The recursive bound on T lets a subclass builder's setters return the subclass type rather
     * than this base builder, so subclass-specific setters can follow inherited ones in a single
     * chain.
     */
    public static class TransitDetailsBuilder<T extends TransitDetailsBuilder<T>> extends BuildableTimelineItemBuilder<T> {
        private long departureTime;
        private long arrivalTime;
        private String departureTimezoneId;
        private String arrivalTimezoneId;
        private int transitDuration;
        /**
         * Defaults to an empty string rather than null when arrivalCity is never called;
         * arrivalFormattedTime defaults the same way, while the other object fields stay null.
         */
        private String arrivalCity = "";
        private CharSequence arrivalFormattedTime = "";
        private String tripId;
        private boolean isCheckInTime;
        private TransitTravelSegment flightTravelSegment;
        private List<String> boardingPassesId;

        public T arrivalCity(String arrivalCity) {
            this.arrivalCity = arrivalCity;
            return getThis();
        }

        public T arrivalFormattedTime(CharSequence arrivalFormattedTime) {
            this.arrivalFormattedTime = arrivalFormattedTime;
            return getThis();
        }

        public T arrivalTime(long arrivalTime) {
            this.arrivalTime = arrivalTime;
            return getThis();
        }

        public T arrivalTimezoneId(String arrivalTimezoneId) {
            this.arrivalTimezoneId = arrivalTimezoneId;
            return getThis();
        }

        public T boardingPasses(List<String> boardingPassesId) {
            this.boardingPassesId = boardingPassesId;
            return getThis();
        }

        public T departureTime(long departureTime) {
            this.departureTime = departureTime;
            return getThis();
        }

        public T departureTimezoneId(String departureTimezoneId) {
            this.departureTimezoneId = departureTimezoneId;
            return getThis();
        }

        public T flightSegment(TransitTravelSegment flightTravelSegment) {
            this.flightTravelSegment = flightTravelSegment;
            return getThis();
        }

        public T isCheckInTime(boolean isCheckInTime) {
            this.isCheckInTime = isCheckInTime;
            return getThis();
        }

        public T transitDuration(int transitDuration) {
            this.transitDuration = transitDuration;
            return getThis();
        }

        public T tripId(String tripId) {
            this.tripId = tripId;
            return getThis();
        }

        @Override
        public TransitDetails2 build() {
            return new TransitDetails2(this);
        }

        /**
         * The unchecked cast holds as long as each subclass names itself as T, as in class X
         * extends TransitDetailsBuilder<X>.
         */
        @Override
        protected T getThis() {
            return (T) this;
        }

    }

    private final long departureTime;
    private final long arrivalTime;
    private final String departureTimezoneId;
    private final String arrivalTimezoneId;
    private final int transitDuration;
    private final String arrivalCity;
    private final CharSequence arrivalFormattedTime;
    private final String tripId;
    private final boolean isCheckInTime;
    private final TransitTravelSegment flightTravelSegment;
    private final List<String> boardingPassesId;

    /**
     * Package-private, so code outside this package obtains items through build(); the fields are
     * read straight from the builder after super(builder) runs.
     */
    TransitDetails2(TransitDetailsBuilder builder) {
        super(builder);
        departureTime = builder.departureTime;
        arrivalTime = builder.arrivalTime;
        departureTimezoneId = builder.departureTimezoneId;
        arrivalTimezoneId = builder.arrivalTimezoneId;
        transitDuration = builder.transitDuration;
        arrivalCity = builder.arrivalCity;
        arrivalFormattedTime = builder.arrivalFormattedTime;
        tripId = builder.tripId;
        isCheckInTime = builder.isCheckInTime;
        // Kept by reference: the item and the builder point at the same list, so build() called
        // twice yields items that share it.
        boardingPassesId = builder.boardingPassesId;
        flightTravelSegment = builder.flightTravelSegment;
    }

    /**
     * Negates CollectionUtils.isEmpty on the stored list; the builder leaves that list null unless
     * boardingPasses was called.
     */
    public boolean containsBoardingPasses() {
        return !CollectionUtils.isEmpty(boardingPassesId);
    }

    public String getArrivalCity() {
        return arrivalCity;
    }

    public CharSequence getArrivalFormattedTime() {
        return arrivalFormattedTime;
    }

    public long getArrivalTime() {
        return arrivalTime;
    }

    public String getArrivalTimezoneId() {
        return arrivalTimezoneId;
    }

    public List<String> getBoardingPassesId() {
        return boardingPassesId;
    }

    public long getDepartureTime() {
        return departureTime;
    }

    public String getDepartureTimezoneId() {
        return departureTimezoneId;
    }

    public TransitTravelSegment getFlightSegment() {
        return flightTravelSegment;
    }

    public int getTransitDuration() {
        return transitDuration;
    }

    public String getTripId() {
        return tripId;
    }

    /**
     * Zero stands for "no arrival time"; because the builder's long field starts at 0, an item
     * built without calling arrivalTime reports false here. departureTime has no such check.
     */
    public boolean hasArrivalTime() {
        return arrivalTime != 0;
    }

    public boolean isCheckInTime() {
        return isCheckInTime;
    }

}
