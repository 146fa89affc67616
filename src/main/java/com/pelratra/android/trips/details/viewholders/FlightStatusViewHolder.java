/*
 * Binds a flight event card model to a timeline row. The row's root view must be a
 * TripFlightStatusCardView, because bindTo casts itemView to that type before passing it the
 * model.
 */
package com.pelratra.android.trips.details.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.adapter.Bindable;
import com.pelratra.android.trips.details.timeline.FlightEventCardModel;
import com.pelratra.android.trips.views.TripFlightStatusCardView;

public class FlightStatusViewHolder extends RecyclerView.ViewHolder implements Bindable<FlightEventCardModel> {

    public FlightStatusViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindTo(FlightEventCardModel eventCard) {
        ((TripFlightStatusCardView) itemView).setEventDetails(eventCard);
    }
}
