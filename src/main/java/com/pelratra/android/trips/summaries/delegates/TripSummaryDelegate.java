/*
 * Maps each trip summary item to the summary layout and TripSummaryViewHolder through the base
 * delegate's constructor, with no overridden behaviour.
 */
package com.pelratra.android.trips.summaries.delegates;

import com.pelratra.android.adapter.AbstractViewHolderDelegate;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.summaries.viewholders.TripSummaryViewHolder;
import com.pelratra.android.trips.summaries.adapters.items.TripSummaryItem;

public class TripSummaryDelegate extends AbstractViewHolderDelegate<TripSummaryItem, TripSummaryViewHolder> {

    public TripSummaryDelegate() {
        super(R.layout.trips_adapter_summary_item, TripSummaryItem.class, TripSummaryViewHolder::new);
    }

}
