/*
 * Turns a car rental event fragment into an AgencyNameItem for the trip timeline, showing either
 * the pickup side or the drop-off side of the rental. build picks title and subtitle text from the
 * agency name and the two places, then adds formatted times, action labels, booking info and two
 * tap handlers. Those handlers go through the BaseEventBuilder show methods, so a tap opens the
 * event detail screen at the fragment's leg number. The receipt button differs only in asking that
 * screen to scroll to receipts.
 */
package com.pelratra.android.trips.details.eventbuilders;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.common.TripCommonUtils;
import com.pelratra.android.trips.details.timeline.AgencyNameItem;
import com.pelratra.android.trips.models.details.events.BookingDetail;
import com.pelratra.android.trips.models.details.events.CarRentalDetails;
import com.pelratra.android.trips.models.details.events.EventFragment;
import com.pelratra.android.trips.models.details.events.Place;

class CarRentalEventBuilder extends BaseEventBuilder {
    /**
     * Opens the detail screen at the fragment's leg without scrolling to receipts, using the
     * caller's title as the header.
     */
    private void openPickupDetails(CarRentalDetails details, String encodedId,
            String headerTitle, EventFragment fragment, View view) {
        showEventDetails2(view, details, encodedId, headerTitle, fragment.getLegnum());
    }

    /**
     * Same target as openPickupDetails, but with the receipts flag set so the detail screen
     * scrolls to the bookings receipts view.
     */
    private void openPickupReceipt(CarRentalDetails details, String encodedId,
            String headerTitle, EventFragment fragment, View view) {
        showEventDetailsWithFlag(view, details, encodedId, headerTitle, fragment.getLegnum(), true);
    }

    private void openDropoffReceipt(CarRentalDetails details, String encodedId,
            String headerTitle, EventFragment fragment, View view) {
        showEventDetailsWithFlag(view, details, encodedId, headerTitle, fragment.getLegnum(), true);
    }

    private void openDropoffDetails(CarRentalDetails details, String encodedId,
            String headerTitle, EventFragment fragment, View view) {
        showEventDetails2(view, details, encodedId, headerTitle, fragment.getLegnum());
    }

    public AgencyNameItem build(String encodedId, EventFragment fragment, CarRentalDetails details, Context context) {
        String pickupTitle;
        String pickupSubtitle;
        String dropoffTitle;
        String dropoffSubtitle;
        Place pickupPlace = details.getPickupPlace();
        Place dropoffPlace = details.getDropoffPlace();

        // TextUtils.isEmpty treats null as empty. With no agency name, the address becomes the
        // title and the place name the subtitle. With an agency name, that name is the title on
        // both sides and each address moves down to the subtitle. For example, an agency name plus
        // a pickup at address A gives the pickup title as the agency name and the subtitle as A.
        if (TextUtils.isEmpty(details.getAgencyName())) {
            pickupTitle = pickupPlace.getRawAddress();
            pickupSubtitle = pickupPlace.getName();

            dropoffTitle = dropoffPlace.getRawAddress();
            dropoffSubtitle = dropoffPlace.getName();
        } else {
            pickupTitle = details.getAgencyName();
            pickupSubtitle = pickupPlace.getRawAddress();

            dropoffTitle = details.getAgencyName();
            dropoffSubtitle = dropoffPlace.getRawAddress();
        }

        String pickupLabel = context.getString(R.string.TRIPS_CAR_EVENT_PICKUP_LABEL_UPPERCASE);
        CharSequence pickupTimeFormatted = TripCommonUtils.getFormattedEventTime(details.getPickupTimestamp(), context);
        String dropoffLabel = context.getString(R.string.TRIPS_CAR_EVENT_DROPOFF_LABEL_UPPERCASE);
        CharSequence dropoffTimeFormatted = TripCommonUtils.getFormattedEventTime(details.getDropoffTimestamp(), context);

        // The booking detail is optional. When it is null, the phone number, receipt action and
        // merchant name are never set on the builder.
        BookingDetail bookingDetail = details.getBookingDetail();

        AgencyNameItem.AgencyNameItemBuilder builder = new AgencyNameItem.AgencyNameItemBuilder().eventId(details.getTripEventId())
                .eventFragment(fragment)
                .agencyName(details.getAgencyName())
                .processingState(details.getProcessingState());

        if (bookingDetail != null) {
            builder.eventPlacePhoneNumber(bookingDetail.getPhoneNumber())
                    .eventBookingReceipt(bookingDetail.getReceiptAction())
                    .bookingMerchantName(bookingDetail.getMerchantName());
        }

        // Any subtype other than pickup falls into the drop-off branch, not only drop-off itself.
        // The subtype is read without a null check, so the fragment must carry one.
        if (fragment.getSubtype().isPickUp()) {
            builder.eventTitle(pickupTitle)
                    .eventFormattedTime(pickupTimeFormatted)
                    .eventSubTitle(pickupSubtitle)
                    .eventAction(pickupLabel)
                    .eventPlace(pickupPlace);
            // The lambdas capture the title chosen above, so the detail screen header matches the
            // text shown on the timeline item.
            builder.clickListener(view -> openPickupDetails(details, encodedId, pickupTitle, fragment, view));
            builder.bookingReceiptButtonClickListener(view -> openPickupReceipt(details, encodedId, pickupTitle, fragment, view));
        } else {
            builder.eventTitle(dropoffTitle)
                    .eventSubTitle(dropoffSubtitle)
                    .eventFormattedTime(dropoffTimeFormatted)
                    .eventAction(dropoffLabel)
                    .eventPlace(dropoffPlace);
            builder.bookingReceiptButtonClickListener(view -> openDropoffReceipt(details, encodedId, dropoffTitle, fragment, view));
            builder.clickListener(view -> openDropoffDetails(details, encodedId, dropoffTitle, fragment, view));
        }

        return builder.build();
    }
}
