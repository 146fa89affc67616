/*
 * Runs the screen for the car features (options) filter. It supplies BaseOptionFilterFragment with
 * feature data, labels, the CarDynamicOptionFilter price source and tracking through the hooks
 * that base class calls. The hosting activity, cast to CarFiltersHost, holds the filter data. Each
 * user change marks that data with ResultSource.USER before the host is notified. The
 * CarFilterTracker view model is created in onActivityCreated and configured in onResume, and
 * resetFilter relies on both.
 */
package com.pelratra.android.streamingsearch.results.filters.car.filteroptions;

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
 * Fragment that shows the car feature options filter.
 */
public class OptionsFilterFragment extends BaseOptionFilterFragment {

    /**
     * Assigned in onActivityCreated; later callbacks dereference it directly, so they depend on
     * that callback having run.
     */
    @Nullable
    private CarFilterTracker trackingModel;

    @Override
    protected void setTitle() {
        getFilterHost().setFilterTitle(R.string.CARS_FILTER_OPTIONS);
    }

    @Override
    protected void setAllLabel(Button allButton) {
        allButton.setText(R.string.FILTERS_ALL_BUTTON_OPTIONS);
    }

    @Override
    protected void setNoneLabel(Button noneButton) {
        noneButton.setText(R.string.FILTERS_NONE_BUTTON_OPTIONS);
    }

    @Override
    protected List<OptionFilter> getFilterOptions() {
        // Assumes filter data exists; isFilterVisible is where a missing data object is checked.
        return getFilterHost().getFilterData().getFeatures();
    }

    @Override
    protected boolean isFilterVisible() {
        return getFilterHost().getFilterData() != null && OptionFilter.isAnyEnabled(getFilterHost().getFilterData().getFeatures());
    }

    @Override
    protected boolean isShowResetOption() {
        // A fresh OptionsFilterStatus per call keeps the answer in line with the current feature
        // selection.
        return new OptionsFilterStatus(getFilterHost()).isActive();
    }


    @Nullable
    @Override
    protected FlightFilterPriceSource getDynamicFilterDelegate() {
        // Resolved from Koin on each call and returned through the FlightFilterPriceSource type.
        return KoinJavaComponent.<CarDynamicOptionFilter>get(CarDynamicOptionFilter.class);
    }

    @Override
    protected String getFormattedPrice(int price) {
        return getFilterHost().getFormattedPrice(price);
    }

    @Override
    protected void onFilterStateChanged() {
        if (getFilterHost().getFilterData() != null) {
            // Stamping the source first means the host sees a user-originated change when it
            // reacts.
            getFilterHost().getFilterData().setLastChangeSource(ResultSource.USER);
        }
        getFilterHost().onFilterStateChanged();
    }

    @Override
    public String getTrackingLabel() {
        return "Options";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        trackingModel = new ViewModelProvider(this).get(CarFilterTracker.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        trackingModel.setFilter(SearchFilterTracking.CarFilter.OPTIONS);
        final Bundle arguments = getArguments();
        // The tracker receives the search id from the fragment arguments, or null when there are
        // none.
        trackingModel.setSearchId(arguments == null ? null : arguments.getString("StreamingFilterHost.ARGUMENT_SEARCH_ID"));
    }

    @Override
    protected void resetFilter() {
        if (getFilterHost().getFilterData() != null) {
            // Steps run in this order: reset the features, stamp the source, track the reset,
            // redraw from the reset data, then notify the host. Nothing runs when filter data is
            // absent.
            getFilterHost().getFilterData().resetFeatures();
            getFilterHost().getFilterData().setLastChangeSource(ResultSource.USER);
            trackingModel.trackReset();
            updateUi();
            getFilterHost().onFilterStateChanged();
        }
    }

    private CarFiltersHost getFilterHost() {
        // Requires an activity that implements CarFiltersHost; any other activity fails the cast.
        return ((CarFiltersHost) getActivity());
    }
}
