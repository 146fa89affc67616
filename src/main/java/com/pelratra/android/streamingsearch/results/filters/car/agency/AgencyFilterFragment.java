/*
 * Runs the screen for the car agency option filter. It supplies BaseOptionFilterFragment with
 * agency data, labels, a price source and tracking through the hooks that base class calls. Filter
 * data lives in the hosting activity, which is cast to CarFiltersHost. Each user change marks that
 * data with ResultSource.USER before the host is told. A CarFilterTracker view model is created in
 * onActivityCreated and set up in onResume, so later tracking calls rely on that lifecycle order.
 */
package com.pelratra.android.streamingsearch.results.filters.car.agency;

import android.os.Bundle;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.pelratra.android.appbase.tracking.SearchFilterTracking;
import com.pelratra.android.search.filters.model.OptionFilter;
import com.pelratra.android.search.filters.model.ResultSource;
import com.pelratra.android.streamingsearch.results.filters.car.CarFilterTracker;
import com.pelratra.android.streamingsearch.results.filters.car.CarFiltersHost;
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterPriceSource;
import com.pelratra.android.streamingsearch.results.filters.BaseOptionFilterFragment;
import com.pelratra.android.swoodoo.R;

import java.util.List;

import org.koin.java.KoinJavaComponent;

/**
 * Filter option fragment for choosing which car agencies are shown in the results.
 */
public class AgencyFilterFragment extends BaseOptionFilterFragment {

    /**
     * Assigned in onActivityCreated; onResume and resetFilter dereference it, so they rely on that
     * callback having run first.
     */
    @Nullable
    private CarFilterTracker trackingModel;

    @Override
    public String getTrackingLabel() {
        return "Agency";
    }

    @Override
    protected void setTitle() {
        getFilterHost().setFilterTitle(R.string.CAR_FILTER_SCREEN_TAB_BY_AGENCY_SENTENCE_CASE);
    }

    @Override
    protected void setAllLabel(Button allButton) {
        allButton.setText(R.string.FILTERS_ALL_BUTTON_AGENCY);
    }

    @Override
    protected void setNoneLabel(Button noneButton) {
        noneButton.setText(R.string.FILTERS_NONE_BUTTON_AGENCY);
    }

    @Override
    protected List<OptionFilter> getFilterOptions() {
        // Expects filter data to be present; isFilterVisible is the check that covers a missing
        // data object.
        return getFilterHost().getFilterData().getAgency();
    }

    @Override
    protected boolean isFilterVisible() {
        return getFilterHost().getFilterData() != null && OptionFilter.isAnyEnabled(getFilterHost().getFilterData().getAgency());
    }

    @Override
    protected boolean isShowResetOption() {
        // A new AgencyFilterStatus is built per call, so the answer reflects the current filter
        // data rather than a summary from an earlier moment.
        return new AgencyFilterStatus(getFilterHost()).isActive();
    }

    @Nullable
    @Override
    protected FlightFilterPriceSource getDynamicFilterDelegate() {
        // Resolved from the Koin container on each call and handed back through its
        // FlightFilterPriceSource type.
        return KoinJavaComponent.<DynamicCarFilters>get(DynamicCarFilters.class);
    }

    @Override
    protected String getFormattedPrice(int price) {
        return getFilterHost().getFormattedPrice(price);
    }

    @Override
    protected void onFilterStateChanged() {
        if (getFilterHost().getFilterData() != null) {
            // The change source is set before the host reacts, so the host sees the new source
            // when it handles the change.
            getFilterHost().getFilterData().setLastChangeSource(ResultSource.USER);
        }
        getFilterHost().onFilterStateChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        trackingModel = new ViewModelProvider(this).get(CarFilterTracker.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        trackingModel.setFilter(SearchFilterTracking.CarFilter.AGENCY);
        final Bundle arguments = getArguments();
        // The tracker gets the search id from the fragment arguments, or null when the fragment
        // has no arguments.
        trackingModel.setSearchId(arguments == null ? null : arguments.getString("StreamingFilterHost.ARGUMENT_SEARCH_ID"));
    }

    @Override
    protected void resetFilter() {
        if (getFilterHost().getFilterData() != null) {
            // Order matters here: the data is reset and stamped first, then the reset is tracked,
            // the list is redrawn from the reset data, and only then is the host notified. Without
            // filter data nothing happens, including tracking.
            getFilterHost().getFilterData().resetAgency();
            getFilterHost().getFilterData().setLastChangeSource(ResultSource.USER);
            trackingModel.trackReset();
            updateUi();
            getFilterHost().onFilterStateChanged();
        }

    }

    private CarFiltersHost getFilterHost() {
        // Assumes the hosting activity implements CarFiltersHost; another host type fails with
        // ClassCastException.
        return ((CarFiltersHost) getActivity());
    }
}
