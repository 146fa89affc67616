/*
 * Binds hotel results to list rows. Search-wide values are pushed in through setSearchData rather
 * than the constructor, and the delegate keeps the latest request, currency, search id, filters,
 * sort and phase flags. onBindViewHolder passes these to HotelResultViewHolder2 along with each
 * row's result and position, so setSearchData must run before any row is bound.
 */
package com.pelratra.android.streamingsearch.results.list.hotel;

import android.view.View;

import com.pelratra.android.adapter.AdapterDelegate2;
import com.pelratra.android.search.hotels.filters.model.HotelFilterData;
import com.pelratra.android.search.hotels.model.HotelSearchRequest;
import com.pelratra.android.search.hotels.model.HotelSort;
import com.pelratra.android.search.hotels.model.StayResultWithPosition;
import com.pelratra.android.swoodoo.R;

import java.util.Objects;

public class HotelResultDelegate extends AdapterDelegate2<StayResultWithPosition, HotelResultViewHolder2> {

    private HotelSearchRequest request = null;

    private boolean starsProhibited = false;
    private String currencyCode = null;
    private String searchId = null;
    private HotelFilterData filterData = null;
    private HotelSort sort = null;

    private boolean isFirstPhaseComplete;
    private boolean isSearchComplete;

    public HotelResultDelegate() {
        super(R.layout.streamingsearch_results_listitem_hotelresult, StayResultWithPosition.class);
    }

    @Override
    public HotelResultViewHolder2 createViewHolder(View itemView) {
        return new HotelResultViewHolder2(itemView);
    }

    @Override
    public void onBindViewHolder(HotelResultViewHolder2 holder, StayResultWithPosition dataObject) {
        // Binding is skipped until setSearchData has run, and in that case a recycled holder keeps
        // its previous content.
        if (request != null) {
            holder.bindTo(request, starsProhibited, currencyCode, searchId, filterData, sort, dataObject.getResult(), isFirstPhaseComplete, isSearchComplete, dataObject.getPosition());
        }
    }

    /**
     * Replaces all the search values together. Only the request must be non-null. Rows already on
     * screen pick up the new values only when they are rebound.
     */
    public void setSearchData(HotelSearchRequest request, boolean starsProhibited, String currencyCode, String searchId, HotelFilterData filterData, HotelSort sort, boolean isFirstPhaseComplete, boolean isSearchComplete) {
        Objects.requireNonNull(request, "request must not be null");
        this.request = request;
        this.starsProhibited = starsProhibited;
        this.currencyCode = currencyCode;
        this.searchId = searchId;
        this.filterData = filterData;
        this.sort = sort;
        this.isFirstPhaseComplete = isFirstPhaseComplete;
        this.isSearchComplete = isSearchComplete;
    }
}
