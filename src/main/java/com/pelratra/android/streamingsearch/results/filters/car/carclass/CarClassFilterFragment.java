/*
 * Runs the screen for the car class option filter. It supplies BaseOptionFilterFragment with car
 * class data, labels, the CarClassPriceFilter price source and tracking through the hooks that
 * base class calls. The hosting activity, cast to CarFiltersHost, owns the filter data. Each user
 * change marks that data with ResultSource.USER before the host is told. The CarFilterTracker view
 * model is made in onActivityCreated and configured in onResume, and resetFilter depends on both
 * having run.
 */
package com.pelratra.android.streamingsearch.results.filters.car.carclass;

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
 * Filter option fragment for choosing which car classes are shown in the results.
 */
public class CarClassFilterFragment extends BaseOptionFilterFragment {

    /**
     * Set in onActivityCreated; onResume and resetFilter use it without checking, so they rely on
     * that order.
     */
    @Nullable
    private CarFilterTracker trackingModel;

    @Override
    public String getTrackingLabel() {
        return "Class";
    }

    @Override
    protected void setTitle() {
        getFilterHost().setFilterTitle(R.string.CAR_FILTER_SCREEN_TAB_BY_CLASS_SENTENCE_CASE);
    }

    @Override
    protected void setAllLabel(Button allButton) {
        allButton.setText(R.string.FILTERS_ALL_BUTTON_CLASS);
    }

    @Override
    protected void setNoneLabel(Button noneButton) {
        noneButton.setText(R.string.FILTERS_NONE_BUTTON_CLASS);
    }

    @Override
    protected List<OptionFilter> getFilterOptions() {
        // Assumes filter data is present; isFilterVisible covers the missing-data case.
        return getFilterHost().getFilterData().getCarClass();
    }

    @Override
    protected boolean isFilterVisible() {
        return getFilterHost().getFilterData() != null && OptionFilter.isAnyEnabled(getFilterHost().getFilterData().getCarClass());
    }

    @Override
    protected boolean isShowResetOption() {
        // Builds a new CarClassFilterStatus each time, so the result follows the current filter
        // data.
        return new CarClassFilterStatus(getFilterHost()).isActive();
    }

    @Nullable
    @Override
    protected FlightFilterPriceSource getDynamicFilterDelegate() {
        // The same CarClassPriceFilter type that the exposed layout uses for row prices, resolved
        // from Koin.
        return KoinJavaComponent.<CarClassPriceFilter>get(CarClassPriceFilter.class);
    }

    @Override
    protected String getFormattedPrice(int price) {
        return getFilterHost().getFormattedPrice(price);
    }

    @Override
    protected void onFilterStateChanged() {
        if (getFilterHost().getFilterData() != null) {
            // The change source is recorded before the host is notified, so the host handles the
            // change with the user as its source.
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
        trackingModel.setFilter(SearchFilterTracking.CarFilter.TYPE);
        final Bundle arguments = getArguments();
        // The search id is read from the fragment arguments; with no arguments the tracker
        // receives null.
        trackingModel.setSearchId(arguments == null ? null : arguments.getString("StreamingFilterHost.ARGUMENT_SEARCH_ID"));
    }

    @Override
    protected void resetFilter() {
        if (getFilterHost().getFilterData() != null) {
            // The data is reset and stamped first, then the reset is tracked, the list is redrawn
            // from the reset data, and last the host is notified. All of this is skipped when
            // filter data is missing.
            getFilterHost().getFilterData().resetCarClass();
            getFilterHost().getFilterData().setLastChangeSource(ResultSource.USER);
            trackingModel.trackReset();
            updateUi();
            getFilterHost().onFilterStateChanged();
        }
    }

    private CarFiltersHost getFilterHost() {
        // Requires an activity that implements CarFiltersHost; anything else fails the cast.
        return ((CarFiltersHost) getActivity());
    }
}
