package com.pelratra.android.trips.common;

import android.content.Context;
import android.text.TextUtils;

import com.pelratra.android.flighttracker.FlightStatusType;
import com.pelratra.android.streamingsearch.model.flight.FlightPollResponse;
import com.pelratra.android.streamingsearch.model.flight.FlightSearchResult;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.SflTrackingLabel;
import com.pelratra.android.trips.models.flightTracker.FlightTrackerResponse;
import com.pelratra.android.trips.models.details.TripDay;
import com.pelratra.android.trips.models.details.TripDetails;
import com.pelratra.android.trips.models.details.events.BookingDetail;
import com.pelratra.android.trips.models.details.events.EventDetails;
import com.pelratra.android.trips.models.details.events.EventFragment;
import com.pelratra.android.trips.models.details.events.TransitDetails;
import com.pelratra.android.trips.models.details.events.TransitLeg;
import com.pelratra.android.trips.models.details.events.TransitSegment;
import com.pelratra.android.trips.models.details.events.TransitTravelSegment;
import com.pelratra.android.trips.util.TripDateUtils;
import com.pelratra.android.trips.summaries.adapters.items.TripEventPreviewItem;
import com.pelratra.android.trips.util.TripTimeFormatter;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Lookups and formatting shared by the trips screens: finding an event or its fragments in a trip,
 * reading a flight's segments, formatting event times.
 */
public final class TripCommonUtils {

    /**
     * An arrival time followed by how many days after the departure it falls, e.g. "10:30 PM +1".
     */
    private static final String ARRIVAL_TIME_DAYS_BETWEEN_FORMAT = "%s %+d";

    private TripCommonUtils() {
    }

    /**
     * The event with the given id among the trip's events, or null.
     */
    public static EventDetails getEventDetails(int tripEventId, List<EventDetails> eventDetails) {
        if (eventDetails != null) {
            for (EventDetails event : eventDetails) {
                if (event.getTripEventId() == tripEventId) {
                    return event;
                }
            }
        }
        return null;
    }

    /**
     * The events with the given ids, in the order of the ids; unknown ids are skipped.
     */
    public static List<EventDetails> getEventDetailsList(List<Integer> tripEventIds, List<EventDetails> eventDetails) {
        List<EventDetails> events = new ArrayList<>();
        if (tripEventIds != null) {
            for (Integer tripEventId : tripEventIds) {
                EventDetails event = tripEventId != null ? getEventDetails(tripEventId, eventDetails) : null;
                if (event != null) {
                    events.add(event);
                }
            }
        }
        return events;
    }

    /**
     * The first timeline fragment of the given event, or null.
     */
    public static EventFragment getEventFragment(List<TripDay> days, int tripEventId) {
        if (days != null) {
            for (TripDay day : days) {
                for (EventFragment fragment : day.getFragments()) {
                    if (fragment.getTripEventId() == tripEventId) {
                        return fragment;
                    }
                }
            }
        }
        return null;
    }

    public static ArrayList<Integer> extractEventIds(List<EventDetails> eventDetails) {
        ArrayList<Integer> ids = new ArrayList<>(eventDetails.size());
        for (EventDetails event : eventDetails) {
            ids.add(event.getTripEventId());
        }
        return ids;
    }

