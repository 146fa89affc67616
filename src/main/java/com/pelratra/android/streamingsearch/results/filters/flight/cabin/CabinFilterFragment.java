/*
 * Supplies the cabin-class option list, its button labels, its title and price formatting to the
 * shared option-filter base fragment. All of these come from the hosting activity, cast to
 * FlightFilterHost. When the user changes or resets the selection, the fragment marks the filter
 * data as user-changed and notifies the host. It then copies the cabins into the host's search
 * request, or clears them on reset, and asks the host to rerun the search. A FlightFilterTracker
 * view model records the filter kind and search id on resume, and records resets.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.cabin;

import android.os.Bundle;
import android.widget.Button;

import androidx.lifecycle.ViewModelProvider;

import com.pelratra.android.appbase.tracking.SearchFilterTracking;
import com.pelratra.android.search.filters.model.OptionFilter;
import com.pelratra.android.search.filters.model.ResultSource;
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterHost;
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterPriceSource;
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterTracker;
import com.pelratra.android.streamingsearch.results.filters.BaseOptionFilterFragment;
import com.pelratra.android.swoodoo.R;

import java.util.List;

public class CabinFilterFragment extends BaseOptionFilterFragment {

    // tracking
    private FlightFilterTracker trackingModel;

    /**
     * Casts the activity on every call rather than caching it, so this only works while the
     * fragment is attached to an activity that implements FlightFilterHost.
     */
    private FlightFilterHost getFilterHost() {
        return (FlightFilterHost) getActivity();
    }

    @Override
    protected FlightFilterPriceSource getDynamicFilterDelegate() {
        return org.koin.java.KoinJavaComponent.<DynamicFilterAdapter>get(DynamicFilterAdapter.class);
    }

    @Override
    protected List<? extends OptionFilter> getFilterOptions() {
        return getFilterHost().getFilterData().getCabins();
    }

    @Override
    protected String getFormattedPrice(int price) {
        return getFilterHost().getFormattedPrice(price);
    }

    @Override
    protected boolean isFilterVisible() {
        // The filter is hidden before any filter data arrives, and also when none of the cabin
        // options is enabled.
        return getFilterHost().getFilterData() != null && OptionFilter.isAnyEnabled(getFilterHost().getFilterData().getCabins());
    }

    @Override
    protected boolean isShowResetOption() {
        return new CabinClassFilterProxy(getFilterHost()).isActive();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        trackingModel = new ViewModelProvider(this).get(FlightFilterTracker.class);
    }

    @Override
    protected void onFilterStateChanged() {
        // The change is attributed to USER before the host is notified, so whatever reacts to
        // onFilterStateChanged sees it as a user edit.
        if (getFilterHost().getFilterData() != null) {
            getFilterHost().getFilterData().setLastChangeSource(ResultSource.USER);
        }
        getFilterHost().onFilterStateChanged();

        // The request is updated before updateSearchFromFilters, so the rerun search carries the
        // current cabin selection.
        getFilterHost().getRequest().setCabinFilterData(getFilterHost().getFilterData().getCabins());
        getFilterHost().updateSearchFromFilters();
    }

    @Override
    public void onResume() {
        super.onResume();

        trackingModel.setFilter(SearchFilterTracking.FlightFilter.CABIN);
        Bundle arguments = getArguments();
        trackingModel.setSearchId(arguments == null ? null : arguments.getString("StreamingFilterHost.ARGUMENT_SEARCH_ID"));
    }

    @Override
    protected void resetFilter() {
        if (getFilterHost().getFilterData() != null) {
            // Resets the model and redraws the options before notifying the host. With no filter
            // data, the whole reset, including tracking, is skipped.
            getFilterHost().getFilterData().resetCabins();
            updateUi();

            getFilterHost().getFilterData().setLastChangeSource(ResultSource.USER);

            // tracking
            trackingModel.trackReset();
            getFilterHost().onFilterStateChanged();

            getFilterHost().getRequest().clearCabinFilterData();
            getFilterHost().updateSearchFromFilters();
        }
    }

    @Override
    protected void setAllLabel(Button allButton) {
        allButton.setText(R.string.FILTERS_ALL_BUTTON_CABIN);
    }

    @Override
    protected void setNoneLabel(Button noneButton) {
        noneButton.setText(R.string.FILTERS_NONE_BUTTON_CABIN);
    }

    @Override
    protected void setTitle() {
        getFilterHost().setFilterTitle(R.string.FILTERS_CABIN_TITLE);
    }

    @Override
    public String getTrackingLabel() {
        return "Cabin";
    }
}
