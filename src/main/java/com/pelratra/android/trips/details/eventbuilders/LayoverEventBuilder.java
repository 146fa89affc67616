/*
 * Builds the layover item shown between two transit segments of a trip timeline. build finds the
 * current segment from the fragment's leg and segment numbers, then asks the TripDetailsWrapper
 * for the neighbouring segments and their flight-tracker statuses. When both neighbours are travel
 * segments, it recomputes the layover length from the updated departure and arrival times. It then
 * flags two cases: a cancelled onward flight, or a change of plane that is either too short or
 * follows a cancelled flight. The affected airline is resolved through the hosting
 * TripDetailsActivity. A warning item is returned only in those cases; otherwise the item carries
 * just the scheduled and actual durations.
 */
package com.pelratra.android.trips.details.eventbuilders;

import android.content.Context;

import androidx.annotation.NonNull;

import com.pelratra.android.core.util.ContextUtils;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.directory.model.DirectoryAirline;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.details.TripDetailsActivity;
import com.pelratra.android.trips.details.timeline.LayoverItem;
import com.pelratra.android.trips.details.timeline.TransitEventItem;
import com.pelratra.android.trips.models.details.events.EventFragment;
import com.pelratra.android.trips.models.details.events.TransitDetails;
import com.pelratra.android.trips.models.details.events.TransitLeg;
import com.pelratra.android.trips.models.details.events.TransitSegment;
import com.pelratra.android.trips.models.details.events.TransitTravelSegment;
import com.pelratra.android.trips.models.flightTracker.FlightTrackerResponse;
import com.pelratra.android.trips.util.ApiDateFormats;
import com.pelratra.android.trips.viewmodel.TripDetailsWrapper;

import java.time.LocalDate;

import java.util.concurrent.TimeUnit;

/**
 * A builder for building trip events derived from transit segments.
 */
class LayoverEventBuilder extends BaseEventBuilder {

    /**
     * A connection between different planes shorter than this many minutes is flagged as a
     * modified layover.
     */
    private static final long MINIMUM_LAYOVER_DURATION_MINUTES = 30;

    /**
     * Two travel segments count as the same plane when both the marketing airline code and the
     * marketing carrier number match under StringUtils.eq. A same-plane connection is never
     * flagged as too short.
     */
    private boolean isSamePlane(TransitTravelSegment previousTransitTravelSegment,
                                TransitTravelSegment nextTransitTravelSegment) {
        String company1 = previousTransitTravelSegment.getMarketingAirlineCode();
        String number1 = previousTransitTravelSegment.getMarketingCarrierNumber();

        String company2 = nextTransitTravelSegment.getMarketingAirlineCode();
        String number2 = nextTransitTravelSegment.getMarketingCarrierNumber();

        return StringUtils.eq(company1, company2) && StringUtils.eq(number1, number2);
    }

