/*
 * Holds one flight's timeline card data, assembled through FlightEventCardModelBuilder and fixed
 * once built. The builder extends TransitDetailsBuilder typed with itself, so a single chain can
 * mix the base transit setters with the flight setters here. build() hands the builder to the
 * private constructor, which first lets TransitDetails2 take its fields through super(builder) and
 * then copies the 27 flight fields one by one. Because that constructor is private, the builder is
 * the only way to make a model. FlightStatusDelegate reads hasFlightTrackerInfo() and
 * isShowFlightStatusCard() to decide whether the row uses the status card layout.
 */
package com.pelratra.android.trips.details.timeline;

import com.pelratra.android.trips.models.flightTracker.FlightTrackerResponse;

import java.time.ZonedDateTime;
import java.util.List;

/**
 * Timeline card of one flight segment. Besides the transit fields it carries the live status from
 * the flight tracker (gates, terminals, baggage claim, updated times), the timer the card runs and
 * the check-in window.
 */
public class FlightEventCardModel extends TransitDetails2 {

    /**
     * The timer a flight card runs: a countdown to departure or to arrival, or the time elapsed
     * since arrival.
     */
    public enum FlightTimerType {
        DEPARTURE_COUNTDOWN,
        ARRIVAL_COUNTDOWN,
        TIME_AFTER_ARRIVAL;

        /**
         * Enum constants are single instances, so == matches exactly: DEPARTURE_COUNTDOWN and
         * ARRIVAL_COUNTDOWN yield true, and TIME_AFTER_ARRIVAL yields false.
         */
        public boolean isCountdown() {
            return this == DEPARTURE_COUNTDOWN || this == ARRIVAL_COUNTDOWN;
        }
    }

    /**
     * Every setter stores its argument and returns this, so calls chain in any order, and a setter
     * called twice keeps the last value. Unset fields keep Java defaults: null for objects, 0 for
     * the numbers and false for hasFlightTrackerInfo.
     */
    public static class FlightEventCardModelBuilder extends TransitDetailsBuilder<FlightEventCardModelBuilder> {
        private ZonedDateTime lastUpdateTime;
        private long updatedFlightDuration;
        private String departureTerminal;
        private String departureGate;
        private String arrivalTerminal;
        private String arrivalGate;
        private String baggageClaim;
        private CharSequence departureStrikethroughTime;
        private CharSequence arrivalStrikethroughTime;
        private int flightStatusColor;
        /**
         * The only field with a non-default start value. It is true, so a model asks for its
         * status card unless showFlightStatusCard(false) is called. FlightStatusDelegate still
         * needs hasFlightTrackerInfo(true) as well, because it requires both flags.
         */
        private boolean showFlightStatusCard = true;
        private ZonedDateTime timeBeforeCheckIn;
        private String formattedDuration;
        private String departureAirportCode;
        private String arrivalAirportCode;
        private String airlineCode;
        private String flightNumber;
        /**
         * Only the list reference is kept, here and in the built model, so later changes to the
         * passed list show through getSeats().
         */
        private List<String> seats;
        private String operatedBy;
        private FlightTrackerResponse.FlightTrackerStatus flightStatus;
        /**
         * Defaults to false, so a builder that never calls hasFlightTrackerInfo(true) yields a
         * model that FlightStatusDelegate does not handle, whatever showFlightStatusCard says.
         */
        private boolean hasFlightTrackerInfo;
        /**
         * Stays null unless it is set, and getTimerType then returns null too, so check it before
         * calling isCountdown on it.
         */
        private FlightTimerType timerType;
        /**
         * Defaults to 0 when not set. Nothing here checks it against timerType, and both are
         * stored as given.
         */
        private long timerDuration;
        private String airlineLogoUrl;
        private String disclaimer;
        private String divertedCity;
        private String divertedAirportCode;

        public FlightEventCardModelBuilder lastUpdateTime(ZonedDateTime lastUpdateTime) {
            this.lastUpdateTime = lastUpdateTime;
            return this;
        }

        public FlightEventCardModelBuilder updatedFlightDuration(long updatedFlightDuration) {
            this.updatedFlightDuration = updatedFlightDuration;
            return this;
        }

        public FlightEventCardModelBuilder departureTerminal(String departureTerminal) {
            this.departureTerminal = departureTerminal;
            return this;
        }

        public FlightEventCardModelBuilder departureGate(String departureGate) {
            this.departureGate = departureGate;
            return this;
        }

        public FlightEventCardModelBuilder arrivalTerminal(String arrivalTerminal) {
            this.arrivalTerminal = arrivalTerminal;
            return this;
        }

