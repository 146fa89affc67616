/*
 * Shows the button that appears when filters hide all trips. A click records the clear-filters
 * event and then has the hosting TripsSummariesActivity clear the search and reload the trip list.
 */
package com.pelratra.android.trips.summaries.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.adapter.Bindable;
import com.pelratra.android.core.util.ContextUtils;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.summaries.activities.TripsSummariesActivity;
import com.pelratra.android.trips.summaries.adapters.items.AllFilteredContentItem;
import com.pelratra.android.trips.tracking.ConnectInboxTracker;

public class ResetFiltersViewHolder extends RecyclerView.ViewHolder implements Bindable<AllFilteredContentItem> {

    public final View resetFiltersButton;

    public ResetFiltersViewHolder(View itemView) {
        super(itemView);
        resetFiltersButton = itemView.findViewById(R.id.resetFilters);
    }

    /**
     * Tracking runs first, so the event is recorded before the list is refreshed; the context must
     * be a TripsSummariesActivity.
     */
    private void onResetFiltersClicked(View view) {
        ConnectInboxTracker.onClearFiltersClicked();
        ContextUtils.castContextTo(itemView.getContext(), TripsSummariesActivity.class)
                .clearSearchAndRefreshTripsList();
    }

    @Override
    public void bindTo(AllFilteredContentItem item) {
        // The item carries nothing used here, so binding only sets the listener again.
        resetFiltersButton.setOnClickListener(this::onResetFiltersClicked);
    }

}
