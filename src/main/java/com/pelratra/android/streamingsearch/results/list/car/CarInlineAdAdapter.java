/*
 * Adapter delegate for car inline ad rows. It creates CarInlineAdViewHolder for the ad layout and
 * binds each InlineAdItem together with the poll response it was built with; the holder uses that
 * response for smart prices, currency and day count.
 */
package com.pelratra.android.streamingsearch.results.list.car;

import android.view.View;

import com.pelratra.android.adapter.AdapterDelegate2;
import com.pelratra.android.streamingsearch.model.car.CarPollResponse;
import com.pelratra.android.streamingsearch.results.list.InlineAdItem;
import com.pelratra.android.swoodoo.R;

class CarInlineAdAdapter extends AdapterDelegate2<InlineAdItem, CarInlineAdViewHolder> {

    /**
     * Kept for the adapter's whole lifetime, so every row binds against this one poll response.
     */
    protected final CarPollResponse response;

    CarInlineAdAdapter(CarPollResponse response) {
        super(R.layout.streamingsearch_cars_results_listitem_kninlinead, InlineAdItem.class);
        this.response = response;
    }

    @Override
    public CarInlineAdViewHolder createViewHolder(View view) {
        return new CarInlineAdViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CarInlineAdViewHolder viewHolder, InlineAdItem item) {
        viewHolder.bindInlineAd(item, response);
    }

}
