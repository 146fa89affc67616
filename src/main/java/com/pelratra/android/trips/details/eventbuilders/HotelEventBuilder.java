/*
 * Turns one hotel booking into a trip timeline item. build reads check-in and check-out labels,
 * times and dates, picks a phone number, fills a timeline item builder and returns what it builds.
 * A configuration flag together with one fixed hotel id selects the builder class and its tap
 * handlers. Both the receipt button and the row tap open event details for the hotel, and the
 * receipt path also passes true as an extra flag. The fragment's subtype decides whether the item
 * shows the check-in or the check-out side.
 */
package com.pelratra.android.trips.details.eventbuilders;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.pelratra.android.common.AppConfig;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.util.TripDateUtils;
import com.pelratra.android.trips.details.timeline.DefaultTimelineItem;
import com.pelratra.android.trips.details.timeline.TripEventItem;
import com.pelratra.android.trips.models.details.events.BookingDetail;
import com.pelratra.android.trips.models.details.events.EventFragment;
import com.pelratra.android.trips.models.details.events.HotelDetails;
import com.pelratra.android.trips.models.details.events.Place;

import org.koin.java.KoinJavaComponent;

/**
 * A timeline event builder for hotels.
 */

class HotelEventBuilder extends BaseEventBuilder {

    /**
     * Receipt-button handler for the messaging variant. It opens event details titled with the
     * place name for the fragment's leg, with the extra flag set to true.
     */
    private void onReceiptClickMessaging(HotelDetails hotel, @NonNull String tripId, @NonNull EventFragment eventFragment, @NonNull View view) {
        showEventDetailsWithFlag(view, hotel, tripId, hotel.getPlace().getName(), eventFragment.getLegnum(), true);
    }

    /**
     * Row-tap handler for the messaging variant. It opens details through showEventDetails2, which
     * takes no flag.
     */
    private void onClickMessaging(HotelDetails hotel, @NonNull String tripId, @NonNull EventFragment eventFragment, @NonNull View view) {
        showEventDetails2(view, hotel, tripId, hotel.getPlace().getName(), eventFragment.getLegnum());
    }

    /**
     * Receipt-button handler for the default builder. It passes the same arguments as the
     * messaging receipt handler, with the flag set to true.
     */
    private void onReceiptClickDefault(HotelDetails hotel, @NonNull String tripId, @NonNull EventFragment eventFragment, @NonNull View view) {
        showEventDetailsWithFlag(view, hotel, tripId, hotel.getPlace().getName(), eventFragment.getLegnum(), true);
    }

    /**
     * Row-tap handler for the default builder. It goes through showEventDetails2 with the place
     * name and leg number.
     */
    private void onClickDefault(HotelDetails hotel, @NonNull String tripId, @NonNull EventFragment eventFragment, @NonNull View view) {
        showEventDetails2(view, hotel, tripId, hotel.getPlace().getName(), eventFragment.getLegnum());
    }

    public TripEventItem build(@NonNull String tripId, @NonNull EventFragment eventFragment, @NonNull HotelDetails details, @NonNull Context context) {
        // Both the check-in and the check-out strings are computed up front whatever the subtype;
        // only one set is applied at the end.
        String checkinActionText = context.getString(R.string.TRIPS_HOTEL_EVENT_CHECKIN_LABEL_UPPERCASE);
        String checkinTime = TripDateUtils.getCheckinFormattedTime(context, details.getCheckinTimestamp());
        // The period-formatted date becomes the item's formatted time, while the check-in time
        // above becomes its status text.
        String checkinFormattedDate = TripDateUtils.getFormattedTimePeriod(context, details.getCheckinTimestamp());
        
        String checkoutActionText = context.getString(R.string.TRIPS_HOTEL_EVENT_CHECKOUT_LABEL_UPPERCASE);
        String checkoutTime = TripDateUtils.getCheckoutFormattedTime(context, details.getCheckoutTimestamp());
        String checkoutFormattedDate = TripDateUtils.getFormattedTimePeriod(context, details.getCheckoutTimestamp());

        Place place = details.getPlace();
        BookingDetail bookingDetail = details.getBookingDetail();

        // The booking detail's phone number wins over the place's. Empty strings are skipped just
        // like null. For example, a booking phone of "" with a place phone set yields the place
        // phone. If neither has one, the item gets null.
        String placePhone = null;
        if (bookingDetail != null && !TextUtils.isEmpty(bookingDetail.getPhoneNumber())) {
            placePhone = bookingDetail.getPhoneNumber();
        } else if (place != null && !TextUtils.isEmpty(place.getPhoneNumber())) {
            placePhone = place.getPhoneNumber();
        }

        // Declared with the raw type so that it can hold either builder class chosen below.
        TripEventItem.BuildableTimelineItemBuilder buildableTimelineItemBuilder;
        // Hotel messaging is only enabled for this specific hotel id
        if (KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_Kayak_Hotels_Messaging() && "5536187".equals(details.getHid())) {
            // The messaging variant is built on DefaultTimelineItemBuilder, and every other hotel
            // uses the generic BuildableTimelineItemBuilder.
            buildableTimelineItemBuilder = new DefaultTimelineItem.DefaultTimelineItemBuilder()
                    .bookingReceiptButtonClickListener((view) -> onReceiptClickMessaging(details, tripId, eventFragment, view))
                    .clickListener((view) -> onClickMessaging(details, tripId, eventFragment, view));
        } else {
            buildableTimelineItemBuilder = new TripEventItem.BuildableTimelineItemBuilder<>()
                    .bookingReceiptButtonClickListener((view) -> onReceiptClickDefault(details, tripId, eventFragment, view))
                    .clickListener((view) -> onClickDefault(details, tripId, eventFragment, view));
        }

        // These fields are shared by both variants: the title is the place name and the subtitle
        // is the place's raw address.
        buildableTimelineItemBuilder
                .eventId(details.getTripEventId())
                .eventTitle(details.getPlace().getName())
                .eventSubTitle(details.getPlace().getRawAddress())
                .processingState(details.getProcessingState())
                .eventFragment(eventFragment)
                .eventPlacePhoneNumber(placePhone)
                .eventPlace(place);
        // The receipt action and merchant name are set only when a booking detail exists;
        // otherwise the builder keeps whatever it holds for them.
        if (bookingDetail != null) {
                buildableTimelineItemBuilder.eventBookingReceipt(bookingDetail.getReceiptAction())
                .bookingMerchantName(bookingDetail.getMerchantName());
        }

        // A check-in subtype shows the check-in date, time and label; every other subtype falls
        // through to the check-out values.
        if (eventFragment.getSubtype().isCheckin()) {
            buildableTimelineItemBuilder.eventFormattedTime(checkinFormattedDate)
                    .eventStatus(checkinTime)
                    .eventAction(checkinActionText);
        } else {
            buildableTimelineItemBuilder.eventFormattedTime(checkoutFormattedDate)
                    .eventStatus(checkoutTime)
                    .eventAction(checkoutActionText);
        }

        return buildableTimelineItemBuilder.build();
    }
}
