/*
 * Adapts the shared options-filter view model to the ambience filter. Options, the list helper and
 * resets come from the ambience parts of HotelFilterData, and dynamic options come from the
 * DynamicFilterOptionsLoader fetched through Koin. When dynamic filter data changes, options are
 * passed to the base class only if the loader currently holds dynamic data. Both the collapse on
 * clearing and each reset are tracked under the STYLE filter constant rather than a separately
 * named ambience constant.
 */
package com.pelratra.android.streamingsearch.results.filters.hotel.ambience;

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

public class AmbienceFilterViewModel extends BaseOptionsFilterViewModel {

    public AmbienceFilterViewModel(final Application application) {
        super(application);
    }

    @Override
    protected List<? extends OptionFilter> extractOptionsFromFilterData(HotelFilterData data) {
        return data.getAmbience();
    }

    @Override
    protected List<? extends PricedFilterItem> getDynamicFilterOption() {
        // The loader is looked up from Koin on every call, so each call reads the loader's current
        // dynamic filters. Null dynamic data yields null options.
        final DynamicFilterData dynamicFilterData = org.koin.java.KoinJavaComponent.<DynamicFilterOptionsLoader>get(DynamicFilterOptionsLoader.class).getDynamicFilters();
        return dynamicFilterData != null ? dynamicFilterData.getAmbiance() : null;
    }

    @Override
    protected PropertyTypesHelper getFilterListHelper(HotelFilterData hotelFilterData) {
        return hotelFilterData.getAmbienceHelper();
    }

    @Override
    protected void onCleared() {
        // Tracking runs before the base class clears its own state.
        trackFilterCollapse(SearchFilterTracking.HotelFilter.STYLE);
        super.onCleared();
    }

    @Override
    public void onDynamicFilterDataUpdated(HotelSearchState newSearchState) {
        final List<? extends PricedFilterItem> dynamicFilterOption = getDynamicFilterOption();
        // Null options mean the loader has no dynamic data, so onDynamicOptionsDataUpdated is not
        // called. The search state argument is not read.
        if (dynamicFilterOption != null) {
            onDynamicOptionsDataUpdated(dynamicFilterOption);
        }
    }

    @Override
    protected void resetIndividualFilter(HotelFilterData filterData) {
        filterData.resetAmbience();
        // The reset is tracked after the ambience data is cleared, under the same STYLE constant
        // as the collapse event.
        trackFilterReset(SearchFilterTracking.HotelFilter.STYLE);
    }

    @Override
    protected int getAllButtonResId() {
        return R.string.FILTERS_ALL_BUTTON_AMBIENCE;
    }

    @Override
    protected int getNoneButtonResId() {
        return R.string.FILTERS_NONE_BUTTON_AMBIENCE;
    }

    @Override
    public int getTitleResId() {
        return R.string.FILTERS_AMBIENCE_TITLE;
    }
}