    public TransitEventItem build(@NonNull TripDetailsWrapper tripDetailsWrapper, @NonNull EventFragment eventFragment, @NonNull TransitDetails details, @NonNull Context context) {
        int legnum = eventFragment.getLegnum();
        int segnum = eventFragment.getSegnum();

        // The leg and segment indexes come straight from the fragment; an index outside the list
        // makes List.get throw.
        TransitLeg leg = details.getLegs().get(legnum);
        TransitSegment currentSegment = leg.getSegments().get(segnum);

        TransitSegment previousTransitSegment = tripDetailsWrapper.getPreviousTransitSegment(eventFragment);
        TransitSegment nextTransitSegment = tripDetailsWrapper.getNextTransitSegment(eventFragment);
        TransitTravelSegment lastTravelSegmentOfFlightsLeg = tripDetailsWrapper.getLastSegmentOfFlightsLeg(eventFragment);

        // Statuses are looked up only for neighbours that are not layovers, and those are cast to
        // TransitTravelSegment. A missing status stays null, and scheduled times are then used
        // below.
        FlightTrackerResponse previousStatus = null;
        if (previousTransitSegment != null && !previousTransitSegment.isLayover()) {
            TransitTravelSegment previousTransitTravelSegment = (TransitTravelSegment) previousTransitSegment;
            previousStatus = tripDetailsWrapper.getFlightStatus(previousTransitTravelSegment);
        }

        FlightTrackerResponse nextStatus = null;
        if (nextTransitSegment != null && !nextTransitSegment.isLayover()) {
            TransitTravelSegment nextTransitTravelSegment = (TransitTravelSegment) nextTransitSegment;
            nextStatus = tripDetailsWrapper.getFlightStatus(nextTransitTravelSegment);
        }

        // Starts as the scheduled duration and is replaced only when both neighbours are travel
        // segments.
        int actualLayoverDurationMinutes = currentSegment.getDurationMinutes();
        boolean isLayoverModified = false;
        boolean isFlightCancelled = false;
        String carrier = null;
        if (nextTransitSegment != null && !nextTransitSegment.isLayover() && previousTransitSegment != null && !previousTransitSegment.isLayover()) {

            // Each side prefers its tracker-updated time and falls back to its scheduled timestamp
            // when that side has no status.
            long nextDepartureTimestamp = nextStatus == null ?
                    ((TransitTravelSegment)nextTransitSegment).getDepartureTimestamp(): ApiDateFormats.getUpdatedTimezoneIndependentDepartureTime(nextStatus);
            long previousArrivalTimestamp = previousStatus == null ?
                    ((TransitTravelSegment) previousTransitSegment).getArrivalTimestamp() : ApiDateFormats.getUpdatedTimezoneIndependentArrivalTime(previousStatus);

            // The millisecond gap is truncated to whole minutes. For example, an arrival at 10:00
            // and an updated departure at 10:25 give 25, which is below the 30-minute minimum. A
            // negative result means the next flight now leaves before the previous one lands.
            actualLayoverDurationMinutes = (int) TimeUnit.MILLISECONDS.toMinutes(nextDepartureTimestamp - previousArrivalTimestamp);

            // A cancelled next flight takes priority: its airline is reported and the
            // short-connection check is skipped.
            if (nextStatus != null && nextStatus.getStatusType().isCanceled()) {
                carrier = ((TransitTravelSegment) nextTransitSegment).getMarketingAirlineCode();
                isFlightCancelled = true;
            } else {
                TransitTravelSegment previousTransitTravelSegment = (TransitTravelSegment) previousTransitSegment;
                TransitTravelSegment nextTransitTravelSegment = (TransitTravelSegment) nextTransitSegment;

                // Flagged only when the planes differ and either the gap is under the minimum or
                // the previous flight was cancelled. For example, 25 minutes between different
                // flight numbers sets the flag and reports the previous flight's airline.
                if (!isSamePlane(previousTransitTravelSegment, nextTransitTravelSegment) && (actualLayoverDurationMinutes < MINIMUM_LAYOVER_DURATION_MINUTES
                        || (previousStatus != null && previousStatus.getStatusType().isCanceled()))) {
                    carrier = previousTransitTravelSegment.getMarketingAirlineCode();
                    isLayoverModified = true;
                }
            }
        }

        // True once today is after the departure date of the flights leg's last travel segment. It
        // suppresses modified-layover warnings but not cancellation warnings.
        boolean isDatePassed = lastTravelSegmentOfFlightsLeg != null && LocalDate.now().isAfter(lastTravelSegmentOfFlightsLeg.getDepartureDate());
        // The airline lookup needs the hosting TripDetailsActivity; with any other context,
        // airline stays null.
        TripDetailsActivity activity = ContextUtils.castContextTo(context, TripDetailsActivity.class);
        DirectoryAirline airline = activity != null ? activity.getAirline(carrier) : null;

        // A cancellation always yields a warning, even when no airline resolved, in which case a
        // single space stands in for the name. A modified layover needs a date not yet passed and
        // a resolved airline.
        if (isFlightCancelled || (isLayoverModified && !isDatePassed && airline != null)) {
            String warning = context.getString(isFlightCancelled ? R.string.TRIP_TIMELINE_CANCELED_CONNECTING_FLIGHT_WARNING : R.string.TRIP_TIMELINE_MISSING_CONNECTING_FLIGHT_WARNING, airline != null ? airline.getLocalizedName() : " ");
            return new LayoverItem(currentSegment.getDurationMinutes(), actualLayoverDurationMinutes, warning, airline);
        } else {
            return new LayoverItem(currentSegment.getDurationMinutes(), actualLayoverDurationMinutes);
        }
    }
}