        public FlightEventCardModelBuilder arrivalGate(String arrivalGate) {
            this.arrivalGate = arrivalGate;
            return this;
        }

        public FlightEventCardModelBuilder baggageClaim(String baggageClaim) {
            this.baggageClaim = baggageClaim;
            return this;
        }

        public FlightEventCardModelBuilder departureStrikethroughTime(CharSequence departureStrikethroughTime) {
            this.departureStrikethroughTime = departureStrikethroughTime;
            return this;
        }

        public FlightEventCardModelBuilder arrivalStrikethroughTime(CharSequence arrivalStrikethroughTime) {
            this.arrivalStrikethroughTime = arrivalStrikethroughTime;
            return this;
        }

        public FlightEventCardModelBuilder flightStatusColor(int flightStatusColor) {
            this.flightStatusColor = flightStatusColor;
            return this;
        }

        public FlightEventCardModelBuilder showFlightStatusCard(boolean showFlightStatusCard) {
            this.showFlightStatusCard = showFlightStatusCard;
            return this;
        }

        public FlightEventCardModelBuilder timeBeforeCheckIn(ZonedDateTime timeBeforeCheckIn) {
            this.timeBeforeCheckIn = timeBeforeCheckIn;
            return this;
        }

        public FlightEventCardModelBuilder formattedDuration(String formattedDuration) {
            this.formattedDuration = formattedDuration;
            return this;
        }

        public FlightEventCardModelBuilder departureAirportCode(String departureAirportCode) {
            this.departureAirportCode = departureAirportCode;
            return this;
        }

        public FlightEventCardModelBuilder arrivalAirportCode(String arrivalAirportCode) {
            this.arrivalAirportCode = arrivalAirportCode;
            return this;
        }

        public FlightEventCardModelBuilder airlineCode(String airlineCode) {
            this.airlineCode = airlineCode;
            return this;
        }

        public FlightEventCardModelBuilder flightNumber(String flightNumber) {
            this.flightNumber = flightNumber;
            return this;
        }

        public FlightEventCardModelBuilder seats(List<String> seats) {
            this.seats = seats;
            return this;
        }

        public FlightEventCardModelBuilder operatedBy(String operatedBy) {
            this.operatedBy = operatedBy;
            return this;
        }

        public FlightEventCardModelBuilder flightStatus(FlightTrackerResponse.FlightTrackerStatus flightStatus) {
            this.flightStatus = flightStatus;
            return this;
        }

        public FlightEventCardModelBuilder hasFlightTrackerInfo(boolean hasFlightTrackerInfo) {
            this.hasFlightTrackerInfo = hasFlightTrackerInfo;
            return this;
        }

        public FlightEventCardModelBuilder timerType(FlightTimerType timerType) {
            this.timerType = timerType;
            return this;
        }

        public FlightEventCardModelBuilder timerDuration(long timerDuration) {
            this.timerDuration = timerDuration;
            return this;
        }

        public FlightEventCardModelBuilder airlineLogoUrl(String airlineLogoUrl) {
            this.airlineLogoUrl = airlineLogoUrl;
            return this;
        }

        public FlightEventCardModelBuilder disclaimer(String disclaimer) {
            this.disclaimer = disclaimer;
            return this;
        }

        public FlightEventCardModelBuilder divertedCity(String divertedCity) {
            this.divertedCity = divertedCity;
            return this;
        }

        public FlightEventCardModelBuilder divertedAirportCode(String divertedAirportCode) {
            this.divertedAirportCode = divertedAirportCode;
            return this;
        }

        /**
         * Returns FlightEventCardModel, so a chain ending in build() needs no cast. Each call
         * makes a new model from the builder's current state, so the builder can be changed and
         * built again without touching models already made. The exception is objects the models
         * share with the builder, such as the seats list and the CharSequence times.
         */
        @Override
        public FlightEventCardModel build() {
            return new FlightEventCardModel(this);
        }
    }

    /**
     * The final fields mirror the builder one to one, and no field is computed or checked, so a
     * null or zero here means the builder never got that value.
     */
    private final ZonedDateTime lastUpdateTime;
    private final long updatedFlightDuration;
    private final String departureTerminal;
    private final String departureGate;
    private final String arrivalTerminal;
    private final String arrivalGate;
    private final String baggageClaim;
    private final CharSequence departureStrikethroughTime;
    private final CharSequence arrivalStrikethroughTime;
    private final int flightStatusColor;
    private final boolean showFlightStatusCard;
    private final ZonedDateTime timeBeforeCheckIn;
    private final String formattedDuration;
    private final String departureAirportCode;
    private final String arrivalAirportCode;
    private final String airlineCode;
    private final String flightNumber;
    private final List<String> seats;
    private final String operatedBy;
    private final FlightTrackerResponse.FlightTrackerStatus flightStatus;
    private final boolean hasFlightTrackerInfo;
    private final FlightTimerType timerType;
    private final long timerDuration;
    private final String airlineLogoUrl;
    private final String disclaimer;
    private final String divertedCity;
    private final String divertedAirportCode;

