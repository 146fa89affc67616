/*
 * Turns a custom trip event and one of its timeline fragments into a TripEventItem card. build
 * chooses the title and subtitle from the header, subheader and place address, and picks a phone
 * number. It then fills the TripEventItem builder, and the fragment's subtype decides which time
 * and label the card shows. Both click handlers are lambdas that capture the details, trip id,
 * computed title and fragment, and pass them with the fragment's leg number to the base class's
 * detail methods.
 */
package com.pelratra.android.trips.details.eventbuilders;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.common.TripCommonUtils;
import com.pelratra.android.trips.details.timeline.TripEventItem;
import com.pelratra.android.trips.models.details.events.BookingDetail;
import com.pelratra.android.trips.models.details.events.CustomEventDetails;
import com.pelratra.android.trips.models.details.events.EventFragment;
import com.pelratra.android.trips.models.details.events.Place;

class CustomEventCardBuilder extends BaseEventBuilder {

    /**
     * Handles the receipt button: it takes the same arguments as the card click but goes through
     * the flag variant with true.
     */
    private void onCustomReceiptClick(CustomEventDetails details, String tripId, String title, EventFragment eventFragment, View view) {
        showEventDetailsWithFlag(view, details, tripId, title, eventFragment.getLegnum(), true);
    }

    private void onCustomEventClick(CustomEventDetails details, String tripId, String title, EventFragment eventFragment, View view) {
        showEventDetails2(view, details, tripId, title, eventFragment.getLegnum());
    }

    public TripEventItem build(String tripId, EventFragment eventFragment, CustomEventDetails details, Context context) {
        BookingDetail bookingDetail = details.getBookingDetail();
        Place place = details.getPlace();

        final String subtitle;
        final String title;
        // TextUtils.isEmpty treats null and "" alike. With a header, the header becomes the title
        // and the address moves to the subtitle. Without one, the address becomes the title and
        // the subheader fills the subtitle. A missing place gives an empty string, not null.
        if (TextUtils.isEmpty(details.getHeader())) {
            //there is no header for custom event
            title = place != null ? place.getRawAddress() : "";
            subtitle = details.getSubheader();
        } else {
            //there is header for custom event
            title = details.getHeader();
            subtitle = place != null ? place.getRawAddress() : "";
        }

        // Both start and end times are formatted up front, but at most one of them reaches the
        // card, depending on the subtype below.
        CharSequence startFormattedTime = TripCommonUtils.getFormattedEventTime(details.getStartTimestamp(), context);
        CharSequence endFormattedTime = TripCommonUtils.getFormattedEventTime(details.getEndTimestamp(), context);

        // The booking detail's phone wins over the place's phone; if both are null or empty the
        // card gets a null number.
        String phoneNumber = null;
        if (bookingDetail != null && !TextUtils.isEmpty(bookingDetail.getPhoneNumber())) {
            phoneNumber = bookingDetail.getPhoneNumber();
        } else if (place != null && !TextUtils.isEmpty(place.getPhoneNumber())) {
            phoneNumber = place.getPhoneNumber();
        }

        TripEventItem.BuildableTimelineItemBuilder eventBuilder = new TripEventItem.BuildableTimelineItemBuilder<>()
                .eventId(details.getTripEventId())
                .eventTitle(title)
                .eventSubTitle(subtitle)
                .confirmationNumber(details.getConfirmationNumber())
                .processingState(details.getProcessingState())
                .eventPlacePhoneNumber(phoneNumber)
                .eventFragment(eventFragment)
                .eventPlace(place)
                .bookingReceiptButtonClickListener(view -> onCustomReceiptClick(details, tripId, title, eventFragment, view))
                .clickListener(view -> onCustomEventClick(details, tripId, title, eventFragment, view));

        // Receipt action and merchant name are set only when a booking detail exists; otherwise
        // the builder keeps its defaults.
        if (bookingDetail != null) {
            eventBuilder.eventBookingReceipt(bookingDetail.getReceiptAction())
                    .bookingMerchantName(bookingDetail.getMerchantName());
        }

        // Begin fragments show the start time with the START label. All-day fragments show the
        // all-day text and set no action label. Every other subtype falls through to the end time
        // with the END label.
        if (eventFragment.getSubtype().isBegin()) {
            eventBuilder
                    .eventFormattedTime(startFormattedTime)
                    .eventAction(context.getString(R.string.TRIPS_CUSTOM_EVENT_START_LABEL_UPPERCASE));
        } else if (eventFragment.getSubtype().isAllDay()) {
            eventBuilder.eventFormattedTime(context.getString(R.string.TRIPS_CUSTOM_ALL_DAY_SUBTITLE));
        } else {
            eventBuilder
                    .eventFormattedTime(endFormattedTime)
                    .eventAction(context.getString(R.string.TRIPS_CUSTOM_EVENT_END_LABEL_UPPERCASE));
        }

        return eventBuilder.build();
    }

}
