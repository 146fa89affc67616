/*
 * Builds FlightEventCardModel cards for flight segments by merging a trip's scheduled segment data
 * with an optional live flight-tracker response. The fragment-based build resolves the segment
 * from the fragment's leg and segment numbers and fetches tracker status unless the fragment is a
 * layover, then delegates to the main build. The main build works out displayed and struck-through
 * times, status-card visibility, check-in data, the timer and the current place. It wires click
 * listeners only when a wrapper is given. The tracker-only build makes a view-only card from a
 * response alone, and both card builders share getTimerWithDuration and getDisclaimer.
 */
package com.pelratra.android.trips.details.eventbuilders;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.pelratra.android.core.functions.ImageErrorAction;
import com.pelratra.android.core.util.LocalizedStrings;
import com.pelratra.android.features.FeaturesManager;
import com.pelratra.android.flighttracker.FlightStatusType;
import com.pelratra.android.flighttracker.format.FlightTrackerFormatter;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.boardingpass.BoardingPassSyncer;
import com.pelratra.android.trips.common.TripCommonUtils;
import com.pelratra.android.trips.util.ApiDateFormats;
import com.pelratra.android.trips.util.TripDateUtils;
import com.pelratra.android.trips.details.timeline.FlightEventCardModel;
import com.pelratra.android.trips.models.details.Permissions;
import com.pelratra.android.trips.models.details.events.EventFragment;
import com.pelratra.android.trips.models.details.events.Place;
import com.pelratra.android.trips.models.details.events.TransitDetails;
import com.pelratra.android.trips.models.details.events.TransitLeg;
import com.pelratra.android.trips.models.details.events.TransitSegment;
import com.pelratra.android.trips.models.details.events.TransitTravelSegment;
import com.pelratra.android.trips.models.details.events.ProcessingState;
import com.pelratra.android.trips.models.flightTracker.FlightTrackerResponse;
import com.pelratra.android.trips.util.DurationFormatter;
import com.pelratra.android.trips.util.CheckInNotificationPolicy;
import com.pelratra.android.trips.viewmodel.TripDetailsWrapper;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;

import java.util.concurrent.TimeUnit;

public class TransitEventCardBuilder extends BaseEventBuilder {

    /**
     * Used twice after landing: as the arrival age at which the status card may be hidden, and as
     * the limit on how old the last tracker update may be for that hiding to apply.
     */
    private static final long CONTRACT_STATUS_CARDS_AFTER_ARRIVAL_MINUTES = 20L;

    /**
     * 60 minutes is 3,600,000 ms. Only arrivals less than this long ago get the TIME_AFTER_ARRIVAL
     * timer.
     */
    public static final long TIME_AFTER_ARRIVAL_THRESHOLD_MILLISECONDS = TimeUnit.MINUTES.toMillis(60);

    private void onTransitEventClick(TransitDetails details, String tripId, String title, int legIndex, int segnum, View view) {
        showTransitEventDetails(view, details, tripId, title, legIndex, segnum);
    }

    /**
     * Returns the disclaimer, formatted with the brand name, only when a response exists and
     * reports its status as estimated; otherwise returns null and the card shows none.
     */
    private String getDisclaimer(Context context, FlightTrackerResponse flightTrackerResponse) {
        if (flightTrackerResponse != null && flightTrackerResponse.flightStatusIsEstimated()) {
            return context.getString(R.string.FLIGHT_STATUS_CARD_DISCLAIMER, context.getString(R.string.BRAND_NAME));
        }
        return null;
    }

