package com.pelratra.android.trips.details.timeline.cards;

import android.content.Context;

import com.pelratra.android.swoodoo.R;

/**
 * Shown once the inbox is connected: bookings arrive by themselves, and others can still be
 * forwarded.
 */
public class AllSystemsGoItem extends EmailSyncCard {

    @Override
    public String getCardTitle(Context context) {
        return context.getString(R.string.TRIPS_ON_BOARDING_ALL_SYSTEMS_GO);
    }

    @Override
    public String getCardMessage(Context context) {
        return context.getString(R.string.TRIPS_ON_BOARDING_ALL_SYSTEMS_GO_MESSAGE, getTripsEmailAddress());
    }

    @Override
    public boolean shouldHideButtons() {
        return true;
    }
}
