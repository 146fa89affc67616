package com.pelratra.android.trips.details.timeline.cards;

import android.content.Context;

import com.pelratra.android.common.servers.ServersRepository;
import com.pelratra.android.trips.details.timeline.TransitEventItem;

import org.koin.java.KoinJavaComponent;

/**
 * The email sync card at the end of a trip timeline: it invites the user to connect an inbox, or
 * tells where booking emails can be forwarded.
 */
public abstract class EmailSyncCard extends TransitEventItem {

    public abstract String getCardTitle(Context context);

    public abstract String getCardMessage(Context context);

    /**
     * True for the cards that only inform, without the connect and no-thanks buttons.
     */
    public abstract boolean shouldHideButtons();

    /**
     * The address of the selected server that booking emails are forwarded to.
     */
    protected String getTripsEmailAddress() {
        return KoinJavaComponent.<ServersRepository>get(ServersRepository.class).getSelectedServer().getTripsEmailAddress();
    }
}
