/*
 * Maps the item shown when every trip is filtered out to the reset-filters layout, handing the
 * base delegate the layout, item class and a holder constructor reference.
 */
package com.pelratra.android.trips.summaries.delegates;

import com.pelratra.android.adapter.AbstractViewHolderDelegate;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.summaries.viewholders.ResetFiltersViewHolder;
import com.pelratra.android.trips.summaries.adapters.items.AllFilteredContentItem;

public class AllFilteredContentDelegate extends AbstractViewHolderDelegate<AllFilteredContentItem, ResetFiltersViewHolder> {

    public AllFilteredContentDelegate() {
        // The constructor reference lets the base class build a ResetFiltersViewHolder for each
        // view it is given.
        super(R.layout.trips_adapter_all_filtered_content_item, AllFilteredContentItem.class, ResetFiltersViewHolder::new);
    }
}
