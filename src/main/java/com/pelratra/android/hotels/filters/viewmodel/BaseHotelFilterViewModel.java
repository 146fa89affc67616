/*
 * Keeps one filter view in step with the shared hotel search state. Each search update copies the
 * state's active filter into filterData and refreshes the cached active count, and each filterData
 * change recomputes visibility through the subclass's isVisible. Edits never touch filterData
 * directly: updateFilterWithCheck deep-copies the current filter, lets an action change the copy,
 * and hands it to the search controller when the action reports a change. The new filter then
 * comes back through the search source. Subclasses supply the visibility and reset checks, the
 * reset itself and dynamic option handling, while the tracking helpers report collapse and reset
 * against the current search id.
 */
package com.pelratra.android.hotels.filters.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.pelratra.android.appbase.tracking.SearchFilterTracking;
import com.pelratra.android.common.AppConfig;
import com.pelratra.android.core.functions.ImageErrorAction;
import com.pelratra.android.core.functions.ViewFactory;
import com.pelratra.android.hotels.search.HotelSearchLiveData;
import com.pelratra.android.hotels.search.controller.HotelSearchController;
import com.pelratra.android.dynamicfilters.DynamicFilterOptionsLoader;
import com.pelratra.android.hotels.search.filter.data.PricedFilterItem;
import com.pelratra.android.preferences.currency.PriceFormatter;
import com.pelratra.android.search.hotels.filters.model.HotelFilterData;
import com.pelratra.android.search.hotels.model.HotelSearchLocationParams;
import com.pelratra.android.search.hotels.model.HotelSearchRequest;
import com.pelratra.android.search.hotels.model.HotelSearchState;

import java.util.List;

import org.koin.java.KoinJavaComponent;

/**
 * Base class used by the individual filter views
 */
public abstract class BaseHotelFilterViewModel extends AndroidViewModel {
    /**
     * Each dependency is resolved from Koin once, when the view model is built, and is then shared
     * by all of its methods.
     */
    protected final DynamicFilterOptionsLoader hotelDynamicFiltersHelper = KoinJavaComponent.<DynamicFilterOptionsLoader>get (DynamicFilterOptionsLoader.class);
    private final SearchFilterTracking
            vestigoFilterChangesTracker = KoinJavaComponent.<SearchFilterTracking>get (
            SearchFilterTracking.class);
    protected final LiveData<HotelSearchState> search = KoinJavaComponent.<HotelSearchLiveData>get (HotelSearchLiveData.class);
    protected final HotelSearchController hotelSearchController = KoinJavaComponent.<HotelSearchController>get (HotelSearchController.class);

    /**
     * Values chain as search, then filterData, then visibilityLiveData. A MediatorLiveData only
     * listens to its sources while it has an active observer, so values further down the chain
     * update only while something observes them.
     */
    protected final MediatorLiveData<HotelFilterData> filterData = new MediatorLiveData<> ();
    protected final MediatorLiveData<Boolean> visibilityLiveData = new MediatorLiveData<> ();
    /**
     * Set only by onSearchUpdated, so it stays 0 until the first search update and goes back to 0
     * whenever the state or its filter is null.
     */
    private int activeFilterCount;

    protected BaseHotelFilterViewModel(final Application application) {
        super (application);

        // The sources are registered in chain order: filterData takes its value from search, and
        // visibility reads filterData.
        filterData.addSource (search, this::onSearchUpdated);
        visibilityLiveData.addSource (filterData, this::onVisibilityDataUpdated);

        activeFilterCount = 0;
    }

    public Boolean useDynamicFilters() {
        // Reads the feature flag from the config on every call rather than caching it.
        return KoinJavaComponent.<AppConfig>get (AppConfig.class).Feature_Dynamic_Filters ();
    }

    private void onSearchUpdated(@Nullable final HotelSearchState state) {
        // A null state gives a null filter, which then makes visibility false and the count 0.
        final HotelFilterData updated = state == null ? null : state.getActiveFilter ();
        filterData.setValue (updated);
        activeFilterCount = updated == null ? 0 : updated.getActiveFiltersCount ();
    }

