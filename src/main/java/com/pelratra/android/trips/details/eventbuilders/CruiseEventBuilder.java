/*
 * Builds the timeline item for a cruise event fragment, choosing what to show from the fragment's
 * subtype. It shows the departure port and time at the start, a from-to title with the all-day
 * text for all-day entries, and the arrival port and time otherwise. The cruise line is both the
 * item's subtitle and the header passed to the detail screen when the item or its receipt button
 * is tapped.
 */
package com.pelratra.android.trips.details.eventbuilders;

import android.content.Context;
import android.view.View;

import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.common.TripCommonUtils;
import com.pelratra.android.trips.details.timeline.TripEventItem;
import com.pelratra.android.trips.models.details.events.CruiseEventDetails;
import com.pelratra.android.trips.models.details.events.EventFragment;

class CruiseEventBuilder extends BaseEventBuilder {
    private void openBookingReceipt(CruiseEventDetails details, String encodedId, EventFragment fragment, View view) {
        showEventDetailsWithFlag(view, details, encodedId, details.getCruiseLine(), fragment.getLegnum(), true);
    }

    private void openEventDetails(CruiseEventDetails details, String encodedId, EventFragment fragment, View view) {
        showEventDetails2(view, details, encodedId, details.getCruiseLine(), fragment.getLegnum());
    }

    /**
     * Both timestamps are formatted up front, even though each branch below uses at most one of
     * them.
     */
    public TripEventItem build(String encodedId, EventFragment fragment, CruiseEventDetails details, Context context) {
        long departureTimestamp = details.getDepartureTimestamp();
        long arrivalTimestamp = details.getArrivalTimestamp();
        CharSequence departureFormattedTime = TripCommonUtils.getFormattedEventTime(departureTimestamp, context);
        CharSequence arrivalFormattedTime = TripCommonUtils.getFormattedEventTime(arrivalTimestamp, context);

        // Listeners are set before the subtype is checked, so a tap opens the same leg whichever
        // side the item shows.
        TripEventItem.BuildableTimelineItemBuilder builder = (TripEventItem.BuildableTimelineItemBuilder) new TripEventItem.BuildableTimelineItemBuilder<>().eventId(details.getTripEventId())
                .eventSubTitle(details.getCruiseLine())
                .confirmationNumber(details.getConfirmationNumber())
                .processingState(details.getProcessingState())
                .eventFragment(fragment)
                .bookingReceiptButtonClickListener(view -> openBookingReceipt(details, encodedId, fragment, view))
                .clickListener(view -> openEventDetails(details, encodedId, fragment, view));
        // Begin is tested before all-day, and any other subtype is treated as the arrival. The
        // subtype is read without a null check, so the fragment must carry one.
        if (fragment.getSubtype()
                .isBegin()) {
            builder.eventTitle(details.getDeparturePort())
                    .eventFormattedTime(departureFormattedTime)
                    .eventAction(context.getString(R.string.TRIPS_TRANSIT_EVENT_DEPART_LABEL_UPPERCASE_CRUISE));
        } else if (fragment.getSubtype()
                .isAllDay()) {
            // The all-day case sets no action label, and its time line is the fixed all-day text
            // rather than a formatted timestamp. Its title is formatted from both ports.
            String customEventSubtitle = context.getString(R.string.TRIPS_CUSTOM_ALL_DAY_SUBTITLE);
            builder.eventTitle(context.getString(R.string.TRIPS_TRANSIT_FROM_TO_WITH_NAME,
                    details.getDeparturePort(), details.getArrivalPort()))
                    .eventFormattedTime(customEventSubtitle);
        } else {
            builder.eventTitle(details.getArrivalPort())
                    .eventFormattedTime(arrivalFormattedTime)
                    .eventAction(context.getString(R.string.TRIPS_TRANSIT_EVENT_ARRIVE_LABEL_UPPERCASE_CRUISE));
        }

        return builder.build();
    }
}
