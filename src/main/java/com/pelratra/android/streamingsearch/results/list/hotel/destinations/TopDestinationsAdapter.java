/*
 * Feeds top-destination cards to a RecyclerView from a LocationTopDestinations model, showing
 * nothing until one is set and redrawing every card on each replacement. The item layout resource
 * id doubles as the view type, which onCreateViewHolder inflates directly.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.destinations;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.hotels.filters.viewmodel.LocationTopDestinations;
import com.pelratra.android.swoodoo.R;

final class TopDestinationsAdapter extends RecyclerView.Adapter<TopDestinationViewHolder> {

    @Nullable
    private LocationTopDestinations hotelTopDestinations = null;

    void setTopDestinations(@NonNull final LocationTopDestinations hotelTopDestinations) {
        this.hotelTopDestinations = hotelTopDestinations;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Zero items while no model is set, which also keeps onBindViewHolder from being called
        // with a null model.
        return hotelTopDestinations == null ? 0 : hotelTopDestinations.getTopDestinationCount();
    }

    @Override
    public void onBindViewHolder(@NonNull TopDestinationViewHolder holder, int position) {
        holder.bindDestination(hotelTopDestinations.getTopDestinationAt(position));
    }

    @NonNull
    @Override
    public TopDestinationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the layout id returned by getItemViewType, so it can be inflated as it is.
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new TopDestinationViewHolder(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.streamingsearch_results_hotels_top_destinations_item;
    }

}
