/*
 * Adapter delegate that inflates the inline ad layout for InlineAdItem entries. It binds each
 * InlineAdPriceViewHolder with the item and with the poll response given at construction.
 */
package com.pelratra.android.streamingsearch.results.list.flight;

import android.view.View;

import com.pelratra.android.adapter.AdapterDelegate2;
import com.pelratra.android.streamingsearch.model.flight.FlightPollResponse;
import com.pelratra.android.streamingsearch.results.list.InlineAdItem;
import com.pelratra.android.swoodoo.R;

class FlightInlineAdDelegate extends AdapterDelegate2<InlineAdItem, InlineAdPriceViewHolder> {

    /**
     * Every row bound by this delegate uses this one response; showing a newer poll response takes
     * a new delegate.
     */
    private final FlightPollResponse response;

    FlightInlineAdDelegate(FlightPollResponse response) {
        super(R.layout.streamingsearch_flights_results_listitem_kninlinead, InlineAdItem.class);
        this.response = response;
    }

    @Override
    public InlineAdPriceViewHolder createViewHolder(View view) {
        return new InlineAdPriceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(InlineAdPriceViewHolder viewHolder, InlineAdItem item) {
        viewHolder.bindTo(item, response);
    }
}
