/*
 * Adapter delegate that inflates the hotel map result card layout for StayResult items and binds
 * them through HotelMapViewHolder. Every holder it creates shares the one HotelResultHelper passed
 * in.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.map;

import android.view.View;

import com.pelratra.android.adapter.AdapterDelegate2;
import com.pelratra.android.common.AppConfig;
import com.pelratra.android.search.hotels.model.StayResult;
import com.pelratra.android.swoodoo.R;

import org.koin.java.KoinJavaComponent;

public class HotelMapDelegate extends AdapterDelegate2<StayResult, HotelMapViewHolder> {

    private final HotelResultHelper searchResultViewHolderHelper;
    private final boolean testFeature;

    public HotelMapDelegate(HotelResultHelper searchResultViewHolderHelper, boolean testFeature) {
        super(R.layout.streamingsearch_results_listitem_hotelresult_map, StayResult.class);
        this.searchResultViewHolderHelper = searchResultViewHolderHelper;
        this.testFeature = testFeature;
    }

    @Override
    public boolean handlesDataObject(Object item) {
        // The base check confirms the item type. When testFeature is false every StayResult is
        // accepted; when it is true, an item is accepted only while AppConfig's
        // Feature_Hotels_Stays returns false, read from Koin on each call.
        boolean validType = super.handlesDataObject(item);
        return validType && (!testFeature || !KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_Hotels_Stays());
    }

    @Override
    public HotelMapViewHolder createViewHolder(View itemView) {
        return new HotelMapViewHolder(itemView, searchResultViewHolderHelper);
    }

    @Override
    public void onBindViewHolder(HotelMapViewHolder holder, StayResult item) {
        holder.bindTo(item);
    }
}
