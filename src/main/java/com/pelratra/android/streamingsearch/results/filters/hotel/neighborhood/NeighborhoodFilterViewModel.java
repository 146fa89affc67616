/*
 * Supplies the neighborhood-specific parts that the options base view model needs. Options and
 * their helper come from HotelFilterData, and priced dynamic options come from
 * DynamicFilterOptionsLoader. It also provides the all, none and title strings, and sends
 * NEIGHBORHOOD tracking events on reset and when cleared. On a dynamic-data update it reads the
 * loader again and forwards the options only when there are some.
 */
package com.pelratra.android.streamingsearch.results.filters.hotel.neighborhood;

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

import org.koin.java.KoinJavaComponent;

public class NeighborhoodFilterViewModel extends BaseOptionsFilterViewModel {
    public NeighborhoodFilterViewModel(Application application) {
        super(application);
    }

    @Override
    protected List<? extends OptionFilter> extractOptionsFromFilterData(HotelFilterData hotelFilterData) {
        return hotelFilterData.getNeighborhoods();
    }

    @Override
    protected List<? extends PricedFilterItem> getDynamicFilterOption() {
        // The loader is fetched from Koin on every call, so this reads the loader's current
        // dynamic data instead of a copy taken at construction.
        DynamicFilterData dynamicFilters = KoinJavaComponent.<DynamicFilterOptionsLoader>get(DynamicFilterOptionsLoader.class).getDynamicFilters();
        // Stores the result in the dynamicFilterOption field, which is not declared here. The
        // value is null when the loader has no dynamic data yet.
        this.dynamicFilterOption = dynamicFilters != null ? dynamicFilters.getNeighborhood() : null;
        return this.dynamicFilterOption;
    }

    @Override
    protected PropertyTypesHelper getFilterListHelper(HotelFilterData hotelFilterData) {
        return hotelFilterData.getNeighborhoodsHelper();
    }

    @Override
    protected void onCleared() {
        trackFilterCollapse(SearchFilterTracking.HotelFilter.NEIGHBORHOOD);
        super.onCleared();
    }

    @Override
    public void onDynamicFilterDataUpdated(HotelSearchState hotelSearchState) {
        // Re-reads the loader rather than using the search state passed in.
        List<? extends PricedFilterItem> dynamicFilterOption = getDynamicFilterOption();
        // With no dynamic data the call is skipped, so the options already shown stay in place.
        if (dynamicFilterOption != null) {
            onDynamicOptionsDataUpdated(dynamicFilterOption);
        }
    }

    @Override
    protected void resetIndividualFilter(HotelFilterData hotelFilterData) {
        // Clears only the neighborhood selection, then records the reset.
        hotelFilterData.resetNeighborhoods();
        trackFilterReset(SearchFilterTracking.HotelFilter.NEIGHBORHOOD);
    }

    @Override
    protected int getAllButtonResId() {
        return R.string.FILTERS_ALL_BUTTON_NEIGHBORHOODS;
    }

    @Override
    protected int getNoneButtonResId() {
        return R.string.FILTERS_NONE_BUTTON_NEIGHBORHOODS;
    }

    @Override
    public int getTitleResId() {
        return R.string.FILTERS_NEIGHBORHOOD_TITLE;
    }
}
