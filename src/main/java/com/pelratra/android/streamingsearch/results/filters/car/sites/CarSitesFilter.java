/*
 * Shows the booking-sites option list for car results on top of BaseOptionFilterFragment,
 * supplying the host's site options, price formatting, button labels and title. The filter is
 * visible only when filter data exists and at least one site is enabled. A reset is offered while
 * the sites summary is active. User changes and resets mark the filter data's last change source
 * as USER before the host is notified. A fragment-scoped tracking model records the PROVIDER
 * filter and the search id on each resume and records resets.
 */
package com.pelratra.android.streamingsearch.results.filters.car.sites;

import android.os.Bundle;
import android.widget.Button;

import androidx.lifecycle.ViewModelProvider;

import com.pelratra.android.appbase.tracking.SearchFilterTracking;
import com.pelratra.android.search.filters.model.OptionFilter;
import com.pelratra.android.search.filters.model.ResultSource;
import com.pelratra.android.streamingsearch.results.filters.BaseOptionFilterFragment;
import com.pelratra.android.streamingsearch.results.filters.car.CarFilterTracker;
import com.pelratra.android.streamingsearch.results.filters.car.CarFiltersHost;
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterPriceSource;
import com.pelratra.android.swoodoo.R;

import java.util.List;

public class CarSitesFilter extends BaseOptionFilterFragment {

    private CarFilterTracker trackingModel;

    /**
     * The hosting activity must implement CarFiltersHost, or this cast fails.
     */
    private CarFiltersHost getFilterHost() {
        return (CarFiltersHost) getActivity();
    }

    @Override
    protected FlightFilterPriceSource getDynamicFilterDelegate() {
        return org.koin.java.KoinJavaComponent.<CarDynamicFilterProvider>get(CarDynamicFilterProvider.class);
    }

    @Override
    protected List<OptionFilter> getFilterOptions() {
        // Unlike the other methods here, this dereferences the filter data with no null check.
        return getFilterHost().getFilterData().getSites();
    }

    @Override
    protected String getFormattedPrice(int price) {
        return getFilterHost().getFormattedPrice(price);
    }

    @Override
    protected boolean isFilterVisible() {
        return getFilterHost().getFilterData() != null && OptionFilter.isAnyEnabled(getFilterHost().getFilterData().getSites());
    }

    @Override
    protected boolean isShowResetOption() {
        // A new summary is built on each call, so the answer reflects the current site data.
        return new CarSitesSummaryFilter(getFilterHost()).isActive();
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created here and used by onResume and resetFilter; onActivityCreated runs before
        // onResume in the fragment lifecycle, so the model exists by then.
        trackingModel = new ViewModelProvider(this).get(CarFilterTracker.class);
    }

    @Override
    protected void onFilterStateChanged() {
        if (getFilterHost().getFilterData() != null) {
            getFilterHost().getFilterData().setLastChangeSource(ResultSource.USER);
        }
        getFilterHost().onFilterStateChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        trackingModel.setFilter(SearchFilterTracking.CarFilter.PROVIDER);
        Bundle args = getArguments();
        // The search id comes from the fragment arguments and is null when no arguments were set.
        trackingModel.setSearchId(args == null ? null : args.getString("StreamingFilterHost.ARGUMENT_SEARCH_ID"));
    }

    @Override
    protected void resetFilter() {
        // Does nothing without filter data. Otherwise it resets the sites, marks the change as
        // user-made, tracks the reset, redraws this list, and only then notifies the host.
        if (getFilterHost().getFilterData() != null) {
            getFilterHost().getFilterData().resetSites();
            getFilterHost().getFilterData().setLastChangeSource(ResultSource.USER);
            trackingModel.trackReset();
            updateUi();
            getFilterHost().onFilterStateChanged();
        }
    }

    @Override
    protected void setAllLabel(Button allButton) {
        allButton.setText(R.string.FILTERS_ALL_BUTTON_BOOKINGSITES);
    }

    @Override
    protected void setNoneLabel(Button noneButton) {
        noneButton.setText(R.string.FILTERS_NONE_BUTTON_BOOKINGSITES);
    }

    @Override
    protected void setTitle() {
        getFilterHost().setFilterTitle(R.string.FILTERS_BOOKING_SITES_TITLE);
    }

    @Override
    public String getTrackingLabel() {
        // Fixed label that names this filter for tracking.
        return "Sites";
    }
}
