/*
 * Holds a titled horizontal gallery of top destinations inside a larger list. The constructor
 * wires one TopDestinationsAdapter to the inner RecyclerView once. Each bindTo only swaps that
 * adapter's data and updates the title, so the adapter and layout manager are reused across binds.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.destinations;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.adapter.Bindable;
import com.pelratra.android.hotels.filters.viewmodel.LocationTopDestinations;
import com.pelratra.android.swoodoo.R;

public final class TopDestinationsGalleryViewHolder extends RecyclerView.ViewHolder implements Bindable<LocationTopDestinations> {

    private final TopDestinationsAdapter recyclerViewAdapter;

    private final TextView title;

    public TopDestinationsGalleryViewHolder(@NonNull View itemView) {
        super(itemView);

        final RecyclerView recyclerView = itemView.findViewById(R.id.gallery);
        title = itemView.findViewById(R.id.title);

        // Horizontal and not reversed, so cards scroll sideways in model order.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false);
        recyclerViewAdapter = new TopDestinationsAdapter();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(recyclerViewAdapter);
    }

    @Override
    public void bindTo(@NonNull LocationTopDestinations destinations) {
        recyclerViewAdapter.setTopDestinations(destinations);

        // With no location name the title is hidden; otherwise the name is inserted into the
        // localized title string and the title is shown again, since a recycled holder may have
        // hidden it.
        if (destinations.getLocationName() == null) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            title.setText(title.getContext().getString(R.string.HOTEL_RESULT_TOP_DESTINATIONS_TITLE, destinations.getLocationName()));
        }
    }
}
