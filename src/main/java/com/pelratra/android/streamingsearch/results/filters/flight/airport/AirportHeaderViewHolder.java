package com.pelratra.android.streamingsearch.results.filters.flight.airport;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Section header of the airports list (departures, destinations or layovers). The row's view is
 * the header text itself.
 */
public class AirportHeaderViewHolder extends RecyclerView.ViewHolder {

    private final TextView headerView;

    public AirportHeaderViewHolder(View itemView) {
        super(itemView);
        headerView = (TextView) itemView;
    }

    public void bindTo(CharSequence headerText) {
        headerView.setText(headerText);
    }
}