    /**
     * Chooses the timer the card shows and its length in milliseconds. Timestamps are parsed to
     * LocalDateTime and compared with the current wall-clock time in the departure or arrival
     * zone, so each is treated as local time at its airport. The checks run in order (in flight,
     * before departure, after arrival), and the first match wins.
     */
    private Pair<FlightEventCardModel.FlightTimerType, Long> getTimerWithDuration(
            boolean shouldShowCountdown,
            long departureTime,
            long arrivalTime,
            String departureTimeZoneId,
            String arrivalTimeZoneId) {
        LocalDateTime departureDateTime = TripDateUtils.parseLocalDateTime(departureTime);
        LocalDateTime arrivalDateTime = TripDateUtils.parseLocalDateTime(arrivalTime);
        LocalDateTime currentTimeAtDestination = LocalDateTime.now(ZoneId.of(arrivalTimeZoneId));
        LocalDateTime currentTimeAtOrigin = LocalDateTime.now(ZoneId.of(departureTimeZoneId));

        FlightEventCardModel.FlightTimerType timerType;
        // This default is how long ago arrival was, positive only once arrival has passed; only
        // the TIME_AFTER_ARRIVAL branch keeps it.
        long duration = ChronoUnit.MILLIS.between(arrivalDateTime, currentTimeAtDestination);

        // In the air: departure has passed at the origin and arrival is still ahead at the
        // destination, so the duration becomes the time left until arrival.
        if (shouldShowCountdown && currentTimeAtOrigin.isAfter(departureDateTime) && currentTimeAtDestination.isBefore(arrivalDateTime)) {
            timerType = FlightEventCardModel.FlightTimerType.ARRIVAL_COUNTDOWN;
            duration = ChronoUnit.MILLIS.between(currentTimeAtDestination, arrivalDateTime);
        } else if (shouldShowCountdown && currentTimeAtOrigin.isBefore(departureDateTime)
                && ChronoUnit.DAYS.between(currentTimeAtOrigin, departureDateTime) < 1) {
            // DAYS.between counts whole days and truncates, so this branch needs departure less
            // than 24 hours away. A departure 23h59m away gives 0 days and a countdown; one 24h
            // away gives 1 and falls through.
            timerType = FlightEventCardModel.FlightTimerType.DEPARTURE_COUNTDOWN;
            duration = ChronoUnit.MILLIS.between(currentTimeAtOrigin, departureDateTime);
        } else if (duration > 0L && duration < TIME_AFTER_ARRIVAL_THRESHOLD_MILLISECONDS) {
            // This case ignores shouldShowCountdown. For example, an arrival at 14:00 with 14:25
            // now at the destination gives 1,500,000 ms, which is above 0 and under 3,600,000, so
            // TIME_AFTER_ARRIVAL carries that elapsed time.
            timerType = FlightEventCardModel.FlightTimerType.TIME_AFTER_ARRIVAL;
        } else {
            // When no window matches, there is no timer and the duration is reset to 0, so a stale
            // arrival difference is never returned.
            timerType = null;
            duration = 0L;
        }

        return new Pair<>(timerType, duration);
    }

    private void onTransitReceiptClick(TransitDetails details, String tripId, String title, int legIndex, int segnum, View view) {
        showTransitEventDetailsWithFlag(view, details, tripId, title, legIndex, segnum, true);
    }

    /**
     * The leg and segment numbers index directly into details.getLegs() and that leg's segments,
     * so out-of-range values make get() throw.
     */
    public FlightEventCardModel build(
            TripDetailsWrapper wrapper, String tripId, EventFragment eventFragment,
            TransitDetails details, Permissions permissions, Context context, boolean countdownTimerNeeded) {
        int legnum = eventFragment.getLegnum();
        int segnum = eventFragment.getSegnum();
        // A null subtype counts as not a layover.
        boolean isLayover = eventFragment.getSubtype() != null && eventFragment.getSubtype().isLayover();
        TransitLeg leg = details.getLegs().get(legnum);
        TransitSegment segment = leg.getSegments().get(segnum);
        // Layover fragments never get tracker status. For other fragments the segment must be a
        // TransitTravelSegment, or the cast throws ClassCastException.
        FlightTrackerResponse flightTrackerResponse = isLayover ? null : wrapper.getFlightStatus((TransitTravelSegment) segment);
        return build(eventFragment, wrapper, flightTrackerResponse, tripId, legnum, segnum, countdownTimerNeeded, details, permissions, context);
    }

