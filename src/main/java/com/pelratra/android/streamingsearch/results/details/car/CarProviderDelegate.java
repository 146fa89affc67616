/*
 * Renders car provider rows in a provider list. The delegate claims an item only when it is a
 * provider display item and the owning adapter resolves it to a CarProvider. Binding resolves that
 * provider again through the adapter, reads the rental day count from the adapter's response and
 * hands both, along with the logo flag, to the row's CarProviderLayout.
 */
package com.pelratra.android.streamingsearch.results.details.car;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.adapter.AdapterDelegate2;
import com.pelratra.android.streamingsearch.model.car.CarDetailsResponse;
import com.pelratra.android.streamingsearch.model.car.CarProvider;
import com.pelratra.android.streamingsearch.model.common.ProviderProviderDisplayDataItem;
import com.pelratra.android.streamingsearch.results.details.common.ProviderListDisplayAdapter;
import com.pelratra.android.swoodoo.R;

public class CarProviderDelegate extends AdapterDelegate2<ProviderProviderDisplayDataItem, CarProviderDelegate.CarProviderViewHolder> {

    private final ProviderListDisplayAdapter adapter;

    public CarProviderDelegate(ProviderListDisplayAdapter adapter) {
        // Passes the row layout and the handled item class to the base delegate.
        super(R.layout.streamingsearch_details_providers_v2_car_provider, ProviderProviderDisplayDataItem.class);
        this.adapter = adapter;
    }

    @Override
    public boolean handlesDataObject(Object dataObject) {
        // The base type check runs first, so cast only ever sees a
        // ProviderProviderDisplayDataItem.
        return super.handlesDataObject(dataObject) &&
                adapter.findProvider(cast(dataObject)) instanceof CarProvider;
    }

    @Override
    public CarProviderViewHolder createViewHolder(View v) {
        return new CarProviderViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CarProviderViewHolder viewHolder, ProviderProviderDisplayDataItem data) {
        // Assumes the adapter's response is a CarDetailsResponse; any other response type throws
        // ClassCastException.
        viewHolder.bindTo((CarProvider) adapter.findProvider(data), data.isLogoDisplayed(), ((CarDetailsResponse) adapter.getResponse()).getDaysCount());
    }

    static class CarProviderViewHolder extends RecyclerView.ViewHolder {

        /**
         * The item view inflated from the row layout must be a CarProviderLayout for this cast to
         * succeed.
         */
        private void bindTo(CarProvider carProvider, boolean isLogoDisplayed, int daysCount) {
            ((CarProviderLayout) itemView).configure(carProvider, daysCount, isLogoDisplayed);
        }

        private CarProviderViewHolder(View v) {
            super(v);
        }

    }

}