    private void onVisibilityDataUpdated(@Nullable final HotelFilterData data) {
        // Null data yields false without calling isVisible, so subclasses only ever see a non-null
        // filter.
        visibilityLiveData.setValue (data != null && isVisible (data));
    }

    protected abstract boolean isVisible(@NonNull HotelFilterData data);

    private void trackResetCollapse(final SearchFilterTracking.HotelFilter filter, final SearchFilterTracking.ExpandCollapseAction action) {
        final HotelSearchState state = search.getValue ();
        // Before any search state exists, the tracker receives a null search id.
        final String searchId = state == null ? null : state.getSearchId ();
        vestigoFilterChangesTracker.trackHotelsExpandCollapseReset (searchId, filter, action);
    }

    protected abstract boolean isIndividualResetVisible(@NonNull HotelFilterData data);

    protected abstract void resetIndividualFilter(@NonNull HotelFilterData filterData);

    public final int getActiveFilterCount() {
        return activeFilterCount;
    }

    protected String getFormattedPrice(final int price) {
        final HotelSearchState state = search.getValue ();
        final String currencyCode = state == null ? null : state.getCurrencyCode ();
        // With no state yet, or no currency code in it, there is nothing to format against, so
        // callers get null and show no price text.
        if (currencyCode == null) {
            return null;
        }
        return KoinJavaComponent.<PriceFormatter>get (PriceFormatter.class).formatPriceRoundedHalfUp (price, currencyCode);
    }

    public final LiveData<HotelSearchState> getHotelSearchLiveData() {
        return search;
    }

    public final HotelSearchLocationParams getHotelSearchLocation() {
        final HotelSearchState searchState = search.getValue ();
        final HotelSearchRequest request = searchState == null ? null : searchState.getRequest ();
        // Null when either the state or its request is missing.
        return request == null ? null : request.getLocation ();
    }

    public final LiveData<Boolean> getVisibilityLiveData() {
        return visibilityLiveData;
    }

    public final boolean isIndividualResetVisible() {
        final HotelFilterData value = filterData.getValue ();
        // False until a filter has arrived, so the subclass check never runs on null.
        return value != null && isIndividualResetVisible (value);
    }

    public final void resetIndividualFilter() {
        // Goes through updateFilter, so the reset copy is always submitted to the controller
        // whenever a filter exists.
        updateFilter (this::resetIndividualFilter);
    }

    protected void trackFilterCollapse(final SearchFilterTracking.HotelFilter filter) {
        trackResetCollapse (filter, SearchFilterTracking.ExpandCollapseAction.COLLAPSE);
    }

    protected void trackFilterReset(final SearchFilterTracking.HotelFilter filter) {
        trackResetCollapse (filter, SearchFilterTracking.ExpandCollapseAction.RESET);
    }

    /**
     * Adapts a void action to the checked form by always reporting a change, so setFilter runs
     * even if the action altered nothing.
     */
    protected void updateFilter(final ImageErrorAction<HotelFilterData> updateAction) {
        updateFilterWithCheck (filterData -> {
            updateAction.call (filterData);
            return true;
        });
    }

    protected void updateFilterWithCheck(final ViewFactory<HotelFilterData, Boolean> updateAction) {
        final HotelFilterData value = filterData.getValue ();
        if (value != null) {
            // The action works on a deep copy so that the value currently held by filterData is
            // not mutated in place. If the action returns null or false, the copy is dropped and
            // the controller is not called. If there is no filter yet, nothing runs at all.
            final HotelFilterData filter = value.deepCopy ();
            final Boolean updated = updateAction.call (filter);
            if (updated != null && updated) {
                hotelSearchController.setFilter (filter);
            }
        }
    }

    protected abstract List<? extends PricedFilterItem> getDynamicFilterOption();

    public abstract void onDynamicFilterDataUpdated(HotelSearchState state);

    // No-op by default; views showing option lists override it
    public void onDynamicOptionsDataUpdated(List<? extends PricedFilterItem> dynamicOptionsData) {
    }
}
