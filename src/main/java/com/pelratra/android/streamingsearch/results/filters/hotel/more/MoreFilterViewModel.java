/*
 * Builds display models for three on/off hotel filters (no price, deals only and no photos) and
 * flips them when the user taps. The constructor makes each MediatorLiveData follow the shared
 * search state. On every change, the matching handler reads the active HotelFilterData. If the
 * loader's getMoreDynamicFilter list exists, enabled state and cheapest price come from that list
 * by the enum id; otherwise they come from the CategoryFilter itself. Label and selection always
 * come from the CategoryFilter, and each model carries a toggle callback that edits the filter
 * through updateFilterWithCheck.
 */
package com.pelratra.android.streamingsearch.results.filters.hotel.more;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.pelratra.android.appbase.tracking.SearchFilterTracking;
import com.pelratra.android.dynamicfilters.DynamicFilterOptionsLoader;
import com.pelratra.android.hotels.search.filter.data.DynamicFilterData;
import com.pelratra.android.hotels.search.filter.data.PricedFilterItem;
import com.pelratra.android.hotels.filters.viewmodel.BaseHotelFilterViewModel;
import com.pelratra.android.search.filters.model.CategoryFilter;
import com.pelratra.android.search.hotels.filters.model.HotelFilterData;
import com.pelratra.android.search.hotels.model.HotelSearchState;
import com.pelratra.android.streamingsearch.results.filters.CategoryFilterModel;

import java.util.List;

public class MoreFilterViewModel extends BaseHotelFilterViewModel {

    /**
     * One mediator per toggle; each emits an empty CategoryFilterModel when the search state, its
     * active filter or that category is null.
     */
    private final MediatorLiveData<CategoryFilterModel> noPhotosModelLiveData = new MediatorLiveData<>();
    private final MediatorLiveData<CategoryFilterModel> dealsOnlyModelLiveData = new MediatorLiveData<>();
    private final MediatorLiveData<CategoryFilterModel> noPriceModelLiveData = new MediatorLiveData<>();

    public MoreFilterViewModel(Application application) {
        super(application);

        // As sources of a MediatorLiveData, these handlers run only while the mediator has active
        // observers, and they receive search's current value when observation starts.
        noPhotosModelLiveData.addSource(search, this::onNoPhotosModelChanged);
        dealsOnlyModelLiveData.addSource(search, this::onDealsOnlyModelChanged);
        noPriceModelLiveData.addSource(search, this::onNoPriceModelChanged);
    }

    private void onDealsOnlyModelChanged(HotelSearchState state) {

        HotelFilterData filterData = state != null ? state.getActiveFilter() : null;
        DynamicFilterOptionsLoader dynamicFilterOptionsLoader = org.koin.java.KoinJavaComponent.<DynamicFilterOptionsLoader>get(DynamicFilterOptionsLoader.class);
        List<PricedFilterItem> dynamicFilterOptions = dynamicFilterOptionsLoader.getMoreDynamicFilter();

        if (filterData == null || filterData.getDealsOnly() == null) {

            dealsOnlyModelLiveData.setValue(new CategoryFilterModel());

        } else {

            CategoryFilter filter = filterData.getDealsOnly();
            // A non-null dynamic list wins even if it lacks this id: a missing entry means
            // disabled and no price, not the filter's own values. For example, a list without
            // "dealsOnly" gives isEnabled false and a null price, so no price text is shown.
            boolean isEnabled = dynamicFilterOptions != null ? isDynamicOptionEnabled(dynamicFilterOptions, FilterOption.DEALS_ONLY.id) : filter.isEnabled();
            Integer dynamicPrice = dynamicFilterOptions != null ? getDynamicPrice(dynamicFilterOptions, FilterOption.DEALS_ONLY.id) : filter.getPrice();

            dealsOnlyModelLiveData.setValue(new CategoryFilterModel(
                    isEnabled,
                    filter.getLabel(),
                    dynamicPrice != null ? getFormattedPrice(dynamicPrice) : null,
                    filter.isSelected(),
                    this::toggleDealsOnly));
        }
    }

    private void onNoPhotosModelChanged(HotelSearchState state) {

        HotelFilterData filterData = state != null ? state.getActiveFilter() : null;
        DynamicFilterOptionsLoader dynamicFilterOptionsLoader = org.koin.java.KoinJavaComponent.<DynamicFilterOptionsLoader>get(DynamicFilterOptionsLoader.class);
        List<PricedFilterItem> dynamicFilterOptions = dynamicFilterOptionsLoader.getMoreDynamicFilter();

        if (filterData == null || filterData.getNoPhotos() == null) {

            noPhotosModelLiveData.setValue(new CategoryFilterModel());

        } else {

            CategoryFilter filter = filterData.getNoPhotos();
            boolean isEnabled = dynamicFilterOptions != null ? isDynamicOptionEnabled(dynamicFilterOptions, FilterOption.NO_PHOTOS.id) : filter.isEnabled();
            Integer dynamicPrice = dynamicFilterOptions != null ? getDynamicPrice(dynamicFilterOptions, FilterOption.NO_PHOTOS.id) : filter.getPrice();

            noPhotosModelLiveData.setValue(new CategoryFilterModel(
                    isEnabled,
                    filter.getLabel(),
                    dynamicPrice != null ? getFormattedPrice(dynamicPrice) : null,
                    filter.isSelected(),
                    this::toggleNoPhotos));
        }
    }

