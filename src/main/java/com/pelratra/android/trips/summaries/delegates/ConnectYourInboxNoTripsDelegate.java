/*
 * Pairs the no-trips inbox item with its layout and ConnectYourInboxViewHolder, which pages
 * through onboarding cards and holds the connect and forward buttons.
 */
package com.pelratra.android.trips.summaries.delegates;

import android.view.View;

import com.pelratra.android.adapter.AbstractViewHolderDelegate;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.summaries.viewholders.ConnectYourInboxViewHolder;
import com.pelratra.android.trips.summaries.adapters.items.ConnectYourInboxNoTripsItem;

public class ConnectYourInboxNoTripsDelegate extends AbstractViewHolderDelegate<ConnectYourInboxNoTripsItem, ConnectYourInboxViewHolder> {

    public ConnectYourInboxNoTripsDelegate() {
        super(R.layout.trips_adapter_connect_your_inbox_no_trips_item, ConnectYourInboxNoTripsItem.class, ConnectYourInboxViewHolder::new);
    }

    /**
     * Builds the holder directly from the given view, the same way as the constructor reference
     * passed to the base class; the two should stay in step if the holder type changes.
     */
    @Override
    public ConnectYourInboxViewHolder createViewHolder(View view) {
        return new ConnectYourInboxViewHolder(view);
    }
}
