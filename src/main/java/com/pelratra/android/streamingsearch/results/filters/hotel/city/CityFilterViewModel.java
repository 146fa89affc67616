/*
 * Adapts the shared options-filter view model to cities: it reads the city options and their
 * helper from HotelFilterData, resets only the city selection, and supplies the city title and
 * all/none button strings. Priced city options come from the DynamicFilterOptionsLoader, which is
 * looked up through Koin, and are cached in a field. onDynamicFilterDataUpdated clears that cache,
 * reloads, and forwards a non-null list to onDynamicOptionsDataUpdated. Clearing the model records
 * a cities collapse event, and an individual reset records a cities reset event.
 */
package com.pelratra.android.streamingsearch.results.filters.hotel.city;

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

public class CityFilterViewModel extends BaseOptionsFilterViewModel {

    /**
     * Cached priced city options; null means not loaded yet or the loader had no dynamic data.
     */
    private List<? extends PricedFilterItem> dynamicFilterOption;

    public CityFilterViewModel(final Application application) {
        super(application);
    }

    @Override
    protected PropertyTypesHelper getFilterListHelper(HotelFilterData data) {
        return data.getCitiesHelper();
    }

    @Override
    protected List<? extends OptionFilter> extractOptionsFromFilterData(HotelFilterData data) {
        return data.getCities();
    }

    @Override
    public int getTitleResId() {
        return R.string.FILTERS_CITIES_TITLE;
    }

    @Override
    protected int getAllButtonResId() {
        return R.string.FILTERS_ALL_BUTTON_CITIES;
    }

    @Override
    protected int getNoneButtonResId() {
        return R.string.FILTERS_NONE_BUTTON_CITIES;
    }

    @Override
    protected void onCleared() {
        trackFilterCollapse(SearchFilterTracking.HotelFilter.CITIES);
        super.onCleared();
    }

    @Override
    protected List<? extends PricedFilterItem> getDynamicFilterOption() {
        // The first non-null list is kept until the dynamic filter data is updated; a null result
        // is not stored, so the next call asks the loader again.
        if (dynamicFilterOption != null) return dynamicFilterOption;
        DynamicFilterData data = org.koin.java.KoinJavaComponent.<DynamicFilterOptionsLoader>get(DynamicFilterOptionsLoader.class).getDynamicFilters();
        dynamicFilterOption = data != null ? data.getCities() : null;
        return dynamicFilterOption;
    }

    @Override
    protected void resetIndividualFilter(HotelFilterData data) {
        data.resetCities();
        trackFilterReset(SearchFilterTracking.HotelFilter.CITIES);
    }

    @Override
    public void onDynamicFilterDataUpdated(HotelSearchState searchState) {
        // Dropping the cache first forces getDynamicFilterOption to query the loader again, so
        // fresh cities replace the old list; if the loader returns null, no update is pushed.
        dynamicFilterOption = null;
        List<? extends PricedFilterItem> options = getDynamicFilterOption();
        if (options != null) {
            onDynamicOptionsDataUpdated(options);
        }
    }
}