    /**
     * Works with or without a tracker response. Without one, the segment's scheduled timestamps,
     * duration and a "scheduled" status fill the card. With one, the tracker's times and status
     * fields take over.
     */
    public FlightEventCardModel build(
            EventFragment eventFragment, TripDetailsWrapper wrapper, FlightTrackerResponse flightTrackerResponse,
            String tripId, int legIndex, int segnum, boolean countdownTimerNeeded, TransitDetails details, Permissions permissions,
            Context context) {
        // Web check-in requires three things: the assisted check-in feature is on,
        // CheckInNotificationPolicy reports check-in open for this leg, and the no-personal-data
        // feature is off.
        boolean canCheckInViaWeb = FeaturesManager.get().Feature_Trips_Assisted_Check_In() &&
                CheckInNotificationPolicy.flightCheckInAvailable(details, legIndex) && !FeaturesManager.get().Feature_Server_NoPersonalData();
        // The check-in countdown time is computed only under the same feature flag and when the
        // policy allows the countdown view; otherwise it stays null.
        ZonedDateTime timeBeforeCheckIn = FeaturesManager.get().Feature_Trips_Assisted_Check_In() &&
                CheckInNotificationPolicy.canShowCheckInCountDownView(details, legIndex) ?
                CheckInNotificationPolicy.getCheckInLocalZonedDateTime(details, legIndex) : null;

        TransitLeg transitLeg = details.getLegs().get(legIndex);
        // The segment at legIndex/segnum must be a TransitTravelSegment; any other type makes this
        // cast throw.
        TransitTravelSegment transitTravelSegment = (TransitTravelSegment) transitLeg.getSegments().get(segnum);

        // The action label is always the depart label; the arrival label is set separately just
        // before build.
        String eventAction = context.getString(R.string.TRIPS_TRANSIT_EVENT_DEPART_LABEL_UPPERCASE_FLIGHT);

        // Tracker-updated times, when present, override the segment timestamps. These two values
        // feed the timer, departureTime/arrivalTime and the place choice below.
        long departureTimeZoneIndependent = flightTrackerResponse != null ?
                ApiDateFormats.getUpdatedTimezoneIndependentDepartureTime(flightTrackerResponse)
                : transitTravelSegment.getDepartureTimestamp();
        long arrivalTimeZoneIndependent = flightTrackerResponse != null ?
                ApiDateFormats.getUpdatedTimezoneIndependentArrivalTime(flightTrackerResponse)
                : transitTravelSegment.getArrivalTimestamp();

        // City names come from the raw address through getFlightCityName when one exists, and
        // otherwise from the place's name.
        String departureCity = transitTravelSegment.getDeparturePlace().getRawAddress() != null
                ? TripCommonUtils.getFlightCityName(transitTravelSegment.getDeparturePlace().getRawAddress())
                : transitTravelSegment.getDeparturePlace().getName();

        String arrivalCity = transitTravelSegment.getArrivalPlace().getRawAddress() != null
                ? TripCommonUtils.getFlightCityName(transitTravelSegment.getArrivalPlace().getRawAddress())
                : transitTravelSegment.getArrivalPlace().getName();

        // LocalizedStrings is looked up from the Koin container on each call.
        LocalizedStrings localizedStrings = org.koin.java.KoinJavaComponent.<LocalizedStrings>get(LocalizedStrings.class);
        // The title is built from the marketing carrier name and number. The card uses it as its
        // subtitle, and the click handlers pass it on as the title.
        String title = localizedStrings.getString(R.string.TRIPS_FLIGHT_EVENT_NAME_NUMBER_TITLE,
                transitTravelSegment.getMarketingCarrierName(),
                transitTravelSegment.getMarketingCarrierNumber()
        );

        // operatedBy stays null unless an operating carrier name is present and differs from the
        // marketing carrier name by exact, case-sensitive string comparison.
        String operatedBy = null;
        if (transitTravelSegment.getOperatingCarrierName() != null &&
                !transitTravelSegment.getOperatingCarrierName().equals(transitTravelSegment.getMarketingCarrierName())) {
            operatedBy = transitTravelSegment.getOperatingCarrierName();
        }

        // With no wrapper, the receipt listener is null, and so is the card click listener below,
        // leaving the card with no handlers.
        ImageErrorAction<View> onBookingReceiptClickListener = wrapper == null ? null : view -> onTransitReceiptClick(details, tripId, title, legIndex,
                segnum, view);
        // These defaults use the segment's own timestamps; the tracker branch replaces them.
        CharSequence arrivalFormattedTime = TripCommonUtils.getFormattedEventTime(transitTravelSegment.getArrivalTimestamp(), context);
        CharSequence departureFormattedTime = TripCommonUtils.getFormattedEventTime(transitTravelSegment.getDepartureTimestamp(), context);

        FlightEventCardModel.FlightEventCardModelBuilder eventBuilder = new FlightEventCardModel.FlightEventCardModelBuilder();

        // Without a flight tracker response the card shows the scheduled status
        if (flightTrackerResponse == null) {
            eventBuilder.eventStatus(context.getString(R.string.TRIPS_STATUS_SCHEDULED))
                    .updatedFlightDuration(TimeUnit.MINUTES.toMillis(transitTravelSegment.getDurationMinutes()));
        } else {
            // With a tracker response, the shown times start from the tracker's scheduled times.
            // Each updated time that differs replaces the shown time, and the scheduled time
            // becomes the struck-through value; equal times leave the strike-through null.
            long scheduledUpdatedDepartureTimeZoneIndependent = ApiDateFormats.getScheduledTimezoneIndependentDepartureTime(flightTrackerResponse);
            long scheduledUpdatedArrivalTimeZoneIndependent = ApiDateFormats.getScheduledTimezoneIndependentArrivalTime(flightTrackerResponse);

            arrivalFormattedTime = TripCommonUtils.getFormattedEventTime(scheduledUpdatedArrivalTimeZoneIndependent, context);
            departureFormattedTime = TripCommonUtils.getFormattedEventTime(scheduledUpdatedDepartureTimeZoneIndependent, context);

            CharSequence departureStrikethroughDate = null;
            CharSequence arrivalStrikethroughDate = null;

            long departureDateTime = ApiDateFormats.getUpdatedTimezoneIndependentDepartureTime(flightTrackerResponse);
            if (scheduledUpdatedDepartureTimeZoneIndependent != departureDateTime) {
                // This card will show the updated departure time
                departureFormattedTime = TripCommonUtils.getFormattedEventTime(departureDateTime, context);

                // And strike through the original scheduled departure time
                departureStrikethroughDate = TripCommonUtils.getFormattedEventTime(scheduledUpdatedDepartureTimeZoneIndependent, context);
            }

            long arrivalDateTime = ApiDateFormats.getUpdatedTimezoneIndependentArrivalTime(flightTrackerResponse);
            if (scheduledUpdatedArrivalTimeZoneIndependent != arrivalDateTime) {
                // This card will show the updated arrival time
                arrivalFormattedTime = TripCommonUtils.getFormattedEventTime(arrivalDateTime, context);

                // And strike through the original scheduled arrival time
                arrivalStrikethroughDate = TripCommonUtils.getFormattedEventTime(scheduledUpdatedArrivalTimeZoneIndependent, context);
            }

            FlightTrackerResponse.FlightTrackerStatus statusType = flightTrackerResponse.getStatusType();

            // A canceled event or a CANCELED processing state hides the status card whatever the
            // flight status says.
            boolean flightStatusCardCanBeDisplayed = !details.isCanceled() &&
                    (details.getProcessingState() == null || details.getProcessingState() != ProcessingState.CANCELED);

            if (statusType.isLanded()) {
                LocalDateTime arrivalLocalDateTime = TripDateUtils.parseLocalDateTime(arrivalDateTime);
                LocalDateTime currentTimeAtDestination = LocalDateTime.now(ZoneId.of(transitTravelSegment.getArrivalPlace().getTimeZoneIdForArithmetic()));

                // Worked case: landing at 10:00 with 10:30 now at the destination gives 30
                // minutes. If the last update was 5 minutes ago, both conditions below hold and
                // the card is hidden. At 10:15 (15 minutes) the card stays.
                long timeAfterArrival = ChronoUnit.MINUTES.between(arrivalLocalDateTime, currentTimeAtDestination);
                long timeAfterUpdate = ChronoUnit.MINUTES.between(flightTrackerResponse.getUpdated(), ZonedDateTime.now());

                // Hide the flight status card once CONTRACT_STATUS_CARDS_AFTER_ARRIVAL_MINUTES have passed since arrival and the status was updated recently
                if (timeAfterArrival >= CONTRACT_STATUS_CARDS_AFTER_ARRIVAL_MINUTES
                        && timeAfterUpdate < CONTRACT_STATUS_CARDS_AFTER_ARRIVAL_MINUTES) {
                    flightStatusCardCanBeDisplayed = false;
                }
            }

            // Maps the tracker status to FlightStatusType by constant name; Enum.valueOf throws
            // IllegalArgumentException if FlightStatusType has no constant with that name.
            FlightStatusType flightStatusType = FlightStatusType.valueOf(flightTrackerResponse.getStatusType().name());

            // Only tracker-backed cards get status, gates, terminals, baggage, strike-through
            // times and status colour here. tripId, isCheckInTime and timeBeforeCheckIn are set
            // again on the shared builder later, so cards without a tracker get them too.
            eventBuilder
                    .lastUpdateTime(flightTrackerResponse.getUpdated())
                    .eventStatus(flightStatusType.getShortDescription(context, true, flightTrackerResponse))
                    .departureTerminal(flightTrackerResponse.getDepartureTerminal())
                    .departureGate(flightTrackerResponse.getDepartureGate())
                    .arrivalTerminal(flightTrackerResponse.getArrivalTerminal())
                    .arrivalGate(flightTrackerResponse.getArrivalGate())
                    .baggageClaim(flightTrackerResponse.getBaggageClaim())
                    .departureStrikethroughTime(departureStrikethroughDate)
                    .arrivalStrikethroughTime(arrivalStrikethroughDate)
                    .flightStatusColor(flightStatusType.getStatusColorId(flightTrackerResponse))
                    .showFlightStatusCard(flightStatusCardCanBeDisplayed)
                    .tripId(tripId)
                    .isCheckInTime(canCheckInViaWeb)
                    .timeBeforeCheckIn(timeBeforeCheckIn)
                    .updatedFlightDuration(ApiDateFormats.getUpdatedFlightDuration(flightTrackerResponse));
        }

        final FlightEventCardModel.FlightTimerType timerType;
        final long timerDuration;

        // The timer is computed when there is no tracker or when the tracker allows a countdown; a
        // tracker that disallows it gives no timer and 0. countdownTimerNeeded gates only the two
        // countdown cases, so TIME_AFTER_ARRIVAL can still appear.
        if (flightTrackerResponse == null || flightTrackerResponse.showCountdown()) {
            Pair<FlightEventCardModel.FlightTimerType, Long> timerWithDuration = getTimerWithDuration(
                    countdownTimerNeeded,
                    departureTimeZoneIndependent,
                    arrivalTimeZoneIndependent,
                    transitTravelSegment.getDeparturePlace().getTimeZoneIdForArithmetic(),
                    transitTravelSegment.getArrivalPlace().getTimeZoneIdForArithmetic());

            timerType = timerWithDuration.first;
            timerDuration = timerWithDuration.second;
        } else {
            timerType = null;
            timerDuration = 0;
        }

        String confirmationNumber = "";

        // The condition groups as (segnum == 0 and no tracker) or tracker present. Without a
        // tracker, only the leg's first segment shows the number; with one, every segment does. An
        // empty confirmation number falls back to the booking reference.
        if (segnum == 0 && flightTrackerResponse == null || flightTrackerResponse != null) {
            confirmationNumber = details.getConfirmationNumber();
            if (TextUtils.isEmpty(confirmationNumber) && details.getBookingDetail() != null) {
                confirmationNumber = details.getBookingDetail().getReferenceNumber();
            }
        }

        // The tracker's duration is used only when it reports one; otherwise the segment's
        // scheduled minutes are formatted.
        String formattedFlightDuration = DurationFormatter.duration(
                flightTrackerResponse != null && flightTrackerResponse.hasFlightDuration() ? flightTrackerResponse.getFlightDuration()
                        : transitTravelSegment.getDurationMinutes());
        // The segment's logo is preferred, the tracker's logo comes next, and the value is null if
        // neither exists.
        String airlineLogoUrl = transitTravelSegment.getLogoURL() != null ? transitTravelSegment.getLogoURL() : flightTrackerResponse != null ?
                flightTrackerResponse.getAirlineLogoURL() : null;
        // Before arrival, by the destination wall clock, the card's place is the departure place;
        // at or after arrival it is the arrival place. The tracker-updated arrival is used when
        // available, so a delay postpones the switch.
        LocalDateTime arrivalLocalDateTimeWithZoneId = TripDateUtils.parseLocalDateTime(arrivalTimeZoneIndependent);
        LocalDateTime currentLocalDateTimeWithZoneId = LocalDateTime.now(ZoneId.of(transitTravelSegment.getArrivalPlace().getTimeZoneIdForArithmetic()));
        Place place = currentLocalDateTimeWithZoneId.isBefore(arrivalLocalDateTimeWithZoneId) ? transitTravelSegment.getDeparturePlace() :
                transitTravelSegment.getArrivalPlace();

        // eventBuilder already carries the scheduled or tracker status; these calls add the
        // segment fields. Note that eventTitle receives the departure city and eventSubTitle
        // receives the carrier title.
        FlightEventCardModel.FlightEventCardModelBuilder transitEventItemBuilder = eventBuilder
                .eventId(details.getTripEventId())
                .confirmationNumber(confirmationNumber)
                .processingState(details.getProcessingState())
                .departureTime(departureTimeZoneIndependent)
                .arrivalTime(arrivalTimeZoneIndependent)
                .formattedDuration(formattedFlightDuration)
                .eventAction(eventAction)
                .departureTimezoneId(transitTravelSegment.getDeparturePlace().getTimeZoneIdForArithmetic())
                .arrivalTimezoneId(transitTravelSegment.getArrivalPlace().getTimeZoneIdForArithmetic())
                .transitDuration(transitTravelSegment.getDurationMinutes())
                .departureAirportCode(transitTravelSegment.getDepartureAirportCode())
                .arrivalAirportCode(transitTravelSegment.getArrivalAirportCode())
                .airlineCode(transitTravelSegment.getMarketingAirlineCode())
                .flightNumber(transitTravelSegment.getMarketingCarrierNumber())
                .eventTitle(departureCity)
                .arrivalCity(arrivalCity)
                .seats(TripCommonUtils.getSeatNumbers(transitTravelSegment))
                .eventSubTitle(title)
                .operatedBy(operatedBy);

        // The card is view-only unless permissions exist and grant editor rights.
        FlightEventCardModel.FlightEventCardModelBuilder receiptBuilder = transitEventItemBuilder.bookingReceiptButtonClickListener(onBookingReceiptClickListener)
                .clickListener(
                        wrapper == null ? null : view -> onTransitEventClick(details, tripId, title, legIndex, segnum, view))
                .flightStatus(flightTrackerResponse != null ? flightTrackerResponse.getStatusType() : null)
                .hasFlightTrackerInfo(flightTrackerResponse != null)
                .eventFormattedTime(departureFormattedTime)
                .arrivalFormattedTime(arrivalFormattedTime)
                .timerType(timerType)
                .timerDuration(timerDuration)
                .airlineLogoUrl(airlineLogoUrl)
                .eventFragment(eventFragment)
                .tripId(tripId)
                .isCheckInTime(canCheckInViaWeb)
                .boardingPasses(BoardingPassSyncer.getBoardingPasses(legIndex, segnum, details))
                .timeBeforeCheckIn(timeBeforeCheckIn)
                .flightSegment(transitTravelSegment)
                .isViewOnly(permissions == null || !permissions.isEditor())
                .disclaimer(getDisclaimer(context, flightTrackerResponse))
                .eventPlace(place);

        // Phone, receipt and merchant come only from the booking detail; unlike the custom-event
        // card, there is no fallback to a place phone.
        if (details.getBookingDetail() != null) {
            receiptBuilder.eventPlacePhoneNumber(details.getBookingDetail().getPhoneNumber())
                    .eventBookingReceipt(details.getBookingDetail().getReceiptAction())
                    .bookingMerchantName(details.getBookingDetail().getMerchantName());
        }

        // Diversion city and airport are set only when the tracker reports the flight as diverted.
        if (flightTrackerResponse != null && flightTrackerResponse.getStatusType().isDiverted()) {
            receiptBuilder.divertedCity(flightTrackerResponse.getDivertedCity())
                    .divertedAirportCode(flightTrackerResponse.getDivertedAirport());
        }

        String arrivalLabel = context.getString(R.string.TRIPS_TRANSIT_EVENT_ARRIVE_LABEL_UPPERCASE_FLIGHT);

        return receiptBuilder.arrivalLabel(arrivalLabel).build();
    }

