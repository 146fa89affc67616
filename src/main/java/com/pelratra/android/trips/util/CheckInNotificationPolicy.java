package com.pelratra.android.trips.util;

import android.content.Context;
import android.text.TextUtils;

import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.core.util.ImageResizer;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.common.TripValidationException;
import com.pelratra.android.trips.events.editing.views.TripsEventLabelTextView;
import com.pelratra.android.trips.models.details.events.CarRentalDetails;
import com.pelratra.android.trips.models.details.events.EventDetails;
import com.pelratra.android.trips.models.details.events.HotelDetails;
import com.pelratra.android.trips.models.details.events.TransitDetails;
import com.pelratra.android.trips.models.details.events.TransitLeg;
import com.pelratra.android.trips.models.stats.OverallTravelStats;
import com.pelratra.android.trips.models.stats.TravelStats;
import com.pelratra.android.trips.models.summaries.TripSummary;
import com.pelratra.android.trips.network.job.WatchlistPriceUpdateException;
import com.pelratra.android.trips.network.job.WatchlistPriceUpdateTripState;

import org.koin.java.KoinJavaComponent;

import java.math.BigDecimal;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;

/**
 * The rules of the trips screens: when a flight leg's check-in opens and is notified, which price of
 * a saved event is shown, how long a stay or a rental lasts, whether the user is on a trip now, what
 * a trip must have to be saved, and the names that tie a trip's views together across screens.
 */
public final class CheckInNotificationPolicy {

    /**
     * Trip images are asked for at the screen's width and half of it in height.
     */
    private static final int TRIP_IMAGE_WIDTH_TO_HEIGHT = 2;

    private CheckInNotificationPolicy() {
    }

    //region check-in

    private static TransitLeg getLeg(TransitDetails transitDetails, int legIndex) {
        return legIndex >= 0 && legIndex < transitDetails.getLegs().size() ? transitDetails.getLegs().get(legIndex) : null;
    }

    /**
     * When check-in opens for the leg, in the zone of its departure airport.
     */
    public static ZonedDateTime getCheckInLocalZonedDateTime(TransitDetails transitDetails, int legIndex) {
        TransitLeg leg = getLeg(transitDetails, legIndex);
        return TripDateUtils.parseLocalDateTime(leg.getNotificationStartTime())
                .atZone(ZoneId.of(leg.getFirstSegment().getDeparturePlace().getTimeZoneIdForArithmetic()));
    }

    private static ZonedDateTime getDepartureZonedDateTime(TransitLeg leg) {
        return TripDateUtils.parseLocalDateTime(leg.getFirstSegment().getDepartureTimestamp())
                .atZone(ZoneId.of(leg.getFirstSegment().getDeparturePlace().getTimeZoneIdForArithmetic()));
    }

    /**
     * A booked flight leg still to depart, of an event that is not cancelled.
     */
    private static boolean isUpcomingBookedFlightLeg(TransitDetails transitDetails, int legIndex) {
        TransitLeg leg = getLeg(transitDetails, legIndex);
        return leg != null && leg.getFirstSegment() != null && transitDetails.getType() != null
                && transitDetails.getType().isFlight() && transitDetails.isNotSavedEvent() && !transitDetails.isCanceled()
                && ZonedDateTime.now().isBefore(getDepartureZonedDateTime(leg));
    }

    /**
     * Check-in is open for the leg: it departs later, but within the check-in window.
     */
    public static boolean flightCheckInAvailable(TransitDetails transitDetails, int legIndex) {
        return isUpcomingBookedFlightLeg(transitDetails, legIndex)
                && !ZonedDateTime.now().isBefore(getCheckInLocalZonedDateTime(transitDetails, legIndex));
    }

    /**
     * The count down to check-in is shown while check-in for the leg is not open yet.
     */
    public static boolean canShowCheckInCountDownView(TransitDetails transitDetails, int legIndex) {
        return isUpcomingBookedFlightLeg(transitDetails, legIndex)
                && ZonedDateTime.now().isBefore(getCheckInLocalZonedDateTime(transitDetails, legIndex));
    }

    /**
     * A reminder is scheduled for a booked flight leg whose check-in has not opened yet.
     */
    public static boolean shouldScheduleCheckinNotification(TransitDetails transitDetails, int legIndex) {
        return canShowCheckInCountDownView(transitDetails, legIndex);
    }

    //endregion

    //region prices and durations

    /**
     * The price to show for a saved event: the latest one found, else the price it was saved at.
     */
    public static BigDecimal getUpdatedDisplayPrice(EventDetails eventDetails) {
        return eventDetails.getUpdatedPrice() != null ? eventDetails.getUpdatedPrice() : eventDetails.getOriginalPrice();
    }

    public static BigDecimal getOriginalDisplayPrice(EventDetails eventDetails) {
        return eventDetails.getOriginalPrice();
    }

    public static String getCurrencyCode(EventDetails eventDetails) {
        return eventDetails.getCurrencyCode();
    }

    /**
     * Nights from check-in to check-out.
     */
    public static int getNumberOfNights(HotelDetails hotelDetails) {
        return (int) ChronoUnit.DAYS.between(hotelDetails.getCheckinDate(), hotelDetails.getCheckoutDate());
    }

