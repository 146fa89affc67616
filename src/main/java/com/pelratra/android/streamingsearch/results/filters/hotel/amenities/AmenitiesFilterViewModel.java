/*
 * Adapts the shared options-filter view model to the amenities filter. Options, the list helper
 * and resets come from the amenities parts of HotelFilterData, and dynamic options come from the
 * DynamicFilterOptionsLoader fetched through Koin. A change in dynamic filter data reaches the
 * base class only when the loader currently has dynamic data. Both the collapse on clearing and
 * each reset are tracked under the AMENITIES filter constant.
 */
package com.pelratra.android.streamingsearch.results.filters.hotel.amenities;

import android.app.Application;

import com.pelratra.android.appbase.tracking.SearchFilterTracking;
import com.pelratra.android.dynamicfilters.DynamicFilterOptionsLoader;
import com.pelratra.android.hotels.search.filter.data.DynamicFilterData;
import com.pelratra.android.hotels.search.filter.data.PricedFilterItem;
import com.pelratra.android.hotels.filters.viewmodel.BaseOptionsFilterViewModel;
import com.pelratra.android.search.filters.model.OptionFilter;
import com.pelratra.android.search.filters.model.PropertyTypesHelper;
import com.pelratra.android.search.hotels.filters.model.HotelFilterData;
import com.pelratra.android.search.hotels.model.HotelSearchState;
import com.pelratra.android.swoodoo.R;

import java.util.List;

public class AmenitiesFilterViewModel extends BaseOptionsFilterViewModel {

    public AmenitiesFilterViewModel(final Application application) {
        super(application);
    }

    @Override
    protected List<? extends OptionFilter> extractOptionsFromFilterData(HotelFilterData data) {
        return data.getAmenities();
    }

    @Override
    protected List<? extends PricedFilterItem> getDynamicFilterOption() {
        // The loader is looked up from Koin on every call instead of being held in a field, so
        // each call sees the loader's current dynamic filters. Missing dynamic data gives null
        // options.
        final DynamicFilterData dynamicFilterData = org.koin.java.KoinJavaComponent.<DynamicFilterOptionsLoader>get(DynamicFilterOptionsLoader.class).getDynamicFilters();
        return dynamicFilterData != null ? dynamicFilterData.getAmenities() : null;
    }

    @Override
    protected PropertyTypesHelper getFilterListHelper(HotelFilterData hotelFilterData) {
        return hotelFilterData.getAmenitiesHelper();
    }

    @Override
    protected void onCleared() {
        // The collapse is tracked before the base class clears its own state.
        trackFilterCollapse(SearchFilterTracking.HotelFilter.AMENITIES);
        super.onCleared();
    }

    @Override
    public void onDynamicFilterDataUpdated(HotelSearchState newSearchState) {
        final List<? extends PricedFilterItem> dynamicFilterOption = getDynamicFilterOption();
        // Null options mean no dynamic data is loaded, so onDynamicOptionsDataUpdated is skipped.
        // The newSearchState argument is not used.
        if (dynamicFilterOption != null) {
            onDynamicOptionsDataUpdated(dynamicFilterOption);
        }
    }

    @Override
    protected void resetIndividualFilter(HotelFilterData filterData) {
        filterData.resetAmenities();
        // Tracking follows the reset of the amenities data, using the same AMENITIES constant as
        // the collapse event.
        trackFilterReset(SearchFilterTracking.HotelFilter.AMENITIES);
    }

    @Override
    protected int getAllButtonResId() {
        return R.string.FILTERS_ALL_BUTTON_AMENITIES;
    }

    @Override
    protected int getNoneButtonResId() {
        return R.string.FILTERS_NONE_BUTTON_AMENITIES;
    }

    @Override
    public int getTitleResId() {
        return R.string.FILTERS_AMENITIES_TITLE;
    }
}
