/*
 * Maps the flight tracker summary item to its layout and to FlightTrackerCardViewHolder through
 * the base delegate's constructor, with no overridden behaviour.
 */
package com.pelratra.android.trips.summaries.delegates;

import com.pelratra.android.adapter.AbstractViewHolderDelegate;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.summaries.viewholders.FlightTrackerCardViewHolder;
import com.pelratra.android.trips.summaries.adapters.items.FlightTrackerSummaryItem;

public class FlightTrackerSummaryDelegate extends AbstractViewHolderDelegate<FlightTrackerSummaryItem, FlightTrackerCardViewHolder> {

    public FlightTrackerSummaryDelegate() {
        super(R.layout.trips_adapter_flight_tracker_summary_item, FlightTrackerSummaryItem.class, FlightTrackerCardViewHolder::new);
    }

}
