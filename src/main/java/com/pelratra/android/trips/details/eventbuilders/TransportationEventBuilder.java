/*
 * Builds the timeline item for a transportation event fragment, titled with the start place's
 * display name and subtitled with its raw address. Tapping the item or its receipt button opens
 * the detail screen with that display name as the header.
 */
package com.pelratra.android.trips.details.eventbuilders;

import android.content.Context;
import android.view.View;

import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.common.TripCommonUtils;
import com.pelratra.android.trips.details.timeline.TripEventItem;
import com.pelratra.android.trips.models.details.events.EventFragment;
import com.pelratra.android.trips.models.details.events.TransportationDetails;

class TransportationEventBuilder extends BaseEventBuilder {
    /**
     * The header is read from the start place here rather than passed in, and it is the same value
     * used as the item title.
     */
    private void openBookingReceipt(TransportationDetails details, String encodedId, EventFragment fragment, View view) {
        showEventDetailsWithFlag(view, details, encodedId, details.getStartPlace()
                .getDisplayName(), fragment.getLegnum(), true);
    }

    private void openEventDetails(TransportationDetails details, String encodedId, EventFragment fragment, View view) {
        showEventDetails2(view, details, encodedId, details.getStartPlace()
                .getDisplayName(), fragment.getLegnum());
    }

    public TripEventItem build(String encodedId, EventFragment fragment, TransportationDetails details, Context context) {

        // We use a custom string for All-Day event subtitles.
        boolean isAllDay = fragment.getSubtype() != null && fragment.getSubtype().isAllDay();
        // A fragment with no subtype counts as not all-day and shows the formatted start time.
        CharSequence formattedTime = isAllDay ? context.getString(R.string.TRIPS_CUSTOM_ALL_DAY_SUBTITLE) : TripCommonUtils.getFormattedEventTime(details.getStartTimestamp(), context);
        // No action label or booking fields are set, so the item carries only the start place
        // text, time, processing state, fragment and the two listeners.
        return new TripEventItem.BuildableTimelineItemBuilder<>().eventId(details.getTripEventId())
                .eventTitle(details.getStartPlace()
                        .getDisplayName())
                .eventSubTitle(details.getStartPlace()
                        .getRawAddress())
                .eventFormattedTime(formattedTime)
                .processingState(details.getProcessingState())
                .eventFragment(fragment)
                .bookingReceiptButtonClickListener(view -> openBookingReceipt(details, encodedId, fragment, view))
                .clickListener(view -> openEventDetails(details, encodedId, fragment, view))
                .build();
    }
}