    /**
     * Builds a card from a tracker response alone, with no trip context: it has no click
     * listeners, trip id, check-in or booking data, and it is always view-only. The response must
     * be non-null because it is dereferenced throughout.
     */
    public FlightEventCardModel build(Context context, FlightTrackerResponse flightTrackerResponse) {
        FlightEventCardModel.FlightEventCardModelBuilder flightEventCardModelBuilder = new FlightEventCardModel.FlightEventCardModelBuilder();

        long scheduledUpdatedDepartureTimeZoneIndependent = ApiDateFormats.getScheduledTimezoneIndependentDepartureTime(flightTrackerResponse);
        long updatedDepartureTimeZoneIndependent = ApiDateFormats.getUpdatedTimezoneIndependentDepartureTime(flightTrackerResponse);
        CharSequence departureStrikethroughDate = null;
        CharSequence departureFormattedTime = TripCommonUtils.getFormattedEventTime(scheduledUpdatedDepartureTimeZoneIndependent, context);
        // Same rule as the main build: a differing updated time is shown and the scheduled time is
        // struck through.
        if (scheduledUpdatedDepartureTimeZoneIndependent != updatedDepartureTimeZoneIndependent) {
            departureFormattedTime = TripCommonUtils.getFormattedEventTime(updatedDepartureTimeZoneIndependent, context);
            departureStrikethroughDate = TripCommonUtils.getFormattedEventTime(scheduledUpdatedDepartureTimeZoneIndependent, context);
        }

        long scheduledUpdatedArrivalTimeZoneIndependent = ApiDateFormats.getScheduledTimezoneIndependentArrivalTime(flightTrackerResponse);
        long updatedArrivalTimeZoneIndependent = ApiDateFormats.getUpdatedTimezoneIndependentArrivalTime(flightTrackerResponse);
        CharSequence arrivalStrikethroughDate = null;
        CharSequence arrivalFormattedTime = TripCommonUtils.getFormattedEventTime(scheduledUpdatedArrivalTimeZoneIndependent, context);
        if (scheduledUpdatedArrivalTimeZoneIndependent != updatedArrivalTimeZoneIndependent) {
            arrivalFormattedTime = TripCommonUtils.getFormattedEventTime(updatedArrivalTimeZoneIndependent, context);
            arrivalStrikethroughDate = TripCommonUtils.getFormattedEventTime(scheduledUpdatedArrivalTimeZoneIndependent, context);
        }

        // Scheduled local times are anchored to the tracker's departure and arrival zones so the
        // minute difference spans zones. For example, 08:00 at UTC+1 to 11:00 at UTC-1 is 07:00 to
        // 12:00 UTC, giving 300 minutes. The int cast then truncates.
        ZonedDateTime arrivalDateTime = TripDateUtils.parseLocalDateTime(scheduledUpdatedArrivalTimeZoneIndependent)
                .atZone(ZoneId.of(flightTrackerResponse.getArrivalTimeZoneId()));
        ZonedDateTime departureDateTime = TripDateUtils.parseLocalDateTime(scheduledUpdatedDepartureTimeZoneIndependent)
                .atZone(ZoneId.of(flightTrackerResponse.getDepartureTimeZoneId()));

        final FlightEventCardModel.FlightTimerType timerType;
        final long timerDuration;
        int flightDuration = (int) ChronoUnit.MINUTES.between(departureDateTime, arrivalDateTime);

        // Countdown is passed as true, so only the tracker's showCountdown flag decides whether a
        // timer is computed.
        if (flightTrackerResponse.showCountdown()) {

            Pair<FlightEventCardModel.FlightTimerType, Long> timerWithDuration = getTimerWithDuration(
                    true,
                    updatedDepartureTimeZoneIndependent,
                    updatedArrivalTimeZoneIndependent,
                    flightTrackerResponse.getDepartureTimeZoneId(),
                    flightTrackerResponse.getArrivalTimeZoneId());
            timerType = timerWithDuration.first;
            timerDuration = timerWithDuration.second;
        } else {
            timerType = null;
            timerDuration = 0;
        }

        // A tracker-supplied duration goes through duration(); the computed scheduled minutes go
        // through durationWithLabel instead.
        String formattedFlightDuration = flightTrackerResponse.hasFlightDuration() ? DurationFormatter.duration(flightTrackerResponse.getFlightDuration())
                : DurationFormatter.durationWithLabel(flightDuration);

        FlightStatusType flightStatusType = FlightStatusType.valueOf(flightTrackerResponse.getStatusType().name());

        flightEventCardModelBuilder.eventTitle(flightTrackerResponse.getDepartureCity())
                .arrivalCity(flightTrackerResponse.getArrivalCity())
                .eventSubTitle(FlightTrackerFormatter.getAirlineNameAndFlightNumber(context, flightTrackerResponse))
                .lastUpdateTime(flightTrackerResponse.getUpdated())
                .eventStatus(flightStatusType.getShortDescription(context, true, flightTrackerResponse))
                .departureTerminal(flightTrackerResponse.getDepartureTerminal())
                .departureGate(flightTrackerResponse.getDepartureGate())
                .arrivalTerminal(flightTrackerResponse.getArrivalTerminal())
                .arrivalGate(flightTrackerResponse.getArrivalGate())
                .baggageClaim(flightTrackerResponse.getBaggageClaim())
                .departureStrikethroughTime(departureStrikethroughDate)
                .arrivalStrikethroughTime(arrivalStrikethroughDate)
                .flightStatusColor(flightStatusType.getStatusColorId(flightTrackerResponse))
                .formattedDuration(formattedFlightDuration)
                .departureAirportCode(flightTrackerResponse.getDepartureAirportCode())
                .arrivalAirportCode(flightTrackerResponse.getArrivalAirportCode())
                .arrivalTime(updatedArrivalTimeZoneIndependent).departureTime(updatedDepartureTimeZoneIndependent)
                .eventFormattedTime(departureFormattedTime)
                .arrivalFormattedTime(arrivalFormattedTime)
                .hasFlightTrackerInfo(true)
                .flightStatus(flightTrackerResponse.getStatusType())
                .timerType(timerType)
                .timerDuration(timerDuration)
                .departureTimezoneId(flightTrackerResponse.getDepartureTimeZoneId())
                .arrivalTimezoneId(flightTrackerResponse.getArrivalTimeZoneId())
                .transitDuration(flightDuration)
                .updatedFlightDuration(ApiDateFormats.getUpdatedFlightDuration(flightTrackerResponse))
                .airlineLogoUrl(flightTrackerResponse.getAirlineLogoURL())
                .disclaimer(getDisclaimer(context, flightTrackerResponse))
                .isViewOnly(true);

        return flightEventCardModelBuilder.build();
    }
}
