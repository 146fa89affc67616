/*
 * Builds the timeline item for a single segment of a transit event. The fragment's leg number and
 * segment number select the segment within the event's legs. That segment supplies the departure
 * and arrival places, timestamps, time zones, duration and carrier, while the event's transit type
 * picks the depart and arrive labels. Tap handlers pass both numbers to BaseEventBuilder's transit
 * show methods, so the detail screen gets the segment under its own key on top of the usual event
 * arguments.
 */
package com.pelratra.android.trips.details.eventbuilders;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.common.TripCommonUtils;
import com.pelratra.android.trips.details.timeline.TransitDetails2;
import com.pelratra.android.trips.models.details.events.BookingDetail;
import com.pelratra.android.trips.models.details.events.EventFragment;
import com.pelratra.android.trips.models.details.events.TransitDetails;
import com.pelratra.android.trips.models.details.events.TransitSegment;
import com.pelratra.android.trips.models.details.events.TransitTravelSegment;

import java.util.List;

class TransitEventBuilder extends BaseEventBuilder {

    private void openBookingReceipt(TransitDetails details, String encodedId, String eventTitle , EventFragment fragment, int fragOffset, View view) {
        showTransitEventDetailsWithFlag(view, details, encodedId, eventTitle, fragment.getLegnum(), fragOffset, true);
    }

    private void openEventDetails(TransitDetails details, String encodedId, String eventTitle, EventFragment fragment, int fragOffset, View view) {
        showTransitEventDetails(view, details, encodedId, eventTitle, fragment.getLegnum(), fragOffset);
    }

    /**
     * The fragment's leg and segment numbers must be valid zero-based indexes, because List.get
     * throws IndexOutOfBoundsException otherwise. For example, legnum 1 with segnum 0 selects the
     * first segment of the second leg.
     */
    public TransitDetails2 build(String encodedId, EventFragment fragment, TransitDetails details, Context context) {

        List<TransitSegment> transitSegments = details.getLegs().get(fragment.getLegnum()).getSegments();

        int segNum = fragment.getSegnum();
        // The list holds TransitSegment values and this item needs the travel form, so a segment
        // of another subclass at segNum fails the cast with ClassCastException.
        TransitTravelSegment transitSegment = (TransitTravelSegment) transitSegments.get(segNum);

        String eventTitle = transitSegment.getDeparturePlace().getName();
        String arrivalLabel = transitSegment.getArrivalPlace().getName();
        String departLabel;
        String arrivalActionLabel;
        // Each listed transit type gets its own pair of depart and arrive labels, and any other
        // type falls back to the generic pair. Both variables are assigned on every path, which
        // the compiler requires before they are used.
        switch (details.getType()) {
            case FLIGHT:
                departLabel = context.getString(R.string.TRIPS_TRANSIT_EVENT_DEPART_LABEL_UPPERCASE_FLIGHT);
                arrivalActionLabel = context.getString(R.string.TRIPS_TRANSIT_EVENT_ARRIVE_LABEL_UPPERCASE_FLIGHT);
                break;
            case TRAIN:
                departLabel = context.getString(R.string.TRIPS_TRANSIT_EVENT_DEPART_LABEL_UPPERCASE_TRAIN);
                arrivalActionLabel = context.getString(R.string.TRIPS_TRANSIT_EVENT_ARRIVE_LABEL_UPPERCASE_TRAIN);
                break;
            case BUS:
                departLabel = context.getString(R.string.TRIPS_TRANSIT_EVENT_DEPART_LABEL_UPPERCASE_BUS);
                arrivalActionLabel = context.getString(R.string.TRIPS_TRANSIT_EVENT_ARRIVE_LABEL_UPPERCASE_BUS);
                break;
            case FERRY:
                departLabel = context.getString(R.string.TRIPS_TRANSIT_EVENT_DEPART_LABEL_UPPERCASE_FERRY);
                arrivalActionLabel = context.getString(R.string.TRIPS_TRANSIT_EVENT_ARRIVE_LABEL_UPPERCASE_FERRY);
                break;
            default:
                departLabel = context.getString(R.string.TRIPS_TRANSIT_EVENT_DEPART_LABEL_UPPERCASE);
                arrivalActionLabel = context.getString(R.string.TRIPS_TRANSIT_EVENT_ARRIVE_LABEL_UPPERCASE);
        }

        String confirmationNumber = details.getConfirmationNumber();
        CharSequence departFormatted = TripCommonUtils.getFormattedEventTime(transitSegment.getDepartureTimestamp(), context);
        CharSequence arrivalFormatted = TripCommonUtils.getFormattedEventTime(transitSegment.getArrivalTimestamp(), context);

        String carrierLabel;
        // With no marketing carrier number, the carrier name alone is the subtitle. With a number,
        // the name and number are combined through a format string into one label.
        if (TextUtils.isEmpty(transitSegment.getMarketingCarrierNumber())) {
            carrierLabel = transitSegment.getMarketingCarrierName();
        } else {
            carrierLabel = context.getString(R.string.TRIPS_TRANSIT_EVENT_CARRIER_NAME_AND_NUMBER,
                    transitSegment.getMarketingCarrierName(), transitSegment.getMarketingCarrierNumber());
        }
        // The item gets the raw timestamps and both places' time zone ids alongside the already
        // formatted times.
        String departTimezoneId = transitSegment.getDeparturePlace().getTimeZoneIdForArithmetic();
        String arrivalTimezoneId = transitSegment.getArrivalPlace().getTimeZoneIdForArithmetic();
        BookingDetail bookingDetail = details.getBookingDetail();

        // segNum is passed as fragOffset, so the detail Bundle stores it as the segment number
        // while the leg number comes from the fragment. The departure place becomes the item's
        // place. Phone number and receipt action are null when the event has no booking detail.
        return new TransitDetails2.TransitDetailsBuilder<>().eventId(details.getTripEventId())
                .eventTitle(eventTitle)
                .confirmationNumber(confirmationNumber)
                .eventFormattedTime(departFormatted)
                .eventSubTitle(carrierLabel)
                .eventAction(departLabel)
                .arrivalLabel(arrivalActionLabel)
                .departureTime(transitSegment.getDepartureTimestamp())
                .arrivalTime(transitSegment.getArrivalTimestamp())
                .departureTimezoneId(departTimezoneId)
                .arrivalTimezoneId(arrivalTimezoneId)
                .bookingReceiptButtonClickListener(view -> openBookingReceipt(details, encodedId, eventTitle, fragment, segNum, view))
                .clickListener(view -> openEventDetails(details, encodedId, eventTitle, fragment, segNum, view))
                .transitDuration(transitSegment.getDurationMinutes())
                .arrivalCity(arrivalLabel)
                .arrivalFormattedTime(arrivalFormatted)
                .processingState(details.getProcessingState())
                .eventFragment(fragment)
                .eventPlace(transitSegment.getDeparturePlace())
                .eventPlacePhoneNumber(bookingDetail != null ? bookingDetail.getPhoneNumber() : null)
                .eventBookingReceipt(bookingDetail != null ? bookingDetail.getReceiptAction() : null)
                .build();
    }
}
