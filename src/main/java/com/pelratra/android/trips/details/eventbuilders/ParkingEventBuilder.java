/*
 * Builds the timeline item for a parking event fragment. Title and subtitle come from the event
 * header and the place address, and which one is the title depends on whether a header exists. The
 * time line and action label depend on whether the fragment is the drop-off, an all-day entry, or
 * otherwise the pickup. Taps on the item or its receipt button open the detail screen through
 * BaseEventBuilder, with the chosen title as the header.
 */
package com.pelratra.android.trips.details.eventbuilders;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.common.TripCommonUtils;
import com.pelratra.android.trips.details.timeline.TripEventItem;
import com.pelratra.android.trips.models.details.events.BookingDetail;
import com.pelratra.android.trips.models.details.events.EventFragment;
import com.pelratra.android.trips.models.details.events.ParkingEventDetails;
import com.pelratra.android.trips.models.details.events.Place;

class ParkingEventBuilder extends BaseEventBuilder {

    private void openBookingReceipt(ParkingEventDetails details, String tripId, String headerTitle, EventFragment fragment, View view) {
        showEventDetailsWithFlag(view, details, tripId, headerTitle, fragment.getLegnum(), true);
    }

    private void openEventDetails(ParkingEventDetails details, String tripId, String headerTitle, EventFragment fragment, View view) {
        showEventDetails2(view, details, tripId, headerTitle, fragment.getLegnum());
    }

    public TripEventItem build(String tripId, EventFragment fragment, ParkingEventDetails details, Context context) {
        String eventTitle;
        String eventSubtitle;
        // With no header, the address becomes the title and the empty or null header becomes the
        // subtitle. With a header, the header is the title and the address the subtitle. A missing
        // place gives an empty string instead of an address in either case.
        if (TextUtils.isEmpty(details.getHeader())) {
            eventTitle = details.getPlace() != null ? details.getPlace().getRawAddress() : "";
            eventSubtitle = details.getHeader();
        } else {
            eventTitle = details.getHeader();
            eventSubtitle = details.getPlace() != null ? details.getPlace().getRawAddress() : "";
        }

        // Both times are formatted up front, though the branch below uses one or neither.
        CharSequence dropoffTimeFormatted = TripCommonUtils.getFormattedEventTime(details.getDropoffTimestamp(), context);
        CharSequence pickupTimeFormatted = TripCommonUtils.getFormattedEventTime(details.getPickupTimestamp(), context);
        Place place = details.getPlace();
        BookingDetail bookingDetail = details.getBookingDetail();

        TripEventItem.BuildableTimelineItemBuilder builder = (TripEventItem.BuildableTimelineItemBuilder) new TripEventItem.BuildableTimelineItemBuilder<>().eventId(details.getTripEventId())
                .eventTitle(eventTitle)
                .eventSubTitle(eventSubtitle)
                .processingState(details.getProcessingState())
                .eventPlace(place)
                .eventFragment(fragment)
                .bookingReceiptButtonClickListener(view -> openBookingReceipt(details, tripId, eventTitle, fragment, view))
                .clickListener(view -> openEventDetails(details, tripId, eventTitle, fragment, view));

        // Phone number, receipt action and merchant name are set only when a booking detail
        // exists.
        if (bookingDetail != null) {
            builder.eventPlacePhoneNumber(bookingDetail.getPhoneNumber())
                    .eventBookingReceipt(bookingDetail.getReceiptAction())
                    .bookingMerchantName(bookingDetail.getMerchantName());
        }

        // The subtype is read without a null check, so a parking fragment must carry one. Drop-off
        // is tested first, then all-day, and any other subtype is shown as the pickup.
        if (fragment.getSubtype()
                .isDropOff()) {
            builder.eventFormattedTime(dropoffTimeFormatted)
                    .eventAction(context.getString(R.string.TRIPS_PARKING_EVENT_DROPOFF_LABEL_UPPERCASE));
        } else if (fragment.getSubtype()
                .isAllDay()) {
            // All-day items get the fixed all-day text and no action label.
            builder.eventFormattedTime(context.getString(R.string.TRIPS_CUSTOM_ALL_DAY_SUBTITLE));
        } else {
            builder.eventFormattedTime(pickupTimeFormatted)
                    .eventAction(context.getString(R.string.TRIPS_PARKING_EVENT_PICKUP_LABEL_UPPERCASE));
        }

        return builder.build();
    }
}
