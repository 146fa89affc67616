/*
 * Supplies the booking-site parts that the options base view model needs. Site options and their
 * helper come from HotelFilterData, and priced dynamic site options come from
 * DynamicFilterOptionsLoader. It also provides the all, none and title strings, and sends PROVIDER
 * tracking events on reset and when cleared. On a dynamic-data update it reads the loader again
 * and forwards the options only when the loader has some.
 */
package com.pelratra.android.streamingsearch.results.filters.hotel.sites;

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

public class SitesFilterViewModel extends BaseOptionsFilterViewModel {
    /**
     * Holds the site options from the latest read of the loader, or null when the loader had no
     * dynamic data.
     */
    private List<? extends PricedFilterItem> dynamicFilterOption;

    public SitesFilterViewModel(Application application) {
        super(application);
    }

    @Override
    protected List<? extends OptionFilter> extractOptionsFromFilterData(HotelFilterData hotelFilterData) {
        return hotelFilterData.getSites();
    }

    @Override
    protected List<? extends PricedFilterItem> getDynamicFilterOption() {
        // The loader is fetched from Koin on each call, so each read reflects its current dynamic
        // data.
        DynamicFilterData dynamicFilters = KoinJavaComponent.<DynamicFilterOptionsLoader>get(DynamicFilterOptionsLoader.class).getDynamicFilters();
        // Null dynamic data gives null rather than an empty list, which callers must check.
        this.dynamicFilterOption = dynamicFilters != null ? dynamicFilters.getSite() : null;
        return this.dynamicFilterOption;
    }

    @Override
    protected PropertyTypesHelper getFilterListHelper(HotelFilterData hotelFilterData) {
        return hotelFilterData.getSitesHelper();
    }

    @Override
    protected void onCleared() {
        trackFilterCollapse(SearchFilterTracking.HotelFilter.PROVIDER);
        super.onCleared();
    }

    @Override
    public void onDynamicFilterDataUpdated(HotelSearchState hotelSearchState) {
        // Ignores the passed search state and reads the loader directly.
        List<? extends PricedFilterItem> dynamicFilterOption = getDynamicFilterOption();
        // With no dynamic data the update is skipped, so the options already shown stay in place.
        if (dynamicFilterOption != null) {
            onDynamicOptionsDataUpdated(dynamicFilterOption);
        }
    }

    @Override
    protected void resetIndividualFilter(HotelFilterData hotelFilterData) {
        // Clears only the site selection, then records the reset under PROVIDER.
        hotelFilterData.resetSites();
        trackFilterReset(SearchFilterTracking.HotelFilter.PROVIDER);
    }

    @Override
    protected int getAllButtonResId() {
        return R.string.FILTERS_ALL_BUTTON_BOOKINGSITES;
    }

    @Override
    protected int getNoneButtonResId() {
        return R.string.FILTERS_NONE_BUTTON_BOOKINGSITES;
    }

    @Override
    public int getTitleResId() {
        return R.string.FILTERS_BOOKING_SITES_TITLE;
    }
}
