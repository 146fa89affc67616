/*
 * Connects the shared option-filter screen to the booking sites: the base class asks it for the
 * options, prices, button labels and reset state, and it answers from the host activity's filter
 * data. Each user change or reset marks that data as changed by the user before the host is told.
 * A tracker scoped to this fragment records the filter, the search id and resets.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.dynamicfilters;

import android.os.Bundle;
import android.widget.Button;

import androidx.lifecycle.ViewModelProvider;

import com.pelratra.android.appbase.tracking.SearchFilterTracking;
import com.pelratra.android.search.filters.model.OptionFilter;
import com.pelratra.android.search.filters.model.ResultSource;
import com.pelratra.android.streamingsearch.results.filters.BaseOptionFilterFragment;
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterHost;
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterPriceSource;
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterTracker;
import com.pelratra.android.streamingsearch.results.filters.flight.bookingsites.BookingSitesFilter;
import com.pelratra.android.swoodoo.R;

import java.util.List;

/**
 * Filter screen for the booking sites options. It reads and writes the sites list held by the
 * host activity's filter data.
 */
public class FlightSitesFilterFragment extends BaseOptionFilterFragment {

    private FlightFilterTracker trackingModel;

    /**
     * The cast fails unless the hosting activity implements FlightFilterHost, and getActivity is
     * null while the fragment is detached.
     */
    private FlightFilterHost getFilterHost() {
        return (FlightFilterHost) getActivity();
    }

    @Override
    protected FlightFilterPriceSource getDynamicFilterDelegate() {
        // The price source is looked up from Koin on every call instead of being kept in a field.
        return org.koin.java.KoinJavaComponent.<DynamicFlightFilter>get(DynamicFlightFilter.class);
    }

    @Override
    protected List<OptionFilter> getFilterOptions() {
        return getFilterHost().getFilterData().getSites();
    }

    @Override
    protected String getFormattedPrice(int lowestTotalPrice) {
        return getFilterHost().getFormattedPrice(lowestTotalPrice);
    }

    @Override
    protected boolean isFilterVisible() {
        // The screen is visible only when filter data exists and at least one site option is
        // enabled.
        return getFilterHost().getFilterData() != null &&
                OptionFilter.isAnyEnabled(getFilterHost().getFilterData().getSites());
    }

    @Override
    protected boolean isShowResetOption() {
        // A fresh BookingSitesFilter is built from the host each time, so the reset option follows
        // the current sites selection.
        return new BookingSitesFilter(getFilterHost()).isActive();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created here so that onResume and resetFilter can use it; the fragment lifecycle runs
        // onActivityCreated before onResume.
        trackingModel = new ViewModelProvider(this).get(FlightFilterTracker.class);
    }

    @Override
    protected void onFilterStateChanged() {
        // The filter data may be null; in that case the source is not set, but the host is still
        // notified.
        if (getFilterHost().getFilterData() != null) {
            getFilterHost().getFilterData().setLastChangeSource(ResultSource.USER);
        }
        getFilterHost().onFilterStateChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        trackingModel.setFilter(SearchFilterTracking.FlightFilter.PROVIDER);
        Bundle arguments = getArguments();
        // The search id is null when the fragment has no arguments or the key is absent.
        trackingModel.setSearchId(arguments == null ? null : arguments.getString("StreamingFilterHost.ARGUMENT_SEARCH_ID"));
    }

    @Override
    protected void resetFilter() {
        // Without filter data the reset does nothing at all, tracking included.
        if (getFilterHost().getFilterData() != null) {
            getFilterHost().getFilterData().resetSites();
            getFilterHost().getFilterData().setLastChangeSource(ResultSource.USER);
            trackingModel.trackReset();
            // The screen is redrawn before the host hears of the change.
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
        return "Booking sites";
    }
}
