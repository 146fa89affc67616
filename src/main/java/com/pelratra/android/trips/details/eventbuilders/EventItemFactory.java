/*
 * Maps one timeline fragment of a trip to the item that displays it, dispatching on the fragment's
 * event type to a per-type builder. Each branch casts the supplied EventDetails to the subclass
 * its builder expects, so details of the wrong class fail with ClassCastException. The trip
 * wrapper goes only to the layover and flight builders, and the trip-started flag only to flights.
 * Permissions reach flights whole and saved groups as the editor flag. The price poll map, price
 * update status and current time are used only for saved groups.
 */
package com.pelratra.android.trips.details.eventbuilders;

import android.content.Context;

import com.pelratra.android.streamingsearch.model.StreamingPollResponse;
import com.pelratra.android.trips.common.TripCommonUtils;
import com.pelratra.android.trips.details.TripTimelineAdapter;
import com.pelratra.android.trips.details.timeline.SavedEventsItem;
import com.pelratra.android.trips.details.timeline.TransitEventItem;
import com.pelratra.android.trips.models.details.Permissions;
import com.pelratra.android.trips.models.details.TripDetails;
import com.pelratra.android.trips.models.details.events.CarRentalDetails;
import com.pelratra.android.trips.models.details.events.CruiseEventDetails;
import com.pelratra.android.trips.models.details.events.CustomEventDetails;
import com.pelratra.android.trips.models.details.events.EventDetails;
import com.pelratra.android.trips.models.details.events.EventFragment;
import com.pelratra.android.trips.models.details.events.EventType;
import com.pelratra.android.trips.models.details.events.HotelDetails;
import com.pelratra.android.trips.models.details.events.ParkingEventDetails;
import com.pelratra.android.trips.models.details.events.TransitDetails;
import com.pelratra.android.trips.models.details.events.TransportationDetails;
import com.pelratra.android.trips.viewmodel.TripDetailsWrapper;

import java.util.Map;

public class EventItemFactory {

    /**
     * Every branch returns through this one declared type, so each builder's item and
     * SavedEventsItem must be assignable to TransitEventItem.
     */
    public static TransitEventItem getEventItem(Context context, TripDetailsWrapper tripDetailsWrapper,
            TripDetails tripDetails, EventFragment eventFragment, EventDetails eventDetails,
            Map<Integer, StreamingPollResponse> streamingPollResultMap,
            TripTimelineAdapter.PriceUpdateStatus priceUpdateStatus, long nowMillis,
            boolean isTripStarted) {

        String encodedId = tripDetails.getEncodedTripId();
        Permissions permissions = tripDetails.getPermissions();
        EventType eventType = eventFragment.getType();

        // Layovers are checked first, so a layover of any transit type, flights included, goes to
        // LayoverEventBuilder. The subtype is null-checked here because not every transit
        // fragment has one.
        if (eventType.isTransitEvent() && eventFragment.getSubtype() != null
                && eventFragment.getSubtype()
                .isLayover()) {
            return new LayoverEventBuilder().build(tripDetailsWrapper, eventFragment, (TransitDetails) eventDetails,
                    context);
        } else if (eventType.isFlight()) {
            // isFlight is tested before the general transit check, so a flight that is not a
            // layover goes to TransitEventCardBuilder instead of TransitEventBuilder.
            return new TransitEventCardBuilder().build(tripDetailsWrapper, encodedId, eventFragment,
                    (TransitDetails) eventDetails, permissions, context, isTripStarted);
        } else if (eventType.isTransitEvent()) {
            // Other transit kinds that are not layovers use TransitEventBuilder, which needs
            // neither the wrapper nor permissions.
            return new TransitEventBuilder().build(encodedId, eventFragment, (TransitDetails) eventDetails, context);
        } else if (eventType.isHotel()) {
            return new HotelEventBuilder().build(encodedId, eventFragment, (HotelDetails) eventDetails, context);
        } else if (eventType.isCarRental()) {
            return new CarRentalEventBuilder().build(encodedId, eventFragment, (CarRentalDetails) eventDetails, context);
        } else if (eventType.isDirections()
                || eventType.isTaxiLimo()) {
            // Directions and taxi or limo events share one builder and one details class.
            return new TransportationEventBuilder().build(encodedId, eventFragment, (TransportationDetails) eventDetails,
                    context);
        } else if (eventType.isParking()) {
            return new ParkingEventBuilder().build(encodedId, eventFragment, (ParkingEventDetails) eventDetails, context);
        } else if (eventType.isCustomEvent()) {
            return new CustomEventCardBuilder().build(encodedId, eventFragment, (CustomEventDetails) eventDetails,
                    context);
        } else if (eventType.isCruise()) {
            return new CruiseEventBuilder().build(encodedId, eventFragment, (CruiseEventDetails) eventDetails, context);
        } else if (eventType.isSavedGroup()) {
            // A saved group holds the ids of other events. getEventDetailsList resolves them
            // against the trip's full event list, and the item also gets the poll results, update
            // status, editor flag and nowMillis.
            return new SavedEventsItem(TripCommonUtils.getEventDetailsList(eventFragment.getSavedGroupEventIds(),
                    tripDetails.getEventDetails()), streamingPollResultMap,
                    priceUpdateStatus, permissions.isEditor(), nowMillis);
        } else {
            // Any type not matched above ends here, with its toString in the message.
            throw new IllegalStateException(eventType.toString() + " event not handled");
        }
    }
}
