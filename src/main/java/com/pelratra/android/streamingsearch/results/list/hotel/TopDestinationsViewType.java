/*
 * Registers the list delegate that inflates the streamingsearch_results_hotels_top_destinations
 * layout for LocationTopDestinations items and creates a TopDestinationsGalleryViewHolder for each
 * through its constructor reference.
 */
package com.pelratra.android.streamingsearch.results.list.hotel;

import com.pelratra.android.adapter.AbstractViewHolderDelegate;
import com.pelratra.android.hotels.filters.viewmodel.LocationTopDestinations;
import com.pelratra.android.streamingsearch.results.list.hotel.destinations.TopDestinationsGalleryViewHolder;
import com.pelratra.android.swoodoo.R;

public final class TopDestinationsViewType extends AbstractViewHolderDelegate<LocationTopDestinations, TopDestinationsGalleryViewHolder> {

    public TopDestinationsViewType() {
        super(R.layout.streamingsearch_results_hotels_top_destinations, LocationTopDestinations.class,
                TopDestinationsGalleryViewHolder::new);
    }
}