    /**
     * super(builder) must come first in a Java constructor. It gets the same builder, so the base
     * transit fields and the flight fields come from one chain of calls.
     */
    private FlightEventCardModel(FlightEventCardModelBuilder builder) {
        super(builder);
        lastUpdateTime = builder.lastUpdateTime;
        updatedFlightDuration = builder.updatedFlightDuration;
        departureTerminal = builder.departureTerminal;
        departureGate = builder.departureGate;
        arrivalTerminal = builder.arrivalTerminal;
        arrivalGate = builder.arrivalGate;
        baggageClaim = builder.baggageClaim;
        departureStrikethroughTime = builder.departureStrikethroughTime;
        arrivalStrikethroughTime = builder.arrivalStrikethroughTime;
        flightStatusColor = builder.flightStatusColor;
        showFlightStatusCard = builder.showFlightStatusCard;
        timeBeforeCheckIn = builder.timeBeforeCheckIn;
        formattedDuration = builder.formattedDuration;
        departureAirportCode = builder.departureAirportCode;
        arrivalAirportCode = builder.arrivalAirportCode;
        airlineCode = builder.airlineCode;
        flightNumber = builder.flightNumber;
        seats = builder.seats;
        operatedBy = builder.operatedBy;
        flightStatus = builder.flightStatus;
        // Copied unchanged, like showFlightStatusCard two fields above; FlightStatusDelegate picks
        // the status layout only when both are true.
        hasFlightTrackerInfo = builder.hasFlightTrackerInfo;
        timerType = builder.timerType;
        timerDuration = builder.timerDuration;
        airlineLogoUrl = builder.airlineLogoUrl;
        disclaimer = builder.disclaimer;
        divertedCity = builder.divertedCity;
        divertedAirportCode = builder.divertedAirportCode;
    }

    public ZonedDateTime getLastUpdateTime() {
        return lastUpdateTime;
    }

    public long getUpdatedFlightDuration() {
        return updatedFlightDuration;
    }

    public String getDepartureTerminal() {
        return departureTerminal;
    }

    public String getDepartureGate() {
        return departureGate;
    }

    public String getArrivalTerminal() {
        return arrivalTerminal;
    }

    public String getArrivalGate() {
        return arrivalGate;
    }

    public String getBaggageClaim() {
        return baggageClaim;
    }

    /**
     * Kept as CharSequence rather than String, so styled text passes through to the view without
     * conversion.
     */
    public CharSequence getDepartureStrikethroughTime() {
        return departureStrikethroughTime;
    }

    public CharSequence getArrivalStrikethroughTime() {
        return arrivalStrikethroughTime;
    }

    public int getFlightStatusColor() {
        return flightStatusColor;
    }

    public boolean isShowFlightStatusCard() {
        return showFlightStatusCard;
    }

    public ZonedDateTime getTimeBeforeCheckIn() {
        return timeBeforeCheckIn;
    }

    public String getFormattedDuration() {
        return formattedDuration;
    }

    public String getDepartureAirportCode() {
        return departureAirportCode;
    }

    public String getArrivalAirportCode() {
        return arrivalAirportCode;
    }

    public String getAirlineCode() {
        return airlineCode;
    }

    public String getFlightNumber() {
        return flightNumber;
    }

    public List<String> getSeats() {
        return seats;
    }

    public String getOperatedBy() {
        return operatedBy;
    }

    public FlightTrackerResponse.FlightTrackerStatus getFlightStatus() {
        return flightStatus;
    }

    /**
     * Returns false for any model whose builder never set the flag.
     */
    public boolean hasFlightTrackerInfo() {
        return hasFlightTrackerInfo;
    }

    /**
     * May return null when the builder never received a timer type.
     */
    public FlightTimerType getTimerType() {
        return timerType;
    }

    public long getTimerDuration() {
        return timerDuration;
    }

    public String getAirlineLogoUrl() {
        return airlineLogoUrl;
    }

    public String getDisclaimer() {
        return disclaimer;
    }

    public String getDivertedCity() {
        return divertedCity;
    }

    /**
     * The diverted city and airport code are set separately, so either one can be null while the
     * other holds a value.
     */
    public String getDivertedAirportCode() {
        return divertedAirportCode;
    }
}