    public static boolean tripHasSavedEvents(TripDetails tripDetails) {
        if (tripDetails.getEventDetails() != null) {
            for (EventDetails event : tripDetails.getEventDetails()) {
                if (event.isSavedEvent()) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean containsBookedEvent(List<EventDetails> eventDetails) {
        if (eventDetails != null) {
            for (EventDetails event : eventDetails) {
                if (event.isBooked()) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean containsWhiskyBooking(List<EventDetails> eventDetails) {
        if (eventDetails != null) {
            for (EventDetails event : eventDetails) {
                if (event.isWhisky()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Whether a booking detail is missing or holds nothing to show.
     */
    public static boolean isEmpty(BookingDetail bookingDetail) {
        return bookingDetail == null
                || (TextUtils.isEmpty(bookingDetail.getMerchantName())
                && TextUtils.isEmpty(bookingDetail.getMerchantSite())
                && TextUtils.isEmpty(bookingDetail.getPhoneNumber())
                && TextUtils.isEmpty(bookingDetail.getReferenceNumber())
                && TextUtils.isEmpty(bookingDetail.getTotalCost())
                && TextUtils.isEmpty(bookingDetail.getReceiptAction())
                && bookingDetail.getBookingTimestamp() == 0);
    }

    /**
     * A saved item's price can be updated by a tap while it is watched and not expired.
     */
    public static boolean watchedItemPriceRefreshAvailable(EventDetails eventDetails) {
        return eventDetails != null && eventDetails.isSavedEvent() && !eventDetails.isExpired();
    }

    /**
     * The save-for-later tracking label of a saved event's kind.
     */
    public static String getTrackingLabel(EventDetails eventDetails) {
        switch (eventDetails.getType()) {
            case FLIGHT:
                return eventDetails.isSplit() ? SflTrackingLabel.FLIGHT_HACKER_FARE.getLabel() : SflTrackingLabel.FLIGHT.getLabel();
            case HOTEL:
                return SflTrackingLabel.HOTEL.getLabel();
            case CAR_RENTAL:
                return SflTrackingLabel.CAR.getLabel();
            default:
                return null;
        }
    }

    /**
     * How many providers sell the tickets of a split flight: those of its first result.
     */
    public static int getSplitProviderCount(FlightPollResponse flightPollResponse) {
        List<FlightSearchResult> results = flightPollResponse.getRawResults();
        if (results == null || results.isEmpty()) {
            return 0;
        }
        FlightSearchResult result = results.get(0);
        return result.isSplit() && result.getProviders() != null ? result.getProviders().size() : 1;
    }

    /**
     * The flight segments of the trip's booked flights still to be flown.
     */
    public static List<TransitTravelSegment> getFlightSegmentsFromTheTrip(TripDetails tripDetails) {
        return getFlightSegmentsFromTheTrip(tripDetails, true);
    }

    /**
     * The flight segments of the trip's booked flights, only those not landed yet when asked.
     */
    public static List<TransitTravelSegment> getFlightSegmentsFromTheTrip(TripDetails tripDetails, boolean upcomingOnly) {
        List<TransitTravelSegment> segments = new ArrayList<>();
        if (tripDetails == null || tripDetails.getEventDetails() == null) {
            return segments;
        }
        for (EventDetails event : tripDetails.getEventDetails()) {
            if (!(event instanceof TransitDetails) || !event.getType().isFlight() || event.isSavedEvent()) {
                continue;
            }
            for (TransitLeg leg : ((TransitDetails) event).getLegs()) {
                for (TransitSegment segment : leg.getSegments()) {
                    if (segment instanceof TransitTravelSegment && (!upcomingOnly || !hasLanded((TransitTravelSegment) segment))) {
                        segments.add((TransitTravelSegment) segment);
                    }
                }
            }
        }
        return segments;
    }

    private static boolean hasLanded(TransitTravelSegment segment) {
        LocalDateTime arrival = TripDateUtils.parseLocalDateTime(segment.getArrivalTimestamp());
        String zoneId = segment.getArrivalPlace() != null ? segment.getArrivalPlace().getTimeZoneIdForArithmetic() : ZoneId.systemDefault().getId();
        return arrival.isBefore(LocalDateTime.now(ZoneId.of(zoneId)));
    }

    /**
     * The key a flight segment is found by in a map of tracked flights.
     */
    public static String getKey(TransitTravelSegment segment) {
        return segment.getMarketingAirlineCode() + segment.getMarketingCarrierNumber() + segment.getDepartureAirportCode()
                + TripDateUtils.parseLocalDate(segment.getDepartureTimestamp());
    }

    /**
     * The city of an airport's address: the text before its first comma.
     */
    public static String getFlightCityName(String rawAddress) {
        if (rawAddress == null) {
            return null;
        }
        int comma = rawAddress.indexOf(',');
        return (comma < 0 ? rawAddress : rawAddress.substring(0, comma)).trim();
    }

    /**
     * The seat numbers of a segment, leaving out blank ones.
     */
    public static List<String> getSeatNumbers(TransitTravelSegment segment) {
        if (segment == null) {
            return Collections.emptyList();
        }
        List<String> seats = new ArrayList<>();
        for (String seat : segment.getSeatNumbers()) {
            if (!TextUtils.isEmpty(seat)) {
                seats.add(seat);
            }
        }
        return seats;
    }

    /**
     * The time of day of an event timestamp, in the device's 12 or 24 hour style.
     */
    public static String getFormattedEventTime(long timestamp, Context context) {
        return TripTimeFormatter.getHourDisplay(context, timestamp);
    }

    /**
     * The arrival time of a leg, followed by the day offset when it lands on a later day than it
     * leaves.
     */
    public static CharSequence getFormattedArrivalTimeWithNextDay(Context context, TransitLeg leg) {
        TransitTravelSegment first = leg.getFirstSegment();
        TransitTravelSegment last = leg.getLastSegment();
        String arrivalTime = getFormattedEventTime(last.getArrivalTimestamp(), context);
        long days = ChronoUnit.DAYS.between(first.getDepartureDate(), last.getArrivalDate());
        return days == 0 ? arrivalTime : String.format(Locale.getDefault(), ARRIVAL_TIME_DAYS_BETWEEN_FORMAT, arrivalTime, days);
    }

    /**
     * The trip's next event that has not started yet, in timeline order, for its summary card.
     * Saved events are left out. A flight with a tracker in flightsBySegment also gets its status.
     *
     * @return null when no event is left
     */
    public static TripEventPreviewItem getUpcomingEventItem(TripDetails tripDetails, Map<String, FlightTrackerResponse> flightsBySegment, Context context) {
        if (tripDetails == null || tripDetails.getDays() == null) {
            return null;
        }
        for (TripDay day : tripDetails.getDays()) {
            for (EventFragment fragment : day.getFragments()) {
                EventDetails event = getEventDetails(fragment.getTripEventId(), tripDetails.getEventDetails());
                if (event == null || event.isSavedEvent() || !isUpcoming(fragment)) {
                    continue;
                }
                String label = context.getString(com.pelratra.android.trips.model.EventType.valueOf(event.getType().name()).getLabel());
                String title = context.getString(R.string.TRIPS_SUMMARY_UPCOMING_EVENT_TITLE, label,
                        getFormattedEventTime(fragment.getFragmentTimestamp(), context));

                String flightStatus = null;
                int flightStatusColor = 0;
                FlightTrackerResponse tracker = getTracker(event, fragment, flightsBySegment);
                if (tracker != null) {
                    FlightStatusType flightStatusType = FlightStatusType.valueOf(tracker.getStatusType().name());
                    flightStatus = flightStatusType.getShortDescription(context, true, tracker);
                    flightStatusColor = flightStatusType.getStatusColorId(tracker);
                }
                return new TripEventPreviewItem(title, flightStatus, flightStatusColor, fragment.getTripEventId(),
                        fragment.getLegnum(), fragment.getSegnum());
            }
        }
        return null;
    }

    private static boolean isUpcoming(EventFragment fragment) {
        LocalDateTime start = TripDateUtils.parseLocalDateTime(fragment.getFragmentTimestamp());
        String zoneId = TextUtils.isEmpty(fragment.getTimeZoneId()) ? ZoneId.systemDefault().getId() : fragment.getTimeZoneId();
        return start.isAfter(LocalDateTime.now(ZoneId.of(zoneId)));
    }

    private static FlightTrackerResponse getTracker(EventDetails event, EventFragment fragment, Map<String, FlightTrackerResponse> flightsBySegment) {
        if (flightsBySegment == null || !(event instanceof TransitDetails) || !event.getType().isFlight()) {
            return null;
        }
        List<TransitLeg> legs = ((TransitDetails) event).getLegs();
        if (fragment.getLegnum() < 0 || fragment.getLegnum() >= legs.size()) {
            return null;
        }
        List<TransitSegment> segments = legs.get(fragment.getLegnum()).getSegments();
        if (fragment.getSegnum() < 0 || fragment.getSegnum() >= segments.size()
                || !(segments.get(fragment.getSegnum()) instanceof TransitTravelSegment)) {
            return null;
        }
        return flightsBySegment.get(getKey((TransitTravelSegment) segments.get(fragment.getSegnum())));
    }
}
