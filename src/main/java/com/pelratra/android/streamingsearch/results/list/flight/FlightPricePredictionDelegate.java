/*
 * Adapter delegate that shows FlightPricePrediction entries with the price prediction layout. Each
 * holder receives the search request and search id captured when the delegate was created.
 */
package com.pelratra.android.streamingsearch.results.list.flight;

import android.view.View;

import com.pelratra.android.adapter.AdapterDelegate2;
import com.pelratra.android.streamingsearch.model.flight.FlightPricePrediction;
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest;
import com.pelratra.android.swoodoo.R;

import java.util.Objects;

public class FlightPricePredictionDelegate extends AdapterDelegate2<FlightPricePrediction, FlightPricePredictionViewHolder> {

    private final StreamingFlightSearchRequest request;
    private final String searchId;

    public FlightPricePredictionDelegate(String searchId, StreamingFlightSearchRequest request) {
        super(R.layout.streamingsearch_flights_results_listitem_priceprediction, FlightPricePrediction.class);
        // A null request fails here with a NullPointerException instead of later at bind or click
        // time. searchId is not checked and is passed on as given.
        this.request = Objects.requireNonNull(request, "request must not be null");
        this.searchId = searchId;
    }

    @Override
    public FlightPricePredictionViewHolder createViewHolder(View view) {
        return new FlightPricePredictionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FlightPricePredictionViewHolder viewHolder, FlightPricePrediction item) {
        // The holder's click handler uses these values to open the forecast screen.
        viewHolder.bindTo(item, request, searchId);
    }
}