    private void onNoPriceModelChanged(HotelSearchState state) {

        HotelFilterData filterData = state != null ? state.getActiveFilter() : null;
        DynamicFilterOptionsLoader dynamicFilterOptionsLoader = org.koin.java.KoinJavaComponent.<DynamicFilterOptionsLoader>get(DynamicFilterOptionsLoader.class);
        List<PricedFilterItem> dynamicFilterOptions = dynamicFilterOptionsLoader.getMoreDynamicFilter();

        if (filterData == null || filterData.getNoPrice() == null) {

            noPriceModelLiveData.setValue(new CategoryFilterModel());

        } else {

            CategoryFilter filter = filterData.getNoPrice();
            boolean isEnabled = dynamicFilterOptions != null ? isDynamicOptionEnabled(dynamicFilterOptions, FilterOption.NO_PRICE.id) : filter.isEnabled();
            Integer dynamicPrice = dynamicFilterOptions != null ? getDynamicPrice(dynamicFilterOptions, FilterOption.NO_PRICE.id) : filter.getPrice();

            noPriceModelLiveData.setValue(new CategoryFilterModel(
                    isEnabled,
                    filter.getLabel(),
                    dynamicPrice != null ? getFormattedPrice(dynamicPrice) : null,
                    filter.isSelected(),
                    this::toggleNoPrice));
        }
    }

    /**
     * Each category is null-checked before isEnabled; for example, noPrice disabled, noPhotos null
     * and dealsOnly enabled gives true.
     */
    @Override
    protected boolean isVisible(HotelFilterData filterData) {
        return (filterData.getNoPrice() != null && filterData.getNoPrice().isEnabled()) ||
                (filterData.getNoPhotos() != null && filterData.getNoPhotos().isEnabled()) ||
                (filterData.getDealsOnly() != null && filterData.getDealsOnly().isEnabled());
    }

    @Override
    protected boolean isIndividualResetVisible(HotelFilterData filterData) {
        return CategoryFilter.isActive(filterData.getNoPrice()) ||
                CategoryFilter.isActive(filterData.getDealsOnly()) ||
                CategoryFilter.isActive(filterData.getNoPhotos());
    }

    @Override
    protected void onCleared() {
        trackFilterCollapse(SearchFilterTracking.HotelFilter.OTHER);
        super.onCleared();
    }

    /**
     * Nothing is cached here, so each call queries the loader afresh; a null list pushes no
     * update.
     */
    @Override
    public void onDynamicFilterDataUpdated(HotelSearchState searchState) {
        List<? extends PricedFilterItem> options = getDynamicFilterOption();
        if (options != null) {
            onDynamicOptionsDataUpdated(options);
        }
    }

    @Override
    protected void resetIndividualFilter(HotelFilterData data) {
        data.resetMisc();
        // All three toggles are reset through the single resetMisc call and tracked together under
        // OTHER.
        trackFilterReset(SearchFilterTracking.HotelFilter.OTHER);
    }

    /**
     * This reads getDynamicFilters().getMore(), whereas the per-toggle handlers read the loader's
     * getMoreDynamicFilter() list directly.
     */
    @Override
    protected List<? extends PricedFilterItem> getDynamicFilterOption() {
        DynamicFilterData data = org.koin.java.KoinJavaComponent.<DynamicFilterOptionsLoader>get(DynamicFilterOptionsLoader.class).getDynamicFilters();
        return data != null ? data.getMore() : null;
    }

    /**
     * Finds the entry by id through hotelDynamicFiltersHelper and returns its cheapest price, or
     * null when no entry matches.
     */
    private Integer getDynamicPrice(List<? extends PricedFilterItem> dynamicFilterOptions, String id) {
        PricedFilterItem option = hotelDynamicFiltersHelper.getMoreDynamicOption(dynamicFilterOptions, id);
        return option != null ? option.getCheapestPrice() : null;
    }

    /**
     * An id with no matching entry counts as disabled.
     */
    private boolean isDynamicOptionEnabled(List<? extends PricedFilterItem> dynamicFilterOptions, String id) {
        PricedFilterItem option = hotelDynamicFiltersHelper.getMoreDynamicOption(dynamicFilterOptions, id);
        return (option != null) && option.isEnabled();
    }

    private void toggleNoPrice() {
        // Reports false without changing anything when the category is missing, and true once it
        // has been toggled, so updateFilterWithCheck learns whether the filter changed.
        updateFilterWithCheck((filterData) -> {
            CategoryFilter filter = filterData.getNoPrice();
            if (filter == null) {
                return false;
            }
            filter.toggle();
            return true;
        });
    }

    private void toggleNoPhotos() {
        updateFilterWithCheck((filterData) -> {
            CategoryFilter filter = filterData.getNoPhotos();
            if (filter == null) {
                return false;
            }
            filter.toggle();
            return true;
        });
    }

    private void toggleDealsOnly() {
        updateFilterWithCheck((filterData) -> {
            CategoryFilter filter = filterData.getDealsOnly();
            if (filter == null) {
                return false;
            }
            filter.toggle();
            return true;
        });
    }

    /**
     * These package-private getters hand the mediators to MoreFilterFragment typed as LiveData, so
     * callers see them read-only.
     */
    LiveData<CategoryFilterModel> getNoPhotosLiveData() {
        return noPhotosModelLiveData;
    }

    LiveData<CategoryFilterModel> getDealsOnlyLiveData() {
        return dealsOnlyModelLiveData;
    }

    LiveData<CategoryFilterModel> getNoPriceLiveData() {
        return noPriceModelLiveData;
    }

    /**
     * Each id is matched against entries in the dynamic option list by getMoreDynamicOption.
     */
    private enum FilterOption {
        NO_PHOTOS("noPhotos"),
        NO_PRICE("noPrice"),
        DEALS_ONLY("dealsOnly");

        String id;

        FilterOption(String id) {
            this.id = id;
        }
    }
}
