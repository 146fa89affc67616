package com.pelratra.android.trips.details;

import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.trips.details.viewholders.TimelineDayHeaderViewHolder;

/**
 * An adapter whose rows are grouped under day headers that stay pinned while their rows scroll.
 */
interface StickyHeaderAdapter {

    /**
     * @return the id of the header the row belongs to, or -1 for a row without a header
     */
    long getHeaderId(int position);

    void onBindHeaderViewHolder(TimelineDayHeaderViewHolder headerViewHolder, int position);

    TimelineDayHeaderViewHolder onCreateHeaderViewHolder(RecyclerView parent);
}