    /**
     * Rental days: every started 24 hours from pick-up to drop-off counts, and at least one.
     */
    public static int getCarDetailsDays(CarRentalDetails carRentalDetails) {
        Duration rental = Duration.ofMillis(carRentalDetails.getDropoffTimestamp() - carRentalDetails.getPickupTimestamp());
        long days = rental.toDays() + (rental.minusDays(rental.toDays()).isZero() ? 0 : 1);
        return (int) Math.max(1, days);
    }

    //endregion

    //region current trip

    /**
     * Whether the user is between an event's start and end, each read in its own place's zone.
     */
    public static boolean isUserWithinEventTimeFrameOfEvent(EventDetails eventDetails) {
        LocalDateTime start = eventDetails.getStartTime();
        LocalDateTime end = eventDetails.getEndTime();
        return !LocalDateTime.now(zoneOf(eventDetails.getStartTimeZoneId())).isBefore(start)
                && !LocalDateTime.now(zoneOf(eventDetails.getEndTimeZoneId())).isAfter(end);
    }

    private static ZoneId zoneOf(String zoneId) {
        return TextUtils.isEmpty(zoneId) ? ZoneId.systemDefault() : ZoneId.of(zoneId);
    }

    /**
     * Whether today falls on one of the trip's days.
     */
    public static boolean isUserWithinTheDateRangeOfTheTrip(long tripStartTimestamp, long tripEndTimestamp) {
        LocalDate today = LocalDate.now();
        return !today.isBefore(TripDateUtils.parseLocalDate(tripStartTimestamp)) && !today.isAfter(TripDateUtils.parseLocalDate(tripEndTimestamp));
    }

    //endregion

    //region editing

    public static String getText(TripsEventLabelTextView textView) {
        return textView != null ? textView.getText() : null;
    }

    /**
     * A trip needs a name, a start and an end date, and a destination.
     */
    public static void validateInput(Context context, String tripName, String startDate, String endDate, String destination) throws TripValidationException {
        if (TextUtils.isEmpty(tripName)) {
            throw new TripValidationException(context.getString(R.string.TRIPS_EDIT_TRIP_NAME_REQUIRED));
        } else if (TextUtils.isEmpty(startDate)) {
            throw new TripValidationException(context.getString(R.string.TRIPS_EDIT_TRIP_START_DATE_REQUIRED));
        } else if (TextUtils.isEmpty(endDate)) {
            throw new TripValidationException(context.getString(R.string.TRIPS_EDIT_TRIP_END_DATE_REQUIRED));
        } else if (TextUtils.isEmpty(destination)) {
            throw new TripValidationException(context.getString(R.string.TRIPS_EDIT_TRIP_DESTINATION_REQUIRED));
        }
    }

    //endregion

    //region travel stats

    /**
     * Reports stats whose years do not add up to their total distance.
     */
    public static void checkTravelStatsConsistency(OverallTravelStats travelStats) {
        if (travelStats.getYearlyTravelStats().isEmpty()) {
            return;
        }
        long yearlyMiles = 0;
        for (TravelStats yearlyStats : travelStats.getYearlyTravelStats().values()) {
            yearlyMiles += yearlyStats.getMilesFlown();
        }
        long totalMiles = travelStats.getTotalTravelStats().getMilesFlown();
        if (yearlyMiles != totalMiles) {
            CrashReporter.crashlyticsNoContext(new IllegalStateException(
                    "travel stats: yearly miles flown add up to " + yearlyMiles + ", total is " + totalMiles));
        }
    }

    //endregion

    //region price update

    /**
     * True when the trip's price update failed because the server no longer has the trip.
     */
    public static boolean hasNoTripFoundError(WatchlistPriceUpdateTripState tripState) {
        return tripState.getError() instanceof WatchlistPriceUpdateException
                && "TRIP_NOT_FOUND".equals(((WatchlistPriceUpdateException) tripState.getError()).getErrorCode());
    }

    //endregion

    //region trip image and shared element names

    /**
     * The trip's destination image sized for this screen, or null when the trip has none.
     */
    public static String getAdjustedTripImageUrl(Context context, TripSummary tripSummary) {
        String imagePath = tripSummary.getDestinationImagePath();
        if (TextUtils.isEmpty(imagePath)) {
            return null;
        }
        int width = context.getResources().getDisplayMetrics().widthPixels;
        return KoinJavaComponent.<ImageResizer>get(ImageResizer.class).getImageResizeUrl(imagePath, width, width / TRIP_IMAGE_WIDTH_TO_HEIGHT, true);
    }

    public static String getTripImageViewTransitionName(String tripId) {
        return "tripImage_" + tripId;
    }

    public static String getTripImageViewMaskTransitionName(String tripId) {
        return "tripImageMask_" + tripId;
    }

    public static String getTripNameViewTransitionName(String tripId) {
        return "tripName_" + tripId;
    }

    public static String getTripOwnerViewTransitionName(String tripId) {
        return "tripOwner_" + tripId;
    }

    public static String getTripInfoViewTransitionName(String tripId) {
        return "tripInfo_" + tripId;
    }

    public static String getTripFlightInfoViewTransitionName(String tripId) {
        return "tripFlightInfo_" + tripId;
    }

    public static String getBusinessTripLabelTransitionName(String tripId) {
        return "businessTripLabel_" + tripId;
    }

    public static String getBusinessTripStatusTransitionName(String tripId) {
        return "businessTripStatus_" + tripId;
    }

    //endregion
}
