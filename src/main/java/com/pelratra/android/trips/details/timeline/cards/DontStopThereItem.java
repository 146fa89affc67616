package com.pelratra.android.trips.details.timeline.cards;

import android.content.Context;

import com.pelratra.android.swoodoo.R;

/**
 * For a user who declined inbox sync: booking receipts can still be forwarded to the trips email
 * address, which a tap on the card copies.
 */
public class DontStopThereItem extends EmailSyncCard {

    @Override
    public String getCardTitle(Context context) {
        return context.getString(R.string.TRIPS_ON_BOARDING_DONT_STOP_THERE);
    }

    @Override
    public String getCardMessage(Context context) {
        return context.getString(R.string.TRIPS_ON_BOARDING_FORWARD_BOOKING_RECEIPT, getTripsEmailAddress());
    }

    @Override
    public boolean shouldHideButtons() {
        return true;
    }
}
