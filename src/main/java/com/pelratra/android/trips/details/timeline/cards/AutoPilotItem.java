package com.pelratra.android.trips.details.timeline.cards;

import android.content.Context;

import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.util.EmailSyncStrings;

/**
 * Invites the user to connect an inbox, so bookings are added to the trip by themselves.
 */
public class AutoPilotItem extends EmailSyncCard {

    @Override
    public String getCardTitle(Context context) {
        return context.getString(R.string.TRIPS_ON_BOARDING_GO_ON_AUTOPILOT);
    }

    @Override
    public String getCardMessage(Context context) {
        return context.getString(EmailSyncStrings.getEmailSyncShortPromoText());
    }

    @Override
    public boolean shouldHideButtons() {
        return false;
    }
}
