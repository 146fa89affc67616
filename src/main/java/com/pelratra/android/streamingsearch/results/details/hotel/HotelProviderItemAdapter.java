/*
 * Binds hotel rows in a provider list. It claims a ProviderProviderDisplayDataItem only when the
 * shared ProviderListDisplayAdapter resolves it to a HotelProvider. On bind it reads the room and
 * night counts from the adapter's request and the provider's extra payload, then passes all of it
 * to HotelProviderViewHolder.
 */
package com.pelratra.android.streamingsearch.results.details.hotel;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.adapter.AdapterDelegate2;
import com.pelratra.android.search.hotels.model.HotelProvider;
import com.pelratra.android.search.hotels.model.HotelSearchRequest;
import com.pelratra.android.streamingsearch.model.common.ProviderProviderDisplayDataItem;
import com.pelratra.android.streamingsearch.results.details.common.ProviderListDisplayAdapter;

public class HotelProviderItemAdapter extends AdapterDelegate2<ProviderProviderDisplayDataItem, RecyclerView.ViewHolder> {

    private final ProviderListDisplayAdapter adapter;

    public HotelProviderItemAdapter(ProviderListDisplayAdapter adapter, int ownerCode) {
        super(ownerCode, ProviderProviderDisplayDataItem.class);
        this.adapter = adapter;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view) {
        return new HotelProviderViewHolder(view);
    }

    @Override
    public boolean handlesDataObject(Object dataObject) {
        // The && short-circuits, so the cast runs only after the superclass check has accepted the
        // object.
        return super.handlesDataObject(dataObject) && adapter.findProvider((ProviderProviderDisplayDataItem) dataObject) instanceof HotelProvider;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, ProviderProviderDisplayDataItem dataObject) {
        HotelProvider provider = (HotelProvider) adapter.findProvider(dataObject);
        boolean isLogoDisplayed = dataObject.isLogoDisplayed();
        // The cast throws unless the adapter's request is a HotelSearchRequest; the nights count
        // comes from the dates' day count.
        HotelSearchRequest request = (HotelSearchRequest) adapter.getRequest();
        int roomsCount = request.getPtc().getRoomCount();
        int nightsCount = request.getDates().getDayCount();

        HotelProviderViewHolder holder = (HotelProviderViewHolder) viewHolder;
        // A missing provider gets a null payload, and the holder is still bound with the null
        // provider.
        String payload = provider == null ? null : adapter.getExtraPayloadValue(provider.getProviderCode());

        holder.bind(adapter, provider, payload, isLogoDisplayed, nightsCount, roomsCount, dataObject.isBookButton());
    }
}
